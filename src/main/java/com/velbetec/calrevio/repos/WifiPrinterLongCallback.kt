/*
 * Handles the callbacks of one WifiPrinterDiscovery run for the request tagged with uniqueId. Each
 * printer reported during the run is written to the app database at once. When the run finishes,
 * the discovery's printers list is wrapped and set on driverEvents. A failure goes to errorEvents
 * instead. Both are set on the main thread as states carrying uniqueId.
 */
package com.velbetec.calrevio.repos

import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscovery
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscoveryResponse
import com.velbetec.calrevio.util.ErrorHelper
import calrevio.state.DiscoverWifiPrinterErrorState
import calrevio.state.DiscoverWifiPrinterResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WifiPrinterLongCallback(
    private val wifiPrinterDiscovery: WifiPrinterDiscovery,
    private val repo: CalrevioPrinterRepoImpl,
    private val uniqueId: String,
    private val database: AppDatabase
) : WifiPrinterDiscovery.WifiDiscoveryCallback {

    // switch to the main thread
    // for handling state changes of the view
    override fun discoveryFinished() {
        // Reads wifiPrinterDiscovery.printers on the callback's own thread, before the coroutine
        // is launched.
        val discoveryResponse = WifiPrinterDiscoveryResponse(wifiPrinterDiscovery.printers)
        // Setting value directly needs the main thread, so the assignment runs in a coroutine on
        // Dispatchers.Main.
        GlobalScope.launch(Dispatchers.Main) {
            repo.driverEvents.value = DiscoverWifiPrinterResultState(uniqueId, discoveryResponse.getWifiPrinterList())
        }
    }

    override fun receivedWifiPrinter(wifiPrinter: WifiPrinter?) {
        // The insert runs on whatever thread delivers the callback. wifiPrinter, id, name and
        // ipAddress must be non-null or the !! throws. Manufacturer, model and port are passed as
        // they are.
        database.getPrintingDao()!!.insertWifiPrinter(
            WifiPrinterEntry(
                wifiPrinter!!.id!!,
                wifiPrinter.name!!,
                wifiPrinter.ipAddress!!,
                wifiPrinter.bonjourManufacturer,
                wifiPrinter.bonjourModel,
                wifiPrinter.port
            )
        )
    }

    // basically the same as above
    override fun discoveryError(throwable: Throwable?) {
        GlobalScope.launch(Dispatchers.Main) {
            // throwable must be non-null. Its !! is evaluated inside the main-thread coroutine, so
            // a null fails there rather than in discoveryError's caller.
            repo.errorEvents.value = DiscoverWifiPrinterErrorState(
                uniqueId,
                ErrorHelper.getErrorStringFromThrowable(throwable!!)
            )
        }
    }
}
