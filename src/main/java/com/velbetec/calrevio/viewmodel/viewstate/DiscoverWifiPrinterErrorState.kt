/*
 * Printer state for failed Wi-Fi discovery, keeping error text as a String plus a uniqueId.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class DiscoverWifiPrinterErrorState(val uniqueId: String, val errorMessage: String) : CalrevioPrinterViewState()
