/*
 * When the sign-up policy fetch fails, posts defaultSignUpPolicy together with the exception.
 */
package com.velbetec.calrevio.repos

import calrevio.state.GetSignUpPolicyResultState

internal fun InitRepoImpl.signUpPolicyFailure(
    uniqueId: String,
    ex: Exception
) {
    userEvents.postValue(GetSignUpPolicyResultState(uniqueId, defaultSignUpPolicy, ex))
}
