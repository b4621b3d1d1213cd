/*
 * Relays WiFi printer discovery events to the repository interface. When discovery finishes, the
 * discovery object's printer list is wrapped in a response and passed to onWifiPrintersFound, and
 * errors go to onFailure. A single received printer is only logged.
 */
package com.velbetec.calrevio.repos

import android.util.Log

import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscovery
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscoveryResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WifiPrinterDiscoveryCallback internal constructor(
        private val wifiPrinterDiscovery: WifiPrinterDiscovery,
        private val calrevioPrinterRepoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface) : WifiPrinterDiscovery.WifiDiscoveryCallback {

    override fun discoveryFinished() {
        Log.d(CalrevioPrinterRepoImpl.TAG, "discoveryFinished with " + wifiPrinterDiscovery.printers.size + " printers.")
        val response = WifiPrinterDiscoveryResponse(wifiPrinterDiscovery.printers)

        // Both deliveries are posted to Dispatchers.Main, so the listener runs on the main thread
        // whichever thread made the callback.
        GlobalScope.launch(Dispatchers.Main) {
            calrevioPrinterRepoInterface.onWifiPrintersFound(response.wifiPrinterList as ArrayList<WifiPrinter>)
        }
    }

    override fun receivedWifiPrinter(wifiPrinter: WifiPrinter?) {
        Log.d(CalrevioPrinterRepoImpl.TAG, "discoveryFinished with wifiPrinter. $wifiPrinter.name")
    }

    override fun discoveryError(e: Throwable?) {
        GlobalScope.launch(Dispatchers.Main) {
            // A null error makes !! throw inside the launched coroutine, not in this callback.
            calrevioPrinterRepoInterface.onFailure(e!!)
        }
    }
}
