/*
 * Holds a uniqueId, the search pattern and an error message, as a PrintingState.
 */
package calrevio.state

data class GetWifiDriverSearchError(
    val uniqueId: String,
    val pattern: String,
    val getWifiDriverSearchError: String,
) : PrintingState()
