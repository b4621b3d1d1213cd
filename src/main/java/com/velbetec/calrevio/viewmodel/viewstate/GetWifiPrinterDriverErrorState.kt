/*
 * A printer view state carrying an id and the driver error text.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetWifiPrinterDriverErrorState(
    val uniqueId: String,
    val getWifiPrinterDriverErrorState: String
) : CalrevioPrinterViewState()
