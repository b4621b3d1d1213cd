/*
 * Printing state that pairs a uniqueId with a driver error message string.
 */
package calrevio.state

data class GetWifiPrinterDriverErrorState(val uniqueId: String,val getWifiPrinterDriverErrorState:String):PrintingState()
