/*
 * A printer view state holding an id, a search pattern and error text.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetWifiDriverSearchError(
    val uniqueId: String,
    val pattern: String,
    val getWifiDriverSearchError: String
) : CalrevioPrinterViewState()
