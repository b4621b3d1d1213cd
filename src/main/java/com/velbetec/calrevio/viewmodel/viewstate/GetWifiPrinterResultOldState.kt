/*
 * Carries an untyped payload together with an integer id as a printer dialog state.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetWifiPrinterResultOldState(
    val getWifiPrinterResultState: Any, val uniqueId: Int
) : PrinterDialogViewState()
