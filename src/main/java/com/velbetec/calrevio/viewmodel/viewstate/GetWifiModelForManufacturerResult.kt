/*
 * A printer view state pairing an id with Model entries, held as a MutableList, so holders can
 * still change it.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.printing.Model

data class GetWifiModelForManufacturerResult(
    val uniqueId: String,
    val getWifiModelForManufacturer: MutableList<Model>
) : CalrevioPrinterViewState()
