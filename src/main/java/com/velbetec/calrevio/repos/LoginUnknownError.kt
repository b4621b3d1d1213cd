package com.velbetec.calrevio.repos

import com.velbetec.calrevio.authentication.AuthenticationActivity
import calrevio.state.LoginResultErrorState

internal fun InitRepoImpl.loginUnknownError(uniqueId: String, signinFlow: AuthenticationActivity.SignIn.SignInFlow) {
    // A fixed message marks a login failure with no more specific cause, using the same shape as
    // the other login errors.
    errorEvents.send(
        LoginResultErrorState(
            uniqueId, "loginUser unknown", "", null, signinFlow = signinFlow
        )
    )
}
