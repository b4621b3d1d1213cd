/*
 * Printing state that holds the manufacturer search items matching a search pattern, with a
 * uniqueId.
 */
package calrevio.state

import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSearchItem

data class GetWifiDriverSearchResult(val uniqueId: String, val getWifiDriverSearchResult: List<ManufacturerSearchItem>,val searchPattern: String) : PrintingState()
