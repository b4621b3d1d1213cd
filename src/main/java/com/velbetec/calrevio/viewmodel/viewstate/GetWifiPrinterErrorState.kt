/*
 * Unlike its siblings, this error state takes an Int id and extends PrinterDialogViewState.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetWifiPrinterErrorState(
    val getWifiPrinterErrorState: String,
    val uniqueId: Int
) : PrinterDialogViewState()
