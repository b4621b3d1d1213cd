/*
 * Carries an untyped Any result of adding a Wi-Fi printer; consumers must cast it.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class AddWifiPrinterResultState(val addWifiPrinterResultState: Any) : PrinterDialogViewState()
