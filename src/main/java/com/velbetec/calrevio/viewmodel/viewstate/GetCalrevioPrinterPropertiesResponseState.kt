/*
 * Response state holding an id and a nullable list of PrinterProperties, so null and an empty list
 * are separate cases.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties

data class GetCalrevioPrinterPropertiesResponseState(val uniqueId: String, val properties: List<PrinterProperties>?) : CalrevioPrinterViewState()
