/*
 * Forwards an exception from a printer properties request to the interface's onException handler.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

internal suspend fun receivePrinterPropertiesError(epri: CalrevioPrinterRepoInterface, e: java.lang.Exception){
    epri.onException(e)
}
