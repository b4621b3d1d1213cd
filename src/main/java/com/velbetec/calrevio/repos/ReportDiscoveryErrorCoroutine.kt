/*
 * Forwards the exception unchanged to the listener's onFailure, with no database access or
 * logging.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

suspend fun reportDiscoveryErrorCoroutine(
    listener: CalrevioPrinterRepoInterface,
    e: Exception
) {
    listener.onFailure(e)
}
