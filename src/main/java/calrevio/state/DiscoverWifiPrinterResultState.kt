/*
 * Delivers the list of WifiPrinter entries found by discovery, tagged with the request's uniqueId.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

data class DiscoverWifiPrinterResultState(val uniqueId: String, val discoveredWifiPrinterList: List<WifiPrinter>) : PrintingState()
