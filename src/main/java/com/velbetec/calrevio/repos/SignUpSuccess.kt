/*
 * Posts a completed sign-up request to userEvents; any SignUpErrorResponse, or null, travels in
 * the state for listeners to inspect.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpErrorResponse
import calrevio.state.SignUpResultState

internal fun InitRepoImpl.signUpSuccess(uniqueId: String, signUpErrorResponse: SignUpErrorResponse?) {
    userEvents.postValue(
        SignUpResultState(
            uniqueId,
            signUpErrorResponse
        )
    )
}
