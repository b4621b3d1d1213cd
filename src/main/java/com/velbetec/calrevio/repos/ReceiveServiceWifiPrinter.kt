/*
 * Chooses a driver for a discovered Wi-Fi printer and hands the outcome to the callback. A model
 * stored under the printer's id is tried first, then a related model from findModelForPrinter, and
 * bestMatch fills in whenever neither supplies a driver, with setPrinterCode called for that
 * fallback choice. The chosen driver name and id are written onto wifiPrinter itself. Only when
 * both are set are driver properties fetched and wrapped in a capabilities helper; otherwise both
 * are cleared and the printer info is built without one.
 */
package com.velbetec.calrevio.repos

import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log

import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.repos.CalrevioPrinterRepoImpl.Companion.TAG
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper

fun CalrevioPrinterRepoImpl.receiveServiceWifiPrinter(
    wifiPrinter: WifiPrinter,
    printerId: PrinterId,
    calrevioPrinterRepoInterface: CalrevioPrinterRepoImpl.CalrevioPrinterRepoInterface
) {

    // The !! on id and name throws before any lookup if the discovered printer lacks either.
    Log.d(TAG, "getServiceWifiPrinter. wifiPrinter = ${wifiPrinter.id!!}, ${wifiPrinter.name!!}")
    val preferredProperties = getSharedPreferences()
    val modelFromDb = getModelById(wifiPrinter.id!!)
    // Computed up front because it is also passed to createWifiPrinterInfo and the callback,
    // whichever branch picks the driver.
    val bestMatch = findBestMatch(wifiPrinter)

    var isCorrectModel = false

    if (modelFromDb != null) {
        Log.d(TAG, "getServiceWifiPrinter. modelFromDb is not null")

        //Our db model contains no driver
        if (modelFromDb.driver == null) {
            Log.d(TAG, "getServiceWifiPrinter. modelFromDb.driver is null")
            wifiPrinter.driverName = bestMatch.driverName
            wifiPrinter.driverId = bestMatch.modelId
            // Needs bestMatch.modelId to be non-null here, or this throws.
            setPrinterCode(wifiPrinter.id!!, bestMatch.modelId!!)
        } else {
            Log.d(TAG, "getServiceWifiPrinter. modelFromDb.driver is not null")
            // A driver on the stored model counts as a confirmed match, the only case besides a
            // related model that carries a driver.
            isCorrectModel = true
            wifiPrinter.driverName = modelFromDb.driver
            wifiPrinter.driverId = modelFromDb.id
        }
    } else {
        Log.d(
            TAG,
            "getServiceWifiPrinter. modelFromDb is null: Search for Related Entrys for bonjourModel ${wifiPrinter.bonjourModel}"
        )

        val userRelatedModelByName = findModelForPrinter(wifiPrinter)

        if (userRelatedModelByName == null) {
            Log.d(TAG, "getServiceWifiPrinter. modelFromDb is null")
            // With no related model, a best match with a driver is saved and copied into wifiPrinter.
            // Otherwise the printer keeps whatever driver fields it already had.
            if (bestMatch.driverName?.isNotEmpty() == true) {
                Log.d(TAG, "getServiceWifiPrinter. bestMatch.driverName not null or empty")
                wifiPrinter.driverName = bestMatch.driverName
                wifiPrinter.driverId = bestMatch.modelId
                setPrinterCode(wifiPrinter.id!!, bestMatch.modelId!!)
            }
        } else if (userRelatedModelByName.driver == null) {
            wifiPrinter.driverId = bestMatch.modelId
            wifiPrinter.driverName = bestMatch.driverName
            // The best-match id is recorded for the printer even though a related model was found,
            // since that model had no driver.
            setPrinterCode(wifiPrinter.id!!, wifiPrinter.driverId)
        } else {
            Log.d(
                TAG,
                "getServiceWifiPrinter: Found related model ${userRelatedModelByName.model}"
            )
            isCorrectModel = true
            wifiPrinter.driverId = userRelatedModelByName.id
            wifiPrinter.driverName = userRelatedModelByName.driver
        }
    }

    var printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper? = null
    var protocolDriverProperties: PrinterDriverProperties? = null
    // Model is built from the driver name twice plus the driver id, so both must be present to
    // fetch properties.
    val printerInfo: PrinterInfo = if (wifiPrinter.driverName != null && wifiPrinter.driverId != null) {
        protocolDriverProperties =
            getDriverProperties(Model(wifiPrinter.driverName, wifiPrinter.driverName, wifiPrinter.driverId))
        val printerProperties = PrinterProperties(protocolDriverProperties)
        printerCapabilitiesInfoHelper =
            PrinterCapabilitiesInfoHelper(printerProperties, preferredProperties, printerId)
        Log.d(
            TAG,
            "getServiceWifiPrinter. Printerproperties name = ${printerCapabilitiesInfoHelper.printerProperty.name}"
        )
        createWifiPrinterInfo(wifiPrinter, bestMatch, printerId, printerCapabilitiesInfoHelper)
    } else {
        Log.d(TAG, "getServiceWifiPrinter. no PrinterCapabilitiesInfoHelper")
        // Clearing both keeps a half-set pair, such as a best-match name whose model id was null,
        // from reaching the callback.
        wifiPrinter.driverName = null
        wifiPrinter.driverId = null
        createWifiPrinterInfo(wifiPrinter, bestMatch, printerId, printerCapabilitiesInfoHelper)
    }

    // On the fallback path the helper and driver properties arrive here as null.
    calrevioPrinterRepoInterface.onPrinterMatched(
        wifiPrinter,
        printerId,
        bestMatch,
        isCorrectModel,
        printerInfo,
        printerCapabilitiesInfoHelper,
        protocolDriverProperties
    )

}
