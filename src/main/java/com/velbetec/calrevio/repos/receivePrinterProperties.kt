package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

/**
 * Hands the whole properties list to the interface in one call.
 */
internal suspend fun receivePrinterProperties(epri: CalrevioPrinterRepoInterface, printers: ArrayList<PrinterProperties>){
    epri.receivePrinterProperties(printers)
}
