/*
 * Forwards a failed printer-list load to the listener's onException, passing the exception
 * unchanged.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

internal fun printersLoadFailedContinuation(
    listener: CalrevioPrinterRepoInterface,
    exception: Exception
) = listener.onException(exception)
