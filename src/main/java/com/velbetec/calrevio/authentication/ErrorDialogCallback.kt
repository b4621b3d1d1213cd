/*
 * Turns the user's answer to an authentication error dialog into navigation: confirming an empty
 * organization list or a duplicate user moves the activity's NavController to another route, other
 * confirmations are only logged, and cancelling does nothing.
 */
package com.velbetec.calrevio.authentication

import android.util.Log
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper

class ErrorDialogCallback(
    private val authError: AuthenticationActivity.Companion.AuthError,
    private val activity: AuthenticationActivity
) : DialogHelper.DialogHelperListener {

    override fun onCancelled() {
        // The when covers every AuthError value with an empty branch, so dismissing the dialog
        // leaves the current screen unchanged whatever the error.
        when (authError) {
            AuthenticationActivity.Companion.AuthError.GET_ORGANIZATION_INTERRUPTED -> {}
            AuthenticationActivity.Companion.AuthError.RECOVERY -> {}
            AuthenticationActivity.Companion.AuthError.SUBSCRIPTION_CANCELED -> {}
            AuthenticationActivity.Companion.AuthError.UNSPECIFIC_ERROR -> {}
            AuthenticationActivity.Companion.AuthError.WRONG_CREDENTIALS -> {}
            AuthenticationActivity.Companion.AuthError.GET_ORGANIZATION_EMPTY -> {}
            AuthenticationActivity.Companion.AuthError.NO_CONNECTION -> {}
            AuthenticationActivity.Companion.AuthError.DUPLICATE_USER -> {}
        }
    }

    override fun onConfirmed() {
        when (authError) {
            // No organizations were found, so the user is sent to choose a sign-up method.
            AuthenticationActivity.Companion.AuthError.GET_ORGANIZATION_EMPTY -> {
                activity.navController.navigate("SignUpMethod")
            }
            AuthenticationActivity.Companion.AuthError.DUPLICATE_USER -> {
                Log.v(AuthenticationActivity.TAG, "DUPLICATE_USER confirmed")
                activity.navController.navigate("LogIn")
            }
            else -> {
                Log.v(AuthenticationActivity.TAG, authError.name + " confirmed")
            }
        }
    }
}
