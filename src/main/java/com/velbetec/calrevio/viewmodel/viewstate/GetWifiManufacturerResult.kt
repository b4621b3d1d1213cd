/*
 * A printer view state pairing an id with a list of Manufacturer objects.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer

data class GetWifiManufacturerResult(
    val uniqueId:String,
    val getWifiManufacturerResult: List<Manufacturer>
): CalrevioPrinterViewState()
