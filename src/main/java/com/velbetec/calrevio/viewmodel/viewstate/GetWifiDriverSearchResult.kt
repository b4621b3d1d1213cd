/*
 * A printer view state pairing an id with manufacturer search items and the pattern searched.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSearchRecyclerViewAdapter

/**
 * Being a data class, two results with equal id, items and pattern compare equal.
 */
data class GetWifiDriverSearchResult(
    val uniqueId: String,
    val getWifiDriverSearchResult: List<ManufacturerSearchRecyclerViewAdapter.ManufacturerSearchItem>,
    val searchPattern:String
):CalrevioPrinterViewState()
