/*
 * Sealed root for printer states, so a when over its subclasses can be exhaustive.
 */
package com.velbetec.calrevio.viewmodel.viewstate

sealed class CalrevioPrinterViewState
