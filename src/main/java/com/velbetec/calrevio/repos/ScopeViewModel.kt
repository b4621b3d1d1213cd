/*
 * Gives view models a coroutine scope on the Default dispatcher, tied to one parent job per
 * instance.
 */
package com.velbetec.calrevio.repos

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class ScopeViewModel : ViewModel(), CoroutineScope {
    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default
    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job cancels every coroutine launched from this scope once the view
        // model is cleared.
        job.cancel()
    }
}
