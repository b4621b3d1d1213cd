/*
 * STAND-IN for MSAL (Microsoft's sign-in library): see PublicClientApplication. No instance is
 * ever created here.
 */
package com.microsoft.identity.client;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microsoft.identity.client.exception.MsalException;

/**
 * Declares only account lookup, sign-in and sign-out; in MSAL this interface also offers token
 * calls such as acquireToken.
 */
public interface ISingleAccountPublicClientApplication extends IPublicClientApplication {

    void getCurrentAccountAsync(@NonNull CurrentAccountCallback callback);

    void signIn(@NonNull Activity activity, @Nullable String loginHint, @NonNull String[] scopes,
                @NonNull AuthenticationCallback callback);

    void signOut(@NonNull SignOutCallback callback);

    interface CurrentAccountCallback {
        void onAccountLoaded(@Nullable IAccount activeAccount);

        void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount);

        void onError(@NonNull MsalException exception);
    }

    interface SignOutCallback {
        void onSignOut();

        void onError(@NonNull MsalException exception);
    }
}
