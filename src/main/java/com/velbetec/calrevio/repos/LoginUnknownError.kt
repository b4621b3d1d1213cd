/*
 * Reports a login failure that has no more specific cause by posting a fixed-message error state
 * to errorEvents.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.authentication.AuthenticationActivity
import calrevio.state.LoginResultErrorState

internal fun InitRepoImpl.loginUnknownError(uniqueId: String, signinFlow: AuthenticationActivity.Companion.SignInFlow) {
    errorEvents.postValue(
        LoginResultErrorState(
            uniqueId, "loginUser unknown", "", null, signInFlow = signinFlow
        )
    )
}
