/*
 * Shorthand extensions on CoroutineScope that pin work to a chosen dispatcher. The launch variants
 * start a child coroutine right away and return its Job without waiting. The with variants instead
 * suspend the caller until the block finishes on the target dispatcher, then return the block's
 * result.
 */
package com.velbetec.calrevio.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun CoroutineScope.launchOnMain(block: suspend CoroutineScope.() -> Unit): Job {
    return launch(context = Dispatchers.Main, start = CoroutineStart.DEFAULT, block = block)
}

fun CoroutineScope.launchOnIo(block: suspend CoroutineScope.() -> Unit): Job {
    return launch(context = Dispatchers.IO, start = CoroutineStart.DEFAULT, block = block)
}

fun CoroutineScope.launchOnDefault(block: suspend CoroutineScope.() -> Unit): Job {
    return launch(context = Dispatchers.Default, start = CoroutineStart.DEFAULT, block = block)
}

suspend fun <T> CoroutineScope.withMain(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.Main, block = block)
}

suspend fun <T> CoroutineScope.withIo(block: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO, block = block)
}
