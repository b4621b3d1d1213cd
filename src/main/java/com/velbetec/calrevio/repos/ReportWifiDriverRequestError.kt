package com.velbetec.calrevio.repos

import com.velbetec.calrevio.util.ErrorHelper
import com.velbetec.calrevio.viewmodel.viewstate.GetWifiPrinterDriverErrorState

/**
 * Publishes the error for uniqueId, replacing the current stateError value.
 */
fun CalrevioPrinterRepoImpl.reportWifiDriverRequestError(uniqueId: String, e: Exception) {
    stateError.value = GetWifiPrinterDriverErrorState(
        uniqueId,
        ErrorHelper.getErrorString(e)
    )
}
