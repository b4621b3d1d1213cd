package com.microsoft.identity.client;

import androidx.annotation.NonNull;

import com.microsoft.identity.client.exception.MsalException;

/** Stand-in for MSAL: see PublicClientApplication. */
public interface AuthenticationCallback {
    void onSuccess(@NonNull IAuthenticationResult authenticationResult);

    void onError(@NonNull MsalException exception);

    void onCancel();
}
