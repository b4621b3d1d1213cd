/*
 * Draws the log-in route on the shared form and wires that form to the activity. Visibility comes
 * from managed restrictions, and the fields are the activity's own states, so text typed in one
 * mode stays when navigating to the other. Submitting calls signUp or logIn according to the mode.
 */
package com.velbetec.calrevio.authentication

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.velbetec.calrevio.R
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration

/**
 * Route "LogIn": the form in log-in mode.
 */
class SignInScreenComposable(
    private val activity: AuthenticationActivity,
    private val context: Context
) {
    @Composable
    fun renderContent() {
        // Set on every composition, since each route writes the same shared header state.
        activity.screenIconState.value = R.drawable.img_sign_up_header
        SignUpLogInScreenContent(activity, signUpMode = false)
    }
}

/**
 * The form of SignUpLogInScreen on the activity's state. Managed configuration can hide the e-mail
 * form, the Microsoft button and the way to sign-up; there is no Google sign-in in this app.
 */
@Composable
internal fun SignUpLogInScreenContent(activity: AuthenticationActivity, signUpMode: Boolean) {
    // Keyed on the mode so the restriction is read again when the mode changes. Only an explicit
    // true hides the form; a null value keeps it shown.
    val nativeLoginVisible = remember(signUpMode) {
        mutableStateOf(
            (if (signUpMode) ManagedConfiguration.disableSignupWithUsernameRestriction
            else ManagedConfiguration.disableLoginWithUsernameRestriction).readValue() != true
        )
    }
    val microsoftVisible = remember(signUpMode) {
        mutableStateOf(
            (if (signUpMode) ManagedConfiguration.disableSignupWithMicrosoftRestriction
            else ManagedConfiguration.disableLoginWithMicrosoftRestriction).readValue() != true
        )
    }
    // Always false and its click does nothing, so the Google button never appears.
    val googleVisible = remember { mutableStateOf(false) }
    // Read once when first composed, because this remember has no key.
    val signUpAllowed = remember { mutableStateOf(ManagedConfiguration.disableSignupRestriction.readValue() != true) }
    // The mode switch navigates to the other route rather than changing the mode in place.
    SignUpLogInScreen(
        signUpMode = signUpMode,
        eMail = activity.eMail,
        eMailHasError = activity.eMailHasError,
        password = activity.password,
        passwordHasError = activity.passwordHasError,
        costumerImagePainter = activity.customerImagePainter,
        costumerCustomMessage = activity.customerCustomMessage,
        errorMessage = activity.errorMessage,
        logInClicked = { if (signUpMode) activity.signUp() else activity.logIn() },
        nativeLoginVisible = nativeLoginVisible,
        microsoftVisible = microsoftVisible,
        microsoftClicked = { activity.signInWithMicrosoft(signUpMode) },
        googleVisible = googleVisible,
        googleClicked = {},
        changeModeClicked = { activity.navController.navigate(if (signUpMode) "LogIn" else "SignUp") },
        dontRememberPasswordClicked = { activity.openForgotPassword() },
        signUpAllowed = signUpAllowed,
    )
}
