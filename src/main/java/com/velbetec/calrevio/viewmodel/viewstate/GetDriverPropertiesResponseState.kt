/*
 * Response state holding an id and a nullable list of PrinterDriverProperties. Consumers must
 * handle null as well as an empty list.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties

data class GetDriverPropertiesResponseState(val uniqueId: String, val properties: List<PrinterDriverProperties>?) : CalrevioPrinterViewState()
