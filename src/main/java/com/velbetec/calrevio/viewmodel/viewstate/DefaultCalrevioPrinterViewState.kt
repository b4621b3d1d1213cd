/*
 * Printer state holding only a Boolean flag; instances with equal flags are equal.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class DefaultCalrevioPrinterViewState(val defaultState: Boolean) : CalrevioPrinterViewState()
