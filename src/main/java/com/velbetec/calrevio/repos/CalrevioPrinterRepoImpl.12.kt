package com.velbetec.calrevio.repos

import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrintJob
import android.util.Log
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.ManagedPrinter
import com.velbetec.calrevio.util.ExceptionMessages
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import com.zebra.sdk.printer.discovery.DiscoveryException
import java.io.IOException
import kotlinx.coroutines.launch
import calrevio.state.DiscoverWifiPrinterErrorState
import calrevio.state.GetDriverPropertiesErrorState
import calrevio.state.GetDriverPropertiesResponseState

@Suppress("unused")
class CalrevioPrinterRepoImpl : PrintRepository, RepositoryScope() {

    companion object {
        val TAG: String = CalrevioPrinterRepoImpl::class.java.simpleName
    }

    interface CalrevioPrinterRepoInterface {
        fun onCalrevioPrintersLoaded(printers: ArrayList<CalrevioPrinter>)
        fun onWifiPrintersFound(printers: ArrayList<WifiPrinter>)
        fun onPrinterMatched(wifiPrinter: WifiPrinter, printerId: PrinterId, bestMatch: BestMatch, fromCache: Boolean, printerInfo: PrinterInfo, capabilitiesHelper: PrinterCapabilitiesInfoHelper?, driverProperties: PrinterDriverProperties?)
        fun onPrinterFailed(printer: CalrevioPrinter, e: Exception)
        fun onPrinterProperties(printerProperties: PrinterProperties)
        fun onFailure(t: Throwable)
        fun onException(e: Exception)
        fun onError(e: Exception, printerId: PrinterId)
    }

