/*
 * Response state holding an id and a non-null list of CalrevioPrinter, which may still be empty.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter

data class GetCalrevioPrinterResponseState(val uniqueId: String, val calrevioPrinters: List<CalrevioPrinter>) : CalrevioPrinterViewState()
