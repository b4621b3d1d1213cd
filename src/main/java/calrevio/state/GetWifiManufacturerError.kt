/*
 * Printing state that pairs a uniqueId with a manufacturer error message.
 */
package calrevio.state

data class GetWifiManufacturerError(val uniqueId: String, val getWifiManufacturerError:String):PrintingState()
