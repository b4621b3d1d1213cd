/*
 * Carries fetched printer properties to the view as a printer dialog state.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties

data class GetPrinterPropertiesResultState(val getPrinterPropertiesResultState: PrinterProperties): PrinterDialogViewState() {
}
