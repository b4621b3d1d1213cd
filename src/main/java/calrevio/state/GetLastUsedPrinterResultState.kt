/*
 * Bundles, under one uniqueId, a nullable lastUsedPrinter and selectedDriver with a required
 * wasAnyPrinter flag and BestMatch value, as a PrintingState.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch

data class GetLastUsedPrinterResultState(
    val uniqueId: String,
    val lastUsedPrinter: AbstractPrinter?,
    val wasAnyPrinter: Boolean,
    val bestMatch: BestMatch,
    val selectedDriver: Driver?
) : PrintingState()
