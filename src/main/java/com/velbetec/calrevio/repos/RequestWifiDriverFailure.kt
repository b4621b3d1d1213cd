/*
 * Posts the same error state as getWifiManufacturerFailure: the cache key plus a message built
 * from the exception, sent to the repo's error events.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.util.ExceptionMessages
import calrevio.state.GetWifiPrinterDriverErrorState

fun requestWifiDriverFailure(repo: CalrevioPrinterRepoImpl, cacheKey: String, e: Exception) {
    repo.errorEvents.postValue(GetWifiPrinterDriverErrorState(cacheKey, ExceptionMessages.getErrorMessage(e)))
}
