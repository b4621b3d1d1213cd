/*
 * Wraps the exception from a failed network-printer request as a printer dialog state.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetNetworkPrinterErrorState(val getNetworkPrinterErrorState: Exception): PrinterDialogViewState() {
}
