/*
 * Carries a successful last-used-printer lookup as a printer view state, keyed by uniqueId.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch

/**
 * lastUsedPrinter and selectedDriver may be null, but bestMatch must always be supplied.
 */
data class GetLastUsedPrinterResultState(val uniqueId: String, val lastUsedPrinter: AbstractPrinter?, val bestMatch: BestMatch, val selectedDriver: Driver?): CalrevioPrinterViewState() {
}
