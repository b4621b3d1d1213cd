package com.microsoft.identity.client;

import androidx.annotation.Nullable;

/** Stand-in for MSAL: see PublicClientApplication. */
public interface IAccount {
    @Nullable
    String getIdToken();
}
