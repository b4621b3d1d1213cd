/*
 * Posts a fetched sign-up policy to userEvents with no exception; the failure path reuses this
 * state with a default policy.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication.SignUpPolicy
import calrevio.state.GetSignUpPolicyResultState

internal fun InitRepoImpl.signUpPolicySuccess(
    uniqueId: String,
    signUpPolicy: SignUpPolicy
) {
    userEvents.postValue(GetSignUpPolicyResultState(uniqueId, signUpPolicy, null))
}
