package com.velbetec.calrevio.repos

import calrevio.state.SignUpErrorState

internal class SignUpFailureHandler(
    private val repo: InitRepoImpl,
    private val uniqueId: String,
    private val exception: Exception
) {

    /**
     * Posts in the caller's coroutine, unlike SignUpCompleteCoroutine, which launches its posts.
     */
    suspend fun invoke() {
        repo.errorEvents.postValue(SignUpErrorState(uniqueId, exception))
    }

}
