/*
 * Printing state that pairs a uniqueId with a model lookup error message.
 */
package calrevio.state

data class GetWifiModelForManufacturerError(val uniqueId: String,val errorMessage: String) : PrintingState()
