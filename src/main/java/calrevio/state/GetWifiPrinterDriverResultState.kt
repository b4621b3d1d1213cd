/*
 * Printing state that carries only a uniqueId and no other data.
 */
package calrevio.state

data class GetWifiPrinterDriverResultState(val uniqueId: String): PrintingState()
