package com.velbetec.calrevio.repos

import android.content.pm.PackageManager
import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.database.Manufacturer2
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinter2
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintNotifier
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import calrevio.state.PrintingState
import state.WifiManufacturerFailureState
import state.WifiPrinterResultState
import java.util.ArrayList
import kotlinx.coroutines.launch

class CalrevioPrinterRepoImpl(
    private var reportUtil: ReportUtil,
    retrofitApiProvider: RetrofitApiProvider,
    private var loginCache: LoginCache
) : RepositoryScope(), PrintRepository {
    companion object {
        val TAG: String = CalrevioPrinterRepoImpl::class.java.simpleName
    }

    private val printerApi: CalrevioPrinterApi = retrofitApiProvider.calrevioPrinterApi
    val driverEvents: MutableLiveData<PrintingState> = MutableLiveData()
    override fun markJobDone(journalEntry: JournalEntry) {
        // Runs in the repository's coroutine scope, so the caller returns before the journal
        // entry, notification or workers exist. A null printer id, printer name, document name or
        // delete flag throws inside this coroutine.
        launch {
            reportUtil.logMessage(
                TAG,
                null,
                "Create worker to release pull print job " + journalEntry.document_name + " on " + journalEntry.printer_name + " "
            )
            //generate UUID used as tag of the Worker jobs
            val printWorkRequestUUID = java.util.UUID.randomUUID().toString()
            // The journal row is written first because its id goes into the print count, the
            // notification and the worker input.
            val journalId = insertPullPrintJournalEntry(
                printWorkRequestUUID,
                journalEntry.printer_id!!, journalEntry.printer_name!!,
                journalEntry.pullPrintingJobId,
                journalEntry.pullPrintingFileName,
                journalEntry.document_name!!,
                journalEntry.deleteAfterPrint!!
            )
            val context = App.context!!
            val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
            val context2 = App.context!!
            val notifier = PrintNotifier(context2)

            // toInt() keeps only the low 32 bits of the millisecond clock, so the id can be
            // negative.
            val notificationId = System.currentTimeMillis().toInt()
            setPrintCount(notificationId, journalId)
            // Must be set before serialising below, so the worker receives the same notification
            // id.
            journalEntry.notification_id = notificationId
            val journalEntryJson = ObjectMapper().writeValueAsString(journalEntry)
            val context3 = App.context!!
            // Without the notification permission no notification is shown, but both workers are
            // still enqueued.
            if (ContextCompat.checkSelfPermission(
                    context3,
                    "android.permission.POST_NOTIFICATIONS"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    notificationId,
                    notifier.buildCancelableNotification(
                        journalId,
                        notificationId,
                        printWorkRequestUUID,
                        journalEntry.document_name
                    )
                )
            }
            // Both requests wait for any connected network before running.
            val workManagerConstraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            //Create Worker
            val data = workDataOf(
                Pair("PROCESS_KEY", "WORKER_ACTION_PRINT_PULL_PRINTING_JOB"),
                Pair("PRINT_JOB_JOURNAL_ID", journalId),
                Pair("PULL_PRINTING_JOURNAL", journalEntryJson)
            )
            val workRequestPrint: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CalrevioWorker>()
                    .setConstraints(workManagerConstraints)
                    .setInputData(data)
                    .addTag(printWorkRequestUUID)
                    .build()
            //Create Worker to send status update
            val dataStatus = workDataOf(
                Pair("PROCESS_KEY", "WORKER_ACTION_PULL_PRINT_STATUS")
            )
            // Carries no journal id; it shares only the tag with the print request.
            val workRequestStatus: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CalrevioWorker>()
                    .setConstraints(workManagerConstraints)
                    .setInputData(dataStatus)
                    .addTag(printWorkRequestUUID)
                    .build()
            val application = App.context!!
            // The status request runs only after the print request finishes successfully. If the
            // print request fails or is cancelled, the status request never runs.
            WorkManager.getInstance(application).beginWith(workRequestPrint).then(workRequestStatus).enqueue()
        }
    }

    override fun observePrinters(): MutableLiveData<PrintingState> {
        return driverEvents
    }

    /**
     * Returns the stored manufacturers at once. The network refresh below writes into the same
     * table, so observers see new rows when it finishes.
     */
    override fun getJournalFlow(uniqueId: String): androidx.lifecycle.LiveData<MutableList<Manufacturer2>> {
        val appDatabase = AppDatabase.getDatabase(App.context!!)
        launch {
            try {
                Log.d("DriverWorkManager", "start background")
                // A null response or null body throws here and takes the failure path.
                val drivers = printerApi.getPrinterDriver("full")!!
                appDatabase!!.printingDao!!.insertOrUpdateWifiDrivers(drivers.body()!!)
                val context = App.context!!
                // The ETag header is stored as the driver version. A missing header stores null.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(
                        PrinterDrivers.PRINTER_DRIVER_VERSION,
                        drivers.headers()
                            .get(PrinterDrivers.PRINTER_DRIVER_VERISON_ETAG)
                    )
                    .apply()
                Log.d("DriverWorkManager", "finish background")
            } catch (e: Exception) {
                Log.d(TAG, "requestWifiDriverFromBackend: ${e.message}")
                reportUtil.logMessage(TAG, null, "getWifiManufacturer: Exception = $e")
                // Failures are published on the default dispatcher, tagged with uniqueId so the
                // caller can match them to its request.
                launchOnDefault {
                    driverEvents.r(
                        WifiManufacturerFailureState(
                            uniqueId,
                            e
                        )
                    )
                }
            }
        }
        return appDatabase!!.printingDao!!.getAllManufacturers()
    }

    override fun clearCache() {
        launch {
            DeleteJournalCoroutine()
        }
    }

    /**
     * Runs synchronously. The result or failure is always published on driverEvents, never
     * returned.
     */
    override fun updateWifiPrinter(uniqueId: String, wifiPrinter: WifiPrinter) {
        var model: Model? = null
        var driver: Driver? = null
        var bestMatch: BestMatch = BestMatch(null, null, null, null, null)
        var dbModelFound = false
        try {
            // A stored model for the printer id wins, then a model found for the printer, then the best match
            model = findModelById(wifiPrinter.id!!)
            if (model != null) {
                // In this branch the best match is always computed, so the result carries it even
                // when the stored model wins.
                bestMatch = findBestMatch(wifiPrinter)
                if (model.driver != null) {
                    // dbModelFound is true only when a model with a driver was found in the
                    // database.
                    dbModelFound = true
                    wifiPrinter.driverId = model.id
                    wifiPrinter.driverName = model.driver
                } else {
                    wifiPrinter.driverId = bestMatch.modelId
                    wifiPrinter.driverName = bestMatch.driverName
                    // Stores the best-match model id against the printer id.
                    setPrinterCode(
                        wifiPrinter.id!!, wifiPrinter.driverId
                    )
                }
                driver = wifiPrinter.driverId?.let { loadDriver(it) }
            } else {
                model = findModelForPrinter(wifiPrinter)
                if (model != null) {
                    if (model.driver != null) {
                        dbModelFound = true
                        wifiPrinter.driverId = model.id
                        wifiPrinter.driverName = model.driver
                    } else {
                        bestMatch = findBestMatch(wifiPrinter)
                        wifiPrinter.driverId = bestMatch.modelId
                        wifiPrinter.driverName = bestMatch.driverName
                        setPrinterCode(
                            wifiPrinter.id!!, wifiPrinter.driverId
                        )
                    }
                    driver = wifiPrinter.driverId?.let { loadDriver(it) };
                }
                else {
                    // The best match is the only source here. If it has no model id, the printer
                    // keeps its fields and the driver stays null.
                    bestMatch = findBestMatch(wifiPrinter)
                    if (bestMatch.modelId != null) {
                        wifiPrinter.driverId = bestMatch.modelId
                        wifiPrinter.driverName = bestMatch.driverName
                        // The driver is built from the match fields instead of being loaded by id.
                        driver = Driver.getInstance(
                            bestMatch.matchingManufacturerName,
                            bestMatch.manufacturerId,
                            bestMatch.matchingModelName,
                            bestMatch.driverName,
                            bestMatch.modelId
                        );
                        renamePrinter("", wifiPrinter, bestMatch.modelId!!);
                    }
                }
            }
            launchOnDefault {
                driverEvents.r(
                    WifiPrinterResultState(
                        uniqueId,
                        wifiPrinter, dbModelFound, bestMatch, driver
                    )
                )
            }
        } catch (e: Exception) {
            reportUtil.logMessage(TAG, null, "getWifiPrinterResult: Exception = $e")
            launchOnDefault {
                driverEvents.r(
                    WifiPrinterResultState(
                        uniqueId,
                        wifiPrinter, false, bestMatch, driver
                    )
                )
            }
        }
    }

    override fun observePrintJobs(): androidx.lifecycle.LiveData<MutableList<WifiPrinter2>> {
        val appDatabase = AppDatabase.getDatabase(App.context!!)
        return appDatabase!!.printingDao!!.getAllWifiPrinters()
    }

    interface CalrevioPrinterRepoInterface {
        fun onPrinterFailed(p0: CalrevioPrinter, exception: java.lang.Exception)
        fun onPrinterProperties(printerProperties: PrinterProperties)
        fun onCalrevioPrintersLoaded(printers: ArrayList<CalrevioPrinter>)
        fun onException(e: Exception)
        fun onFailure(t: Throwable)
        fun onWifiPrintersFound(printers: java.util.ArrayList<WifiPrinter>)
        fun onPrinterMatched(
            p0: WifiPrinter,
            p1: PrinterId,
            p2: BestMatch,
            p3: Boolean,
            p4: PrinterInfo,
            p5: PrinterCapabilitiesInfoHelper?,
            p6 : PrinterDriverProperties?
        )

        fun onError(
            e: Exception,
            printerId: PrinterId
        )
    }
}
