package com.velbetec.calrevio.repos

import calrevio.state.SignUpErrorState

internal class SignUpFailureHandler(
    private val repo: InitRepoImpl,
    private val uniqueId: String,
    private val exception: Exception
) {

    /**
     * Emits in the caller's coroutine, unlike SignUpCompleteCoroutine, which launches its emits.
     */
    suspend fun invoke() {
        repo.errorEvents.emit(SignUpErrorState(uniqueId, exception))
    }

}
