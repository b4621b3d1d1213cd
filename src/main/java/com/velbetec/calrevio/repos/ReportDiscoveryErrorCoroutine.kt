package com.velbetec.calrevio.repos

/**
 * Forwards the exception to the listener without switching the caller's coroutine context.
 */
suspend fun reportDiscoveryErrorCoroutine(
    listener: CalrevioPrinterRepoInterface,
    e: Exception
) {
    listener.onFailure(e)
}