    override fun discoverWifiPrinterLong(uniqueId: String) {
        Log.d(TAG, "discoverWifiPrinterLong()")

        val list = ArrayList<DiscoveryTask>()

        list.add(DiscoveryTask("NSD"))
        list.add(DiscoveryTask("ZEBRA"))


        try {
            val database: AppDatabase? = AppDatabase.getDatabase(App.context!!)

            // Reset before either handler starts, so results from an earlier run do not mix with
            // this one.
            reset()

            NsdDiscoveryHandler(database, list, this, uniqueId, logger).startDiscovery()

            val handler = ZebraDiscoveryHandler(database, list, this, uniqueId)
            try {
                Log.d(TAG, "Zebra starting printer discovery.")
                // Any DiscoveryException thrown while starting Zebra discovery is caught just
                // below, so it cannot reach the outer catch.
                com.zebra.sdk.printer.discovery.l_2.c(handler)
            } catch (e: DiscoveryException) {
                Log.e(TAG, "Zebra DiscoveryException: ${e.message}")
                // The lookup name must match the one given to the task above, or the !! throws and
                // the outer catch reports the whole discovery as failed.
                list.find { it.name == "ZEBRA" }!!.errorMessage = e.message
                list.find { it.name == "ZEBRA" }!!.state = DiscoveryTask.State.error
                // The failed Zebra task still counts toward completion, so NSD results can finish
                // the discovery without waiting on Zebra.
                checkIfDoneDiscovery(uniqueId, list)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Discovery crashed: ${e.message}")

            launchOnDefault {
                errorEvents.r(
                    DiscoverWifiPrinterErrorState(uniqueId, ExceptionMessages.getMessage(e))
                )
            }
        }
    }

    @Throws(CortadoException::class, IOException::class)
    override fun sendPrintRequest(
        prepareUploadResponse: PrepareUploadResult,
        document: Document,
        printJobProperties: PrintJobProperties,
        printerId: String,
        traceId: String
    ): PrintResponse {
        val printRequest = CalrevioPrintRequest(
            prepareUploadResponse.fileid,
            document.documentExtension,
            document.documentName,
            printerId,
            printJobProperties,
            true
        )
        // A null reply from the API throws NullPointerException instead of returning.
        val response = printerApi.print(printRequest, traceId)!!
        return response
    }

    override fun printWithProperties(printJob: PrintJob, wifiPrinter: WifiPrinter, printJobProperties: PrintJobProperties) {
        //Copy file to local storage
        logger.logMessage(TAG, null, "Start wifi printing by Service ")
        // A null temp copy throws here, before any printing starts.
        val sharedFile = saveJobDocumentToTemp(printJob)!!

        printDocument(sharedFile, wifiPrinter, printJobProperties, false)
    }

    override fun printCopies(
        copies: Int,
        document: Document,
        wifiPrinter: WifiPrinter,
        printJobProperties: PrintJobProperties,
        collate: Boolean
    ) {
        launch {
            // Copies print one after another in a single coroutine; zero or a negative count
            // prints nothing.
            repeat(copies) {
                printDocument(document, wifiPrinter, printJobProperties, collate)
            }
        }
    }


    override fun updatePrinterModel(mSelectedPrinter: AbstractPrinter) {
        val database = AppDatabase.getDatabase(App.context!!)
        // These reads sit outside the try, so missing user info throws to the caller instead of
        // being logged.
        val userID = loginCache.readUserInfo()!!.userId
        val organizationId = loginCache.readUserInfo()!!.organizationId

        try {
            if (mSelectedPrinter is CalrevioPrinter) {
                val currentPrinter = mSelectedPrinter as CalrevioPrinter

                val mPrintingDao = database!!.printingDao!!
                val clonePrinter = ManagedPrinter(currentPrinter.id!!, currentPrinter.name!!, currentPrinter.location!!, if (currentPrinter.is_queue) 1 else 0)

                val insertedManagedPrinter = mPrintingDao.insertOrUpdateManagedPrinter(clonePrinter, userID, System.currentTimeMillis() / 1000)
                // Both timestamps are epoch seconds, for example 1700000000123 ms gives
                // 1700000000.
                database.printingDao!!.insertWifiPrinterUserRelation(userID, organizationId, insertedManagedPrinter!!.managedPrinterId, System.currentTimeMillis() / 1000)
            } else {
                // Any printer that is not an CalrevioPrinter is treated as a WifiPrinter; another
                // subtype throws ClassCastException, which the catch below only logs.
                mSelectedPrinter as WifiPrinter
                val mPrintingDao = database!!.printingDao!!
                mPrintingDao.insertOrUpdateWifiUserRelation(mSelectedPrinter, userID, System.currentTimeMillis() / 1000,
                    mSelectedPrinter.driverId!!
                )
            }
        } catch (exp: Exception) {
            logger.logMessage(TAG, null, "insertOrUpdateLastUsedPrinter: Exception = $exp")
            Log.e(TAG, exp.toString())
        }
    }


    override fun getDriverProperties(uniqueId: String, model: Model) {
        try {
            // The API call runs on the caller's thread; only the resulting event is posted, tagged
            // with uniqueId so the receiver can match it to its request.
            val response = printerApi.getDriverProperties(model)
            launchOnDefault {
                driverEvents.r(GetDriverPropertiesResponseState(uniqueId, response))
            }
        } catch (e: Exception) {
            logger.logMessage(TAG, null, "getDriverProperties: Exception = $e")
            launchOnDefault {
                errorEvents.r(GetDriverPropertiesErrorState(uniqueId, e, ExceptionMessages.getMessage(e)))
            }
        }
    }

    override fun sendJob(color: String, duplex: Int, resolution: String?, paperFormat: String?, paperFormatId: Int?, orientation: Int, tray: Int?) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(App.context!!)
        prefs.edit().putString("preferenceColor", color).apply()
        prefs.edit().putInt("preferenceDuplex", duplex).apply()
        // A null optional setting leaves the earlier stored value in place rather than clearing
        // it.
        if (resolution != null)
            prefs.edit().putString("preferenceResolution", resolution).apply()
        if (paperFormat != null)
            prefs.edit().putString("preferencePaperFormat", paperFormat).apply()
        if (paperFormatId != null)
            prefs.edit().putInt("preferencePaperFormatId", paperFormatId).apply()
        prefs.edit().putInt("preferenceOrientation", orientation).apply()
        if (tray != null)
            prefs.edit().putInt("preferenceTray", tray).apply()
    }

    /**
     * Tracks one discovery source; a task counts as finished once its state leaves running.
     */
    private class DiscoveryTask(val name: String) {
        val printers = mutableListOf<WifiPrinter>()
        var state: State = State.running
        var errorMessage: String? = null
        var exception: Exception? = null

        enum class State {
            running, done, error
        }
    }

}
