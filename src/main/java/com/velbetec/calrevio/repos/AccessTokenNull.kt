package com.velbetec.calrevio.repos

import com.velbetec.calrevio.authentication.AuthenticationActivity
import calrevio.state.LoginResultErrorState

internal fun InitRepoImpl.accessTokenNull(uniqueId: String, signinFlow: AuthenticationActivity.SignIn.SignInFlow) {
    // Same error shape as a token error, but with a fixed message because there is no token to
    // read.
    errorEvents.send(
        LoginResultErrorState(
            uniqueId,
            "accessToken is null",
            "",
            null,
            signinFlow = signinFlow
        )
    )
}
