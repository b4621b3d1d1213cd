/*
 * Printer state listing discovered WifiPrinter entries with a uniqueId; list equality compares
 * elements in order.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

data class DiscoverWifiPrinterResultState(val uniqueId: String, val discoveredWifiPrinterList: List<WifiPrinter>) : CalrevioPrinterViewState()
