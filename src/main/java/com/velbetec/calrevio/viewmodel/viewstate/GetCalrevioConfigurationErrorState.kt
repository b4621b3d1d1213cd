/*
 * Error state for the printer view that holds an id, the caught exception and an error string.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetCalrevioConfigurationErrorState(val uniqueId: String, val exception: Exception, val errorString: String) : CalrevioPrinterViewState()
