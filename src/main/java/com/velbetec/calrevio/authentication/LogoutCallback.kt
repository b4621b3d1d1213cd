/*
 * Sign-in callback used for logout; each outcome only writes a debug log under the activity's tag,
 * with no state change or navigation.
 */
package com.velbetec.calrevio.authentication

import android.util.Log

class LogoutCallback : MicrosoftSignInHelper.SignInCallback {
    override fun onCancel() {
        Log.d(AuthenticationActivity.TAG, "logoutUser onCancel")
    }

    override fun onError(errorMessage: String) {
        Log.d(AuthenticationActivity.TAG, "logoutUser onError")
    }

    override fun onSignOut() {
        Log.d(AuthenticationActivity.TAG, "logoutUser onSignOutSuccess")
    }

    override fun onSuccess(token: String) {
        Log.d(AuthenticationActivity.TAG, "logoutUser onSignInSuccess")
    }
}
