/*
 * Lets subclasses launch coroutines on the Default dispatcher, all as children of one parent job
 * per instance.
 */
package com.velbetec.calrevio.repos

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class ScopeRepo : CoroutineScope {
    private var job: Job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default
}
