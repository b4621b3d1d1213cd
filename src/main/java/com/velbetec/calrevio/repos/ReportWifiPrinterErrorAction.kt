/*
 * Passes an exception to the repository interface's onException, running in the caller's
 * coroutine.
 */
package com.velbetec.calrevio.repos

internal suspend fun reportWifiPrinterErrorAction(calrevioPrinterRepoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface, ex: Exception) {
    calrevioPrinterRepoInterface.onException(ex)
}
