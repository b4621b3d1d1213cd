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
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDriverProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.authentication.LoginCache
import com.velbetec.calrevio.printing.calrevioPrint.database.AppDatabase
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintNotifier
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import com.velbetec.calrevio.util.AppStandbyBucketReader
import com.velbetec.calrevio.util.PrinterCapabilitiesInfoHelper
import com.velbetec.calrevio.viewmodel.launchOnDefault
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Repository for calrevio service printers and Wi-Fi printers: loads printers and their
 * properties and schedules the work chain that prints a document.
 */
class CalrevioPrinterRepoImpl : PrintRepository, RepositoryScope() {

    companion object {
        const val PREFERENCE_FAST_PRINTING = "preferenceFastPrinting"
        const val MODE_FULL = "full"
        const val REQUEST_CODE = 1246

        val tag: String = CalrevioPrinterRepoImpl::class.java.simpleName
    }

    /**
     * Results and errors come back through these callbacks, called from launchOnDefault rather
     * than returned to the caller.
     */
    interface CalrevioPrinterRepoInterface {
        fun onPrinterProperties(printerProperties: PrinterProperties)
        fun onException(exception : Exception)
        fun onFailure(throwable: Throwable)
        fun onPrinterFailed(calrevioPrinter: CalrevioPrinter, exception: Exception)
        fun onWifiPrintersFound(printers : ArrayList<WifiPrinter>)
        fun onPrinterMatched(
            printer: WifiPrinter,
            id: PrinterId,
            state: BestMatch,
            exactMatch: Boolean,
            capabilities: PrinterInfo,
            helper: PrinterCapabilitiesInfoHelper?,
            driverProperties: PrinterDriverProperties?
        )
        fun onCalrevioPrintersLoaded(printers : ArrayList<CalrevioPrinter>)
        fun onError(exception: Exception,printerId: PrinterId)
    }

    /**
     * This must be assigned, and a user must be logged in, before setPrinterCode runs. Otherwise
     * the call throws.
     */
    private lateinit var loginCache: LoginCache

    override fun setPrinterCode(wifiPrinterId: String, modelId: String?) {
        // The model id is stored per Wi-Fi printer and per current user. A null modelId is passed
        // through to the DAO.
        AppDatabase.getDatabase(App.context!!)!!.getPrintingDao()!!
            .updateWifiPrinterModelIdByRelation(
                wifiPrinterId,
                loginCache.readUserInfo()!!.userId,
                modelId
            )
    }

    override fun updatePrinter(mSelectedPrinter: AbstractPrinter) {
        launch { updatePrinterModel(mSelectedPrinter) }
    }

    override fun cancelPrintJob(calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface) {
        launch {
            // Errors from the printer request are logged and passed to onException. On success,
            // the loaded list goes to onCalrevioPrintersLoaded.
            try {
                val printer = getCalrevioPrinterApi().getPrinter()
                launchOnDefault { calrevioPrinterRepoInterface.onCalrevioPrintersLoaded(printer) }
            } catch (t: Exception) {
                Log.d(tag, "exception ${t.printStackTrace()}")
                getReportUtil().logMessage(tag, null, "getServicePrinter: Exception = $t")
                launchOnDefault { calrevioPrinterRepoInterface.onException(t) }
            }
        }
    }

    override fun setPageRange(firstPage: Int?, lastPage: Int?, pageCount: Int) {
       launch {
            UpdatePrintedPagesCoroutine(firstPage,lastPage,pageCount)
        }
    }

