/*
 * STAND-IN for MSAL (Microsoft's sign-in library): see PublicClientApplication.
 */
package com.microsoft.identity.client;

import androidx.annotation.NonNull;

import com.microsoft.identity.client.exception.MsalException;

public interface AuthenticationCallback {
    void onSuccess(@NonNull IAuthenticationResult authenticationResult);

    void onError(@NonNull MsalException exception);

    void onCancel();
}
