/*
 * Carries the Exception raised while adding a Wi-Fi printer, as a printer-dialog state.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class AddWifiPrinterErrorState(val addWifiPrinterErrorState: Exception) : PrinterDialogViewState()
