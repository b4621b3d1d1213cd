/*
 * Error state for the printer view that holds an id, the exception and its message.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetCalrevioPrinterErrorState(val uniqueId: String, val exception: Exception, val errorMessage: String) : CalrevioPrinterViewState()
