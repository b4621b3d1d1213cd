/*
 * STAND-IN for MSAL (Microsoft's sign-in library): see PublicClientApplication.
 */
package com.microsoft.identity.client;

import androidx.annotation.Nullable;

public interface IAccount {
    @Nullable
    String getIdToken();
}
