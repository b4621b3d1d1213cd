/*
 * A printing state that holds only a uniqueId and no printer details.
 */
package calrevio.state

data class InsertOrUpdateWifiPrinter(
    val uniqueId: String
) : PrintingState()
