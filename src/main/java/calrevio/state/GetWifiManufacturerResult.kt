/*
 * Printing state that pairs a uniqueId with a list of Manufacturer results.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer

data class GetWifiManufacturerResult(val uniqueId: String, val getWifiManufacturerResult:List<Manufacturer>) : PrintingState()
