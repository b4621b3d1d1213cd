/*
 * Carries a network-printer result, typed Any, as a printer dialog state.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetNetworkPrinterResultState(val getNetworkPrinterResultState: Any): PrinterDialogViewState() {
}
