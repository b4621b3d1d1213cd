package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

/**
 * Hands the first properties entry to the interface; an empty list throws.
 */
internal suspend fun receivePrinterProperties(epri: CalrevioPrinterRepoInterface, printers: ArrayList<PrinterProperties>){
    epri.onPrinterProperties(printers[0])
}
