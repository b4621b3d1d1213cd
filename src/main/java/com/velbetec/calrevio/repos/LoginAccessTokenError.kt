/*
 * Reports a login whose access token response carries an error, forwarding that token's error text
 * into the error state posted to errorEvents.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AccesToken
import calrevio.state.LoginResultErrorState

internal fun InitRepoImpl.loginAccessTokenError(
    uniqueId: String,
    accesToken: AccesToken,
    signinFlow: AuthenticationActivity.Companion.SignInFlow
) {
    errorEvents.postValue(LoginResultErrorState(uniqueId, accesToken.error, "", null, signInFlow = signinFlow))
}
