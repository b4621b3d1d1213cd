/*
 * Pairs a uniqueId with a non-null list of CalrevioPrinter results.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter

data class GetCalrevioPrinterResponseState(
    val uniqueId: String,
    val calrevioPrinters: List<CalrevioPrinter>
) : PrintingState()
