/*
 * A printer view state carrying an id and an error message string.
 */
package com.velbetec.calrevio.viewmodel.viewstate

data class GetWifiModelForManufacturerError(
    val uniqueId: String,
    val errorMessage: String
): CalrevioPrinterViewState()
