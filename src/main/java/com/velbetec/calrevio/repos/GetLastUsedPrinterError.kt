package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import calrevio.state.GetLastUsedPrinterResultState

internal fun CalrevioPrinterRepoImpl.getLastUsedPrinterError(uniqueId: String, bestMatch: BestMatch) {
    // this failure is reported through driverEvents, not errorEvents, with only uniqueId and
    // bestMatch filled in.
    this.driverEvents.postValue(GetLastUsedPrinterResultState(uniqueId, null, false, bestMatch, null))
}
