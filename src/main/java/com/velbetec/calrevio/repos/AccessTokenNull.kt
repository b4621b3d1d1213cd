/*
 * Reports a login that yielded no access token by posting an error state, tagged with the caller's
 * uniqueId and sign-in flow, to errorEvents.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.authentication.AuthenticationActivity
import calrevio.state.LoginResultErrorState

internal fun InitRepoImpl.accessTokenNull(uniqueId: String, signinFlow: AuthenticationActivity.Companion.SignInFlow) {
    errorEvents.postValue(
        LoginResultErrorState(
            uniqueId,
            "accessToken is null",
            "",
            null,
            signInFlow = signinFlow
        )
    )
}
