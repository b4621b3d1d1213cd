/*
 * Posts the outcome of a social sign-up to userEvents with its provider and token;
 * signUpErrorResponse may be null and is passed through unchanged.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpErrorResponse
import calrevio.state.SignUpSocialResultState

internal fun InitRepoImpl.signUpSocialSuccess(
    uniqueId: String,
    provider: InitRepoImpl.Companion.SocialProvider,
    token: String,
    signUpErrorResponse: SignUpErrorResponse?
) {
    userEvents.postValue(
        SignUpSocialResultState(
            uniqueId, provider, token, signUpErrorResponse
        )
    )
}
