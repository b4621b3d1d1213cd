/*
 * Pairs a uniqueId with a PrinterProperties list, and the list itself may be null.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties

data class GetCalrevioPrinterPropertiesResponseState(
    val uniqueId: String,
    val properties: List<PrinterProperties>?
) : PrintingState()
