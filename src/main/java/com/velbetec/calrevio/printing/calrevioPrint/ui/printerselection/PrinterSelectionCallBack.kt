/*
 * Defines what the printer selection pages ask of their host: starting each printer lookup,
 * reporting a chosen network or Wi-Fi printer, and reading error state.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

interface PrinterSelectionCallBack {
    fun getErrorMessage(): String?
    fun getAllPrinters()
    fun getNetworkPrinters()
    fun getWifiPrinter()
    fun onNetworkPrinterSelected(printer: CalrevioPrinter?)
    fun onWifiPrinterSelected(wifiPrinter: WifiPrinter?)
    fun hasErrors(): Boolean

}
