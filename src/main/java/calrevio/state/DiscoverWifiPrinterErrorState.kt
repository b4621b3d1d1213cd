/*
 * Carries the error message of a failed Wi-Fi printer discovery, alongside its uniqueId.
 */
package calrevio.state

data class DiscoverWifiPrinterErrorState(val uniqueId: String, val errorMessage: String): PrintingState()
