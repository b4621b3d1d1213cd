/*
 * Printing state that bundles a WifiPrinter with its BestMatch, a hasDBModel flag and an optional
 * selected Driver.
 */
package calrevio.state

import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

/**
 * selectedDriver is nullable, so readers must handle the case where no driver is set.
 */
data class GetWifiPrinterResultState(val uniqueId: String, val wifiPrinter: WifiPrinter, val hasDBModel:Boolean, val bestMatch: BestMatch, val selectedDriver:Driver?) : PrintingState()
