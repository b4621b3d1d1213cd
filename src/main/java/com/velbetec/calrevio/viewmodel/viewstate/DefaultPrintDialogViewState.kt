/*
 * Printer-dialog state holding one Boolean; instances with the same flag compare equal.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class DefaultPrintDialogViewState(val defaultState: Boolean) : PrinterDialogViewState()
