/*
 * Printer state for a driver lookup by id; driver is nullable, so consumers must handle null.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.printing.Driver

data class GetDriverByIdResultState(val uniqueId: String, val driver: Driver?) : CalrevioPrinterViewState()
