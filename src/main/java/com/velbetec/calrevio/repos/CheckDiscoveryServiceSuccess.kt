/*
 * Hands the discovered Wi-Fi printers to the listener; the list must really be an ArrayList, or
 * the cast fails.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

fun checkDiscoveryServiceSuccess(listener: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface, result: List<WifiPrinter>) {
    listener.onWifiPrintersFound(result as ArrayList<WifiPrinter>)
}
