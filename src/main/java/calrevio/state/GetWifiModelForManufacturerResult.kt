/*
 * Printing state that pairs a uniqueId with the Model list for a manufacturer.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.printing.Model

data class GetWifiModelForManufacturerResult(val uniqueId: String,val getWifiModelForManufacturer: List<Model>) : PrintingState()
