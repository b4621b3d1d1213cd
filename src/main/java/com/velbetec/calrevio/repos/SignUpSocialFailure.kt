/*
 * Reports a failed social sign-up by posting its exception to errorEvents.
 */
package com.velbetec.calrevio.repos

import calrevio.state.SignUpErrorState

internal fun InitRepoImpl.signUpSocialFailure(uniqueId: String, ex: Exception) {
    errorEvents.postValue(
        SignUpErrorState(
            uniqueId, ex
        )
    )
}
