/*
 * Starts a Wi-Fi printer discovery whose results arrive later through a
 * WifiPrinterDiscoveryCallback bound to this discovery object and the given repo interface. Setup
 * failures go to that interface on the main thread.
 */
package com.velbetec.calrevio.repos

import android.util.Log
import com.velbetec.calrevio.printing.calrevioPrint.service.printerrequest.WifiPrinterDiscovery
import com.velbetec.calrevio.viewmodel.launchOnMain
import kotlinx.coroutines.CoroutineScope

// the wifi printer discovery works with callbacks, results are delivered through the callback
internal fun CoroutineScope.discoverServiceWifiPrinter(repoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface) {
    try {
        Log.d( CalrevioPrinterRepoImpl.TAG, "discoverServiceWifiPrinter")
        val discovery = WifiPrinterDiscovery(
            2000L
        )
        discovery.setCallback(WifiPrinterDiscoveryCallback(discovery, repoInterface))
        discovery.start()
    } catch (exception: Exception) {
        // Catches only exceptions thrown synchronously by construction, setCallback or start.
        launchOnMain {
            repoInterface.onException(exception)
        }
    }
}
