package com.velbetec.calrevio.repos

import android.Manifest
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.print.PrinterId
import android.print.PrinterInfo
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrintRequest
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintNotifier
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.sharedpreferences.PreferredProperties
import com.velbetec.calrevio.util.AppStandbyBucketReader
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.launch

class CalrevioPrinterRepoImpl(
    private val reportUtil: ReportUtil,
    private val retrofitApiProvider: RetrofitApiProvider,
    private var loginCache: LoginCache
) : RepositoryScope(), PrintRepository {
    private val chunkSize: Int = 8192
    private val scope: Lazy<Any?> = lazy {}
    private val printerApi: CalrevioPrinterApi = retrofitApiProvider.create(CalrevioPrinterApi::class.java)

    interface PrinterCallback {
        fun onPrinterInfoFailed(exception: Exception, printerId: PrinterId)

        fun onCalrevioPrintersLoaded(printers: ArrayList<CalrevioPrinter>)

        fun onFailure(throwable: Throwable)

        fun onWifiPrintersLoaded(printers: ArrayList<WifiPrinter>)

        fun onError(exception: Exception)

        fun onPrinterInfoReady(
            printer: WifiPrinter,
            printerId: PrinterId,
            bestMatch: BestMatch,
            isMatching: Boolean,
            printerInfo: PrinterInfo,
            capabilitiesInfoHelper: PrinterCapabilitiesInfoHelper?,
            driverProperties: PrinterDriverProperties?
        )

        fun onCalrevioPrinterFailed(printer: CalrevioPrinter, exception: Exception)

        fun onPrinterPropertiesLoaded(properties: PrinterProperties)
    }

    override fun networkPrint(
        document: Document,
        printerId: String,
        printerName: String,
        printJobProperties: PrintJobProperties,
        badgeCount: Int,
        isResizing: Boolean,
        isPullPrinting: Boolean
    ) {
        // Returns immediately. Journal insertion, the notification and enqueuing all happen inside
        // the coroutine.
        launch {
            reportUtil.logMessage(
                tag,
                null,
                "Create worker to network print " + document.documentName + " on " + printerName + " "
            )
            // Logged because the standby bucket affects how long the system may defer the queued
            // work.
            val appStandbyBucket = AppStandbyBucketReader().getStandbyBucketName()
            reportUtil.logMessage(tag, null, "AppStandbyBucket:$appStandbyBucket")
            Log.d(
                tag,
                "NetWork Print with Document = " + document.documentName + " on Printer = " + printerName + " AppStandbyBucket:" + appStandbyBucket
            )
            // A fresh uuid per call ties together the journal entry, the cancelable notification
            // and every work request in the chain.
            val uuid: String = UUID.randomUUID().toString()
            val insertPrintJournalEntryId: Int =
                insertPrintJournalEntry(
                    uuid,
                    document,
                    printerId,
                    printerName,
                    null,
                    printJobProperties,
                    isResizing,
                    isPullPrinting
                )
            // Trigger a cancelable notification
            val notificationManager = NotificationManagerCompat.from(App.context!!)
            val notifier = PrintNotifier(App.context!!)
            // Keeps only the low 32 bits of the millisecond clock, so the id can be negative or
            // wrap. For example, 4_294_967_297 ms becomes 1. The same value is both the
            // notification id and the NOTIFICATION_ID handed to the first worker.
            val counter: Int = System.currentTimeMillis().toInt()
            // Records the notification id against the journal entry before anything is posted or
            // enqueued.
            setCounter(counter, insertPrintJournalEntryId)

            // The notification is only posted when the permission is granted
            if (ContextCompat.checkSelfPermission(
                    App.context!!,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Posting again with the same id replaces the earlier notification rather than
                // adding a second one.
                notificationManager.notify(
                    counter,
                    notifier.buildCancelableNotification(
                        insertPrintJournalEntryId,
                        counter,
                        uuid,
                        document.documentName
                    )
                )
            }
            val mapper = ObjectMapper()
            // Each step waits until some network connection is available. It is not limited to
            // unmetered networks.
            val requestConstraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            // Serialized once and reused by both the first step and the temp-file cleanup step.
            val documentJson = mapper.writeValueAsString(document)
            // Only the first step receives the full job description. Every later step gets just
            // its PROCESS_KEY and the journal id. WorkManager limits serialized input Data to
            // 10240 bytes, so the document and properties JSON must fit in that.
            val managedComporessImagesData: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_COMPRESS_IMAGES",
                    "PRINT_DOCUMENT_RESIZING" to isResizing,
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId,
                    "PRINT_DOCUMENT" to documentJson,
                    "NOTIFICATION_ID" to counter,
                    "NETWORK_PRINTER_NAME" to printerName,
                    "NETWORK_PRINT_PRINTER_ID" to printerId,
                    "PRINT_PRINT_JOB_PROPERTIES" to mapper.writeValueAsString(printJobProperties),
                    "isPullPrinting" to isPullPrinting
                )
            val managedComporessImagesRequest: OneTimeWorkRequest =
                getWorkRequest(managedComporessImagesData, uuid)
            val prepareUploadRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_PREPARE_UPLOAD_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val prepareUploadPrintDocumentRequest: OneTimeWorkRequest =
                getWorkRequest(prepareUploadRequest, uuid)
            val uploadRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_UPLOAD_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val uploadWorkRequest: OneTimeWorkRequest =
                getWorkRequest(uploadRequest, uuid)
            val printRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val printWorkRequest: OneTimeWorkRequest =
                getWorkRequest(printRequest, uuid)
            val printStatusRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_MANAGED_PRINT_STATUS",
                    "PRINT_JOB_JOURNAL_ID" to insertPrintJournalEntryId
                )
            val printStatusWorkRequest: OneTimeWorkRequest =
                getWorkRequest(printStatusRequest, uuid)
            val deleteTempFileRequest: Data =
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_DELETE_TEMP_FILE",
                    "PRINT_DOCUMENT" to documentJson
                )
            // Built inline rather than through getWorkRequest, but with the same CONNECTED
            // constraint and uuid tag as the rest of the chain.
            val deleteTempFileWorkRequest: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<CalrevioWorker>()
                    .setConstraints(requestConstraints)
                    .setInputData(deleteTempFileRequest)
                    .addTag(uuid)
                    .build()
            val workManagerInstance: WorkManager = WorkManager.getInstance(App.context!!)
            // WorkManager runs these requests strictly in this order, each starting only after the
            // previous one succeeds. All of them share the uuid tag, so the whole chain can be
            // looked up or cancelled by that one tag.
            workManagerInstance
                .beginWith(managedComporessImagesRequest)
                .then(prepareUploadPrintDocumentRequest)
                .then(uploadWorkRequest)
                .then(printWorkRequest)
                .then(printStatusWorkRequest)
                .then(deleteTempFileWorkRequest)
                .enqueue()
        }
    }

    @Throws(CortadoException::class, IOException::class)
    override fun submitPrintJob(
        journalEntry: JournalEntry,
        traceId: String
    ): PrintResponse {
        val printRequest: CalrevioPrintRequest =
            CalrevioPrintRequest(
                journalEntry.pullPrintingFileName,
                null,
                null,
                journalEntry.printer_id!!,
                null,
                journalEntry.deleteAfterPrint
            )
        return printerApi.print(printRequest, traceId)!!
    }

    override fun sendDocumentWithOptions(
        journalId: Int,
        document: Document,
        printerId: String,
        printerName: String,
        printJobProperties: PrintJobProperties,
        badgeCount: Int,
        isResizing: Boolean,
        isPullPrinting: Boolean
    ) {
        launch {
            // Reuses the existing journal id instead of creating a new entry as networkPrint does.
            retryNetWorkPrint(
                journalId,
                this@CalrevioPrinterRepoImpl,
                document,
                printerId,
                printerName,
                printJobProperties,
                isResizing,
                isPullPrinting
            )
        }
    }

    override fun getSharedPreferences(): PreferredProperties {
        // Starting values: grayscale color, duplex 1, orientation 1, and nulls elsewhere. A stored
        // preference overrides a field only when its key exists.
        val properties: PreferredProperties =
            PreferredProperties(
                PrintDialogActivity.ColorState.GRAYSCALE_SELECTED.toString(),
                1,
                null,
                null,
                null,
                1,
                null
            )
        val sharedPrefs: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(App.context!!)

        if (sharedPrefs.contains(PREFERENCE_COLOR)) {
            properties.color =
                sharedPrefs.getString(
                    CalrevioPrinterRepoImpl.PREFERENCE_COLOR,
                    PrintDialogActivity.ColorState.GRAYSCALE_SELECTED.toString()
                )!!
        }
        // Read without a contains check. Its default of 1 matches the constructor value, so a
        // missing key gives the same result.
        properties.duplexMode = sharedPrefs.getInt(
            "preferenceDuplex", 1
        )
        if (sharedPrefs.contains(CalrevioPrinterRepoImpl.Companion.PREFERENCE_RESOLUTION)) {
            properties.resolution = sharedPrefs.getString(
                CalrevioPrinterRepoImpl.Companion.PREFERENCE_RESOLUTION, "Auto"
            )
        }
        if (sharedPrefs.contains("preferencePaperFormat")) {
            properties.paperFormat = sharedPrefs.getString(
                "preferencePaperFormat", "A4"
            )!!
        }
        if (sharedPrefs.contains("preferencePaperFormatId")) {
            properties.paperFormatId = sharedPrefs.getInt(
                "preferencePaperFormatId", 0
            )
        }
        if (sharedPrefs.contains("preferenceOrientation")) {
            properties.orientation = sharedPrefs.getInt(
                "preferenceOrientation", 1
            )
        }
        if (sharedPrefs.contains("preferenceTray")) {
            // -1 applies only if the key exists but getInt falls back. A missing key leaves the
            // constructor's null.
            properties.trayId = sharedPrefs.getInt("preferenceTray", -1)
        }
        return properties
    }

    companion object {
        /**
         * These key strings must match whatever writes these preferences. Renaming one silently
         * drops the saved value.
         */
        const val PREFERENCE_COLOR = "preferenceColor"
        const val PREFERENCE_RESOLUTION = "preferenceResolution"

        val tag: String = CalrevioPrinterRepoImpl::class.java.simpleName
    }
}
