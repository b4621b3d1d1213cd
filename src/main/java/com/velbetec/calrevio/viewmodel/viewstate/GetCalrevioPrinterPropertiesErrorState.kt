/*
 * Error state holding an id, an exception and a message. java.lang.Exception is the same type as
 * Kotlin's Exception.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetCalrevioPrinterPropertiesErrorState(val uniqueId: String, val exception: java.lang.Exception, val errorMessage: String) : CalrevioPrinterViewState()
