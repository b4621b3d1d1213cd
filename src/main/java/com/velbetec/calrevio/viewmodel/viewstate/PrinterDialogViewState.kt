/*
 * Sealed root type for printer dialog view states; being sealed, it limits which classes may
 * extend it.
 */
package com.velbetec.calrevio.viewmodel.viewstate

sealed class PrinterDialogViewState
