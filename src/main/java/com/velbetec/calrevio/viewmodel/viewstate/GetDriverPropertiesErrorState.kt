/*
 * Error state for the printer view that holds an id, the exception and an error message.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetDriverPropertiesErrorState(val uniqueId: String, val exception: Exception, val errorMessage: String) : CalrevioPrinterViewState()
