/*
 * Pairs a printer-properties error's exception and message with the request's uniqueId.
 */
package calrevio.state

data class GetCalrevioPrinterPropertiesErrorState(
    val uniqueId: String,
    val exception: Exception,
    val errorMessage: String
) : PrintingState()
