/*
 * Posts a driver error state holding the cache key and a message built from the exception to the
 * repo's error events.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.util.ExceptionMessages
import calrevio.state.GetWifiPrinterDriverErrorState

fun getWifiManufacturerFailure(repo: CalrevioPrinterRepoImpl, cacheKey: String, e: Exception) {
    repo.errorEvents.postValue(GetWifiPrinterDriverErrorState(cacheKey, ExceptionMessages.getErrorMessage(e)))
}
