package com.microsoft.identity.client;

import androidx.annotation.NonNull;

/** Stand-in for MSAL: see PublicClientApplication. */
public interface IAuthenticationResult {
    @NonNull
    IAccount getAccount();
}
