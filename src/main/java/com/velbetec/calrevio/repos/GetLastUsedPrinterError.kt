package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.viewmodel.viewstate.GetLastUsedPrinterResultState

internal fun CalrevioPrinterRepoImpl.getLastUsedPrinterError(uniqueId: String, bestMatch: BestMatch?) {
    // this failure is reported through stateSuccess, not stateError, with only uniqueId and
    // bestMatch filled in.
    this.stateSuccess.value = GetLastUsedPrinterResultState(uniqueId, null, bestMatch, null)
}
