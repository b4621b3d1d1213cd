package com.velbetec.calrevio.repos

import com.velbetec.calrevio.util.ErrorHelper
import calrevio.state.GetWifiPrinterDriverErrorState

/**
 * Publishes the error for uniqueId on the error stream.
 */
fun CalrevioPrinterRepoImpl.reportWifiManufacturerError(uniqueId: String, e: Exception) {
    errorEvents.postValue(GetWifiPrinterDriverErrorState(
        uniqueId,
        ErrorHelper.getErrorString(e)
    ))
}
