/*
 * A printer view state carrying an id and the manufacturer error message.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetWifiManufacturerError(
    val uniqueId:String,
    val getWifiManufacturerError: String
) : CalrevioPrinterViewState()
