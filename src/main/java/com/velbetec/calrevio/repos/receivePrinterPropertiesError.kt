package com.velbetec.calrevio.repos

import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

/**
 * Passes the exception unchanged to receiverPrinterPropertiesError.
 */
internal suspend fun receivePrinterPropertiesError(epri: CalrevioPrinterRepoInterface, e: java.lang.Exception){
    epri.receiverPrinterPropertiesError(e)
}
