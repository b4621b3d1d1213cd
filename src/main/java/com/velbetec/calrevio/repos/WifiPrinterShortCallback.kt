/*
 * Handles results and errors the same way as WifiPrinterLongCallback but stores nothing. Printers
 * reported one by one are ignored. Only the final printers list, tagged with uniqueId, reaches
 * driverEvents on the main thread, and failures go to errorEvents.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscovery
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscoveryResponse
import com.velbetec.calrevio.util.ErrorHelper
import calrevio.state.DiscoverWifiPrinterErrorState
import calrevio.state.DiscoverWifiPrinterResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WifiPrinterShortCallback(
    private val wifiPrinterDiscovery: WifiPrinterDiscovery,
    private val repo: CalrevioPrinterRepoImpl,
    private val uniqueId: String
) : WifiPrinterDiscovery.WifiDiscoveryCallback {

    // switch to the main thread
    // for handling state changes of the view
    override fun discoveryFinished() {
        // The response is built before launching, so the main-thread coroutine only assigns it.
        val discoveryResponse = WifiPrinterDiscoveryResponse(wifiPrinterDiscovery.printers)
        GlobalScope.launch(Dispatchers.Main) {
            repo.driverEvents.value = DiscoverWifiPrinterResultState(uniqueId, discoveryResponse.getWifiPrinterList())
        }
    }

    /**
     * Individual printers are not stored here. This callback reports only the list read in
     * discoveryFinished.
     */
    override fun receivedWifiPrinter(wifiPrinter: WifiPrinter?) {
        //do nothing
    }

    // basically the same as above
    override fun discoveryError(throwable: Throwable?) {
        GlobalScope.launch(Dispatchers.Main) {
            // throwable must be non-null, and the !! fails inside the main-thread coroutine.
            repo.errorEvents.value = DiscoverWifiPrinterErrorState(
                uniqueId,
                ErrorHelper.getErrorStringFromThrowable(throwable!!)
            )
        }
    }
}
