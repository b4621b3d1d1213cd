package com.velbetec.calrevio.repos

import android.Manifest
import android.content.pm.PackageManager
import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.service.NotificationHelper
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintNotifier
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ExceptionMessages
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import calrevio.state.GetCalrevioPrinterPropertiesErrorState
import calrevio.state.GetCalrevioPrinterPropertiesResponseState
import calrevio.state.GetCalrevioPrinterErrorState
import calrevio.state.GetCalrevioPrinterResponseState
import java.io.File
import java.util.NoSuchElementException
import java.util.UUID
import kotlin.D_2
import kotlinx.coroutines.launch

/**
 * Results are not returned to callers; each request posts a response state to driverEvents or an
 * error state to errorEvents, tagged with the caller's uniqueId.
 */
class CalrevioPrinterRepoImpl : RepositoryScope(), PrintRepository {
    private lateinit var printerApi: CalrevioPrinterApi
    private var bufferSize: Int = 0
    private lateinit var scope2: D_2
    private lateinit var loginCache: LoginCache
    private lateinit var logger: ReportUtil

    override fun getPrinterProperties(uniqueId: String, printerId: String) {
        try {
            val printerProperties = filterPaperFormats(printerApi.getPrinterProperties(printerId))
            // An empty list after paper format filtering is reported as an error with a
            // NoSuchElementException, so listeners never receive an empty properties response.
            if (printerProperties.isEmpty()) {
                launchOnDefault(this) {
                    errorEvents.post(
                        GetCalrevioPrinterPropertiesErrorState(
                            uniqueId, NoSuchElementException(), ExceptionMessages.getErrorMessage(NoSuchElementException())
                        )
                    )
                }
            } else {
                launchOnDefault(this) {
                    driverEvents.post(
                        GetCalrevioPrinterPropertiesResponseState(
                            uniqueId, printerProperties
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getPrinterProperties: Exception = $e")
            logger.logMessage(TAG, null, "getPrinterProperties: Exception = $e")
            launchOnDefault(this) {
                errorEvents.post(
                    GetCalrevioPrinterPropertiesErrorState(
                        uniqueId, e, ExceptionMessages.getErrorMessage(e)
                    )
                )
            }
        }
    }

    override fun getPrinter(uniqueId: String) {
        try {
            // Gets the calrevio printers
            val printers = printerApi.getPrinter()!!
            launchOnDefault(this) {
                driverEvents.post(
                    GetCalrevioPrinterResponseState(
                        uniqueId, printers
                    )
                )
            }
        } catch (e: Exception) {
            logger.logMessage(TAG, null, "getPrinter: Exception = $e")
            launchOnDefault(this) {
                errorEvents.post(
                    GetCalrevioPrinterErrorState(
                        uniqueId, e, ExceptionMessages.getErrorMessage(e)
                    )
                )
            }
        }
    }

    interface CalrevioPrinterRepoInterface {
        fun onWifiPrintersFound(printers: ArrayList<WifiPrinter>)
        fun onPrinterMatched(
            printer: WifiPrinter,
            printerId: PrinterId,
            result: BestMatch,
            migrateSettings: Boolean,
            printerInfo: PrinterInfo,
            printerCapabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?,
            printerDriverProperties: PrinterDriverProperties?
        )

        fun onCalrevioPrintersLoaded(printers: ArrayList<CalrevioPrinter>)
        fun onPrinterProperties(printerProperties: PrinterProperties)
        fun onException(e: Exception)
        fun onFailure(t: Throwable)
        fun onPrinterFailed(printer: CalrevioPrinter, e: Exception)
        fun onError(e: Exception, printerId: PrinterId)
    }

    override fun releaseWifiPullPrintingJob(wifiPrinter: WifiPrinter, journalEntry: JournalEntry) {
        launch {
            logger.logMessage(
                TAG,
                null,
              "Create worker to release pull print job  "
                    + journalEntry.document_name + " on wifi printer " + wifiPrinter.name+" "
            )

            // This one value is the work request tag and is also passed to the journal entry and
            // the notification, which ties all three to one job.
            val uuid: String = UUID.randomUUID().toString()
            val printer = wifiPrinter.name!!
            val pullPrintingJobId = journalEntry.pullPrintingJobId
            val pullPrintingFilename = journalEntry.pullPrintingFileName
            val filename = journalEntry.document_name!!
            val PRINT_JOB_JOURNAL_ID = createPullPrintJob(
                uuid,
                null,
                printer,
                pullPrintingJobId,
                pullPrintingFilename,
                filename,
                wifiPrinter,
                journalEntry.deleteAfterPrint
            )

            val app = App
            val notificationManager = NotificationManagerCompat.from(app.getAppContext()!!)
            val printNotifier = PrintNotifier(app.getAppContext()!!)

            // The millisecond clock is cut to its low 32 bits, so the id can be negative. Two jobs
            // started in the same millisecond get the same id.
            val notificationId = System.currentTimeMillis().toInt()
            setPrintCount(notificationId, PRINT_JOB_JOURNAL_ID)
            // This must be set before the entry is serialized below, or the worker would receive
            // the journal without its notification id.
            journalEntry.notification_id = notificationId
            val mapper = ObjectMapper()
            val journalString = mapper.writeValueAsString(journalEntry)
            val wifiPrinterString = mapper.writeValueAsString(wifiPrinter)
            val hasPostNotifications = ContextCompat.checkSelfPermission(
                app.getAppContext()!!, Manifest.permission.POST_NOTIFICATIONS
            )
            // Without the notification permission, no progress notification is shown, but the work
            // is still enqueued.
            if (hasPostNotifications == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(
                    notificationId,
                    printNotifier.buildNotification(
                        PRINT_JOB_JOURNAL_ID, notificationId, uuid, journalEntry.document_name
                    ))
            }

            // The worker waits until some network is connected, so the release may run much later
            // than this call.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The worker needs string payloads, so the printer and journal entry go in as JSON
            // made with Jackson.
            val inputData = Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_WIFI_PULL_CREATE_PRINT_JOB")
                .put("WIFI_PRINTER", wifiPrinterString)
                .put("PRINT_JOB_JOURNAL_ID", PRINT_JOB_JOURNAL_ID)
                .put("PULL_PRINTING_JOURNAL", journalString)
                .build()

            val work = OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .addTag(uuid)
                .build()
            WorkManager.getInstance(App.context!!).c(work).c()
        }
    }

    override fun setCopies(SELECTED_COPIES: Int) {
        val app = App
        NotificationHelper.cancelNotification(app.getAppContext()!!, SELECTED_COPIES)
    }

    /**
     * Deletes every file in the temp folder whose name does not match the document_name of a
     * journal entry in a kept state. Any exception, including a null state or document name, stops
     * the cleanup early and is only logged.
     */
    override fun removeUnusedTempFiles() {
        try {
            val app = App
            val database = AppDatabase.getDatabase(app.getAppContext()!!)!!
            val printingDao = database.getPrintingDao()!!
            val allJournalEntries = printingDao.getAllJournalEntries()
            val fileNames = ArrayList<String>()
            // Keep the files of jobs that are still pending, running or may be retried
            allJournalEntries.forEach { me ->
                if (me.state!! == "QUEUED"
                    || me.state!! == "RUNNING_PREPARE_UPLOAD"
                    || me.state!! == "RUNNING_UPLOAD"
                    || me.state!! == "RUNNING_PRINTING"
                    || me.state!! == "FAILED"
                    || me.state!! == "CANCELED") {
                    // Files are matched by bare name, so a kept entry protects every temp file
                    // with that name.
                    fileNames.add(me.document_name!!)
                }
            }
            val path = app.getAppContext()!!.filesDir.absolutePath + "/calrevioBlue/.temp/"
            val directory = File(path)
            // listFiles() returns null when the folder does not exist or cannot be read, and then
            // nothing is deleted.
            val files = directory.listFiles()
            if (files != null) {
                for (file in files) {
                    if (file.exists() && !fileNames.any {  it == file.name } ) {
                        file.delete()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "removeUnusedTempFiles failed because of : " + e)
        }
    }

    /**
     * The delete runs in a coroutine, so this returns before any rows are removed.
     */
    override fun deleteOlderThan(timeMillis : Long) {
        launch {
            appDatabase.getPrintingDao().deleteJournalOlderThan(timeMillis)
        }
    }

    /**
     * This also runs asynchronously. An empty list is passed to the DAO unchanged.
     */
    override fun removeDocuments(statesToDelete :List<String>) {
        launch {
            appDatabase.getPrintingDao().deleteJournalByStates(statesToDelete)
        }
    }

    companion object {
        val TAG: String = getLogTag()
    }
}
