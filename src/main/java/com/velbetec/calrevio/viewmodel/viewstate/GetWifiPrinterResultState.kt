/*
 * Bundles a Wi-Fi printer result with its best match, database flag and chosen driver for the
 * printer view.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

/**
 * The selectedDriver field may be null, and data class equality compares all five fields.
 */
data class GetWifiPrinterResultState(
    val uniqueId: String,
    val wifiPrinter: WifiPrinter,
    val hasDBModel: Boolean,
    val bestMatch: BestMatch,
    val selectedDriver: Driver?
) : CalrevioPrinterViewState()
