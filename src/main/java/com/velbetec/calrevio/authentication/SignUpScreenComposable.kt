/*
 * Shows the shared sign-up and log-in form in sign-up mode, after pointing the activity's header
 * icon state at the sign-up image.
 */
package com.velbetec.calrevio.authentication

import android.content.Context
import androidx.compose.runtime.Composable
import com.velbetec.calrevio.R

/**
 * Route "SignUp": the form in sign-up mode. A new account is signed in right away and continues
 * with "SignUpMethod".
 */
class SignUpScreenComposable(
    private val activity: AuthenticationActivity,
    private val context: Context
) {
    @Composable
    fun renderContent() {
        // This is set on every composition, before the form is drawn.
        activity.screenIconState.value = R.drawable.img_sign_up_header
        SignUpLogInScreenContent(activity, signUpMode = true)
    }
}
