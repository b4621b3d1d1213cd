/*
 * Pairs a printer error's exception and message with the request's uniqueId.
 */
package calrevio.state

data class GetCalrevioPrinterErrorState(
    val uniqueId: String,
    val exception: Exception,
    val errorMessage: String
) : PrintingState()
