/*
 * Announces a successful login on userEvents, carrying the uniqueId and the sign-in flow that
 * succeeded.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.authentication.AuthenticationActivity
import calrevio.state.LoginResultState

internal fun InitRepoImpl.loginSuccess(uniqueId: String, signinFlow: AuthenticationActivity.Companion.SignInFlow) {
    userEvents.postValue(LoginResultState(uniqueId, signinFlow))
}
