/*
 * Resolves which driver a Wi-Fi printer should use, builds its printer info and reports the result
 * to the listener. A model stored under the printer id is tried first, then a related model found
 * from the printer itself. The repo's best match fills in whenever neither carries a driver, and
 * that fallback is usually saved with setPrinterCode. When both a driver name and an id are
 * settled, the driver's properties are loaded into a PrinterCapabilitiesInfoHelper. Otherwise the
 * info is built without one. Any exception along the way goes to onError instead of
 * onPrinterMatched.
 */
package com.velbetec.calrevio.repos

import android.print.PrinterId
import android.util.Log
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.Companion.TAG
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper

internal fun serviceWifiPrinterContinuation(
    wifiPrinter: WifiPrinter,
    repo: CalrevioPrinterRepoImpl,
    printerId: PrinterId,
    listener: CalrevioPrinterRepoInterface
) {
    try {

        Log.d(TAG, "getServiceWifiPrinter. wifiPrinter = ${wifiPrinter.id!!}, ${wifiPrinter.name!!}")

        val prefs = repo.sharedPreferences
        // match ends true only when a stored or related model already names a driver; best-match
        // fallbacks leave it false.
        var modelFromDb: Model?
        var match = false

        // Model stored for this printer id
        modelFromDb = repo.getModelById(wifiPrinter.id!!)
        // The best match is computed up front on every path, because it is the fallback driver
        // source and is also passed to createWifiPrinterInfo and the listener.
        val bestMatch = repo.findBestMatch(wifiPrinter)
        if (modelFromDb != null) {
            Log.d(TAG, "getServiceWifiPrinter. modelFromDb is not null")
            // A stored entry without a driver falls back to the best match, and that match's
            // modelId is saved for this printer id; a null modelId throws at the !! and ends in
            // onError.
            if (modelFromDb.driver == null) {
                Log.d(TAG, "getServiceWifiPrinter. modelFromDb.driver is null")
                wifiPrinter.driverName = bestMatch.driverName
                wifiPrinter.driverId = bestMatch.modelId
                repo.setPrinterCode(wifiPrinter.id!!, bestMatch.modelId!!)
            } else {
                Log.d(TAG, "getServiceWifiPrinter. modelFromDb.driver is not null")
                wifiPrinter.driverName = modelFromDb.driver
                wifiPrinter.driverId = modelFromDb.id
                match = true
            }

        } else {

            Log.d(
                TAG,
                "getServiceWifiPrinter. modelFromDb is null: Search for Related Entrys for bonjourModel ${wifiPrinter.bonjourModel}"
            )
            // With nothing stored under the id, a related model is looked up from the printer
            // itself.
            modelFromDb = repo.findModelForPrinter(wifiPrinter)
            if (modelFromDb == null) {
                Log.d(TAG, "getServiceWifiPrinter. modelFromDb is null")
                // A best match with a driver becomes the printer's driver and is stored for it;
                // without one, nothing is stored and the printer's driver fields stay as they were.
                if (!bestMatch.driverName.isNullOrEmpty()) {
                    Log.d(TAG, "getServiceWifiPrinter. bestMatch.driverName not null or empty")
                    wifiPrinter.driverName = bestMatch.driverName
                    wifiPrinter.driverId = bestMatch.modelId
                    repo.setPrinterCode(wifiPrinter.id!!, bestMatch.modelId!!)
                }
            } else if (modelFromDb.driver == null) {
                wifiPrinter.driverId = bestMatch.modelId
                wifiPrinter.driverName = bestMatch.driverName
                repo.setPrinterCode(wifiPrinter.id!!, wifiPrinter.driverId)
            } else {
                Log.d(TAG, "getServiceWifiPrinter: Found related model ${modelFromDb.model}")
                wifiPrinter.driverId = modelFromDb.id
                wifiPrinter.driverName = modelFromDb.driver
                match = true
            }
        }

        val capabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?
        val printerCapabilities: PrinterDriverProperties?
        val printerInfo = if (wifiPrinter.driverName != null && wifiPrinter.driverId != null) {
            // The driver name serves as both of the first two Model arguments, with the driver id
            // as the third.
            printerCapabilities =
                repo.getDriverProperties(
                    Model(
                        wifiPrinter.driverName,
                        wifiPrinter.driverName,
                        wifiPrinter.driverId
                    )
                )
            // The helper combines the loaded driver properties with the shared preferences and
            // this printer id.
            capabilitiesInfoHelper =
                PrinterCapabilitiesInfoHelper(
                    PrinterProperties(printerCapabilities),
                    prefs,
                    printerId
                )

            Log.d(
                TAG,
                "getServiceWifiPrinter. Printerproperties name = ${capabilitiesInfoHelper.printerProperty.name}"
            )
            val tmpInfo = repo.createWifiPrinterInfo(
                wifiPrinter,
                bestMatch,
                printerId,
                capabilitiesInfoHelper
            )
            // The tray check only affects logging; the info built above is returned either way.
            if (printerCapabilities?.trays.isNullOrEmpty()) {
                Log.d(TAG, "getServiceWifiPrinter. No trays found  ${printerCapabilities?.name}")
            } else {
                Log.d(
                    TAG,
                    "getServiceWifiPrinter. found ${printerCapabilities?.trays?.size} trays for ${printerCapabilities?.name}"
                )
            }

            tmpInfo
        } else {
            Log.d(
                TAG,
                "getServiceWifiPrinter. no PrinterCapabilitiesInfoHelper"
            )

            // Both driver fields are cleared together, so a printer with a name but a null id is
            // sent on with both null.
            wifiPrinter.driverName = null
            wifiPrinter.driverId = null
            capabilitiesInfoHelper = null
            printerCapabilities = null
            repo.createWifiPrinterInfo(wifiPrinter, bestMatch, printerId, null)
        }
        // The helper and capabilities reach the listener as null exactly when no driver name and
        // id pair was resolved.
        listener.onPrinterMatched(
            wifiPrinter,
            printerId,
            bestMatch,
            match,
            printerInfo,
            capabilitiesInfoHelper,
            printerCapabilities
        )
    } catch (e: Exception) {
        // Any exception above, including a null id hitting a !!, is logged and reported to onError
        // with the printer id.
        e.printStackTrace()
        repo.logger.logMessage(
            TAG,
            null,
            "getServiceWifiPrinter failed: $e"
        )
        listener.onError(e, printerId)
    }
}
