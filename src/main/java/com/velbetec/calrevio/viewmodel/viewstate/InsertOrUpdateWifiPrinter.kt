/*
 * Carries only a string id as a printer view state, so equality depends on that id alone.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class InsertOrUpdateWifiPrinter(
    val uniqueId: String
) : CalrevioPrinterViewState()