    override fun printDocument(
        document: Document,
        wifiPrinter: WifiPrinter,
        printJobProperties: PrintJobProperties,
        resizing: Boolean
    ) {
        launch {
            getReportUtil().logMessage(
                tag,
                null,
                "Create worker to wifi print ${document.documentName} on ${wifiPrinter.name} with driver ${wifiPrinter.driverName} "
            )
            val appStandbyBucketReader = AppStandbyBucketReader()
            val appStandbyBucketName = appStandbyBucketReader.getStandbyBucketName()
            getReportUtil().logMessage(
                tag,
                null,
                "AppStandbyBucket:$appStandbyBucketName"
            )
            Log.d(
                tag,
                "WifiPrint with Document = ${document.documentName} " +
                        "on WifiPrinter = ${wifiPrinter.name} " +
                        "with  driver = ${wifiPrinter.driverName} " +
                        "AppStandbyBucket:$appStandbyBucketName"
            )

            // generate unique id
            val uniqueId = UUID.randomUUID().toString()
            // Throws if the printer has no name. The throw happens inside the coroutine, after the
            // log lines but before anything is stored.
            val nearbyMobilePrinterId = wifiPrinter.name!!
            // The journal entry is created before any worker exists, because every step finds its
            // job through this id. Only the compress step also receives the document, printer and
            // properties as JSON.
            val printJobJournalId = insertPrintJournalEntry(
                uniqueId,
                document,
                null,
                nearbyMobilePrinterId,
                wifiPrinter,
                printJobProperties,
                false,
                false
            )

            val notificationManager = NotificationManagerCompat.from(App.context!!)
            val notifier = PrintNotifier(App.context!!)
            // The milliseconds value is truncated to its low 32 bits, so the id may be negative.
            // Two jobs started in the same millisecond get the same id and share one notification.
            val notificationId = System.currentTimeMillis().toInt()
            // Links the notification id to the journal entry.
            setPrintCount(notificationId, printJobJournalId)

            // The notification is posted only when POST_NOTIFICATIONS is granted. The print chain
            // is enqueued either way.
            if (ContextCompat.checkSelfPermission(
                    App.context!!,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                notificationManager.notify(
                    notificationId,
                    notifier.buildCancelableNotification(
                        printJobJournalId,notificationId,uniqueId,
                        document.documentName
                    )
                )
            }

            val mapper = ObjectMapper()

            // Here only the delete step gets this constraint. It waits until a network connection
            // is available.
            val constraints =
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).build()

            val printDocumentJson = mapper.writeValueAsString(document)
            val wifiPrinterJson = mapper.writeValueAsString(wifiPrinter)

            //compress pdf or images
            val compressWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_COMPRESS_IMAGES")
                .put("PRINT_DOCUMENT_RESIZING",
                    if (resizing) {
                        1
                    } else {
                        0
                    } as Int
                )
                .put("PRINT_JOB_JOURNAL_ID", printJobJournalId).apply {

                    put("PRINT_DOCUMENT", printDocumentJson)
                    put("NOTIFICATION_ID", notificationId)
                    put("WIFI_PRINTER", wifiPrinterJson)
                    put(
                        "PRINT_PRINT_JOB_PROPERTIES",
                        mapper.writeValueAsString(printJobProperties)
                    )

                }
                .build(),uniqueId)
            
            //prepare upload worker
            val uploadWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_PREPARE_UPLOAD_PRINT_DOCUMENT")
                .put(
                    "PRINT_JOB_JOURNAL_ID",
                    printJobJournalId
                ).build(),uniqueId)

            //upload worker
            val browserUploadWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_UPLOAD_PRINT_DOCUMENT")
                .put(
                    "PRINT_JOB_JOURNAL_ID",
                    printJobJournalId
                ).build(),uniqueId)

            val printWorker = getWorkRequest(
                Data.Builder()
                .put("PROCESS_KEY", "WORKER_ACTION_NEAR_BY_PRINT_JOB")
                .put(
                    "PRINT_JOB_JOURNAL_ID",
                    printJobJournalId
                )
                .build(),uniqueId)

            //create work to delete temp file
            val deleteTempFileWorker = OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
                .setConstraints(constraints)
                .setInputData(
                    Data.Builder()
                    .put("PROCESS_KEY", "WORKER_ACTION_DELETE_TEMP_FILE")
                    .put("PRINT_DOCUMENT", printDocumentJson)
                    .build()
                )
                .addTag(uniqueId)
                .build()

            // The steps run strictly in this order, each starting only after the previous one
            // succeeds. If any step fails, WorkManager fails the later steps too, so the temp file
            // is deleted only when the whole job succeeds. Every request carries the uniqueId tag,
            // so the whole chain can be cancelled by that tag.
            WorkManager.getInstance(App.context!!)
                .beginWith(compressWorker)
                .then(uploadWorker)
                .then(browserUploadWorker)
                .then(printWorker)
                .then(deleteTempFileWorker) // delete temp file after all block for this worker done
                .enqueue()
        }
    }

    override fun buildPrintJobProperties(
        copies: Int,
        colorMode: Int,
        duplexMode: Int,
        collate: Boolean,
        orientation: Int,
        paperFormat: String,
        mediaType: Int,
        resolution: String,
        marginNode: Int?,
        marginText: String?
    ): PrintJobProperties {
        return PrintJobProperties(
            colorMode == 2,
            copies,
            collate,
            orientation,
            duplexMode,
            paperFormat,
            mediaType,
            resolution,
            marginNode,
            marginText
        )
    }

    override fun connectPrinter(calrevioPrinter: CalrevioPrinter,calrevioPrinterRepoInterface: CalrevioPrinterRepoInterface) {
        launch {
            try {
                val printerProperties =
                    getCalrevioPrinterApi().getPrinterProperties(calrevioPrinter.id!!)
                // A null properties response throws here. The catch below reports it through
                // onPrinterFailed.
                Log.d(tag, "getPrinterProperties size ${printerProperties!!.size}")
                // Paper formats are filtered before delivery. onPrinterProperties is then called
                // once per remaining entry, in list order.
                val filteredPaperFormat = this@CalrevioPrinterRepoImpl.filterPaperFormatsStatic(printerProperties)
                launchOnDefault {
                    for (printerProperty in filteredPaperFormat) {
                        calrevioPrinterRepoInterface.onPrinterProperties(printerProperty)
                    }
                }
            } catch (t: Exception) {
                Log.d(tag, "exception ${t.printStackTrace()}")
                getReportUtil().logMessage(
                    tag, null, "getServicePrinterProperties: Exception = $t")
                // Failures are logged and reported with the printer that failed; they are not
                // rethrown.
                launchOnDefault { calrevioPrinterRepoInterface.onPrinterFailed(calrevioPrinter, t) }
            }
        }
    }

}
