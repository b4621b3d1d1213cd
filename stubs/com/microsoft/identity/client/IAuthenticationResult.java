/*
 * STAND-IN for MSAL (Microsoft's sign-in library): see PublicClientApplication.
 */
package com.microsoft.identity.client;

import androidx.annotation.NonNull;

public interface IAuthenticationResult {
    @NonNull
    IAccount getAccount();
}
