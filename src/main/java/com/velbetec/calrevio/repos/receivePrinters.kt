/*
 * Passes the loaded printers to onCalrevioPrintersLoaded; a null list throws NullPointerException
 * before that call is made.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface

internal suspend fun receivePrinters(epri: CalrevioPrinterRepoInterface, printers: ArrayList<CalrevioPrinter>?){
    epri.onCalrevioPrintersLoaded(printers!!)
}
