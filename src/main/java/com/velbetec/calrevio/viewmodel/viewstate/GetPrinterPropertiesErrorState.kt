/*
 * Wraps the exception from a failed printer-properties request as a printer dialog state.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetPrinterPropertiesErrorState(val getPrinterPropertiesErrorState: Exception): PrinterDialogViewState() {
}
