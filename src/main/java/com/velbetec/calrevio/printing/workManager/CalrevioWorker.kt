/*
 * Runs one step of a print job per WorkManager execution, choosing the step from the action string
 * under PROCESS_KEY in the input data and returning, as output Data, the values the following step
 * reads. Managed printing passes a JSON-serialized Document through image compression, upload
 * preparation, upload, job submission and status polling. Nearby printing follows a similar path
 * but ends by streaming the document to a WifiPrinter, and pull printing submits or streams a
 * stored JournalEntry and may then poll its status. Most steps write their progress to the journal
 * through PrintRepository.setPrinterSettings; on failure they record the job through
 * PrintJobRepository and post an error or retry notification through PrintNotifier. The shared
 * companion list stoppedJobIds is checked on entry and inside the polling loops, so a job whose id
 * appears there ends at the next check.
 */
package com.velbetec.calrevio.printing.workManager

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.exception.FileNotFoundException
import com.velbetec.calrevio.httplibrary.exception.InvalidResponseException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrepareUploadResult
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobStatus
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintResponse
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintNotifier
import com.velbetec.calrevio.repos.PrintJobRepository
import com.velbetec.calrevio.repos.PrintRepository
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import com.velbetec.calrevio.util.ImageCompressor
import org.koin.java.KoinJavaComponent.inject
import java.io.BufferedInputStream
import java.util.UUID

/**
 * A WorkManager Worker: doWork runs synchronously on a background thread and returns
 * Result.success, with or without output Data, or Result.failure. This one class serves every
 * print action. The input data decides which branch runs, and all branches share the injected
 * repositories, the notifier and the report logger built at construction.
 */
class CalrevioWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    /**
     * Resolved lazily through Koin on first access, so a missing PrintRepository definition fails
     * only when a branch first uses it. Nearly every branch uses it to move the journal entry
     * between states such as RUNNING_UPLOAD, SUCCESS and FAILED.
     */
    private val printRepository: PrintRepository by inject(PrintRepository::class.java)
    /**
     * Also injected lazily through Koin. In this worker it is used only on failure paths, to
     * record a job's stage name, ids, printer and error text through queuePrintJob,
     * updatePrinterSetting, saveJobFields, updateJobFields or setPrintTarget.
     */
    private val managedRepository: PrintJobRepository by inject(PrintJobRepository::class.java)
    /**
     * Kept so that doWork can read inputData from the parameters the worker was created with.
     */
    private val workerParameters: WorkerParameters = workerParams
    /**
     * The notifier is built from App.context, which must already be set when the worker is
     * created or construction throws. reportUtil uses the worker's own context.
     */
    private val notifier = PrintNotifier(App.context!!)
    private val reportUtil = ReportUtil(appContext)


    /**
     * The action constants are the values a request stores under PROCESS_KEY to choose a branch of
     * doWork. The other *_KEY constants name the entries of the input and output Data that the
     * branches read and write. Every output reuses these names, so each step's output keys match
     * the next step's input keys.
     */
    companion object {
        const val NEAR_BY_PRINT_JOB_ACTION = "WORKER_ACTION_NEAR_BY_PRINT_JOB"
        const val PRINT_PULL_PRINTING_JOB_ACTION = "WORKER_ACTION_PRINT_PULL_PRINTING_JOB"

        const val WIFI_PULL_CREATE_PRINT_JOB_ACTION = "WORKER_ACTION_WIFI_PULL_CREATE_PRINT_JOB"

        const val PULL_PRINT_STATUS_ACTION = "WORKER_ACTION_PULL_PRINT_STATUS"

        // Holds an Int. The branches read it with as Int, so it must be stored as an Int; a Long
        // or a String here would make the cast throw.
        const val NOTIFICATION_ID_KEY = "NOTIFICATION_ID"
        const val PREPARE_UPLOAD_RESULT_KEY = "PREPARE_UPLOAD_RESULT"
        const val PRINT_DOCUMENT_KEY = "PRINT_DOCUMENT"
        const val PRINT_JOB_PROPERTIES_KEY = "PRINT_PRINT_JOB_PROPERTIES"
        const val PRINT_JOB_JOURNAL_ID_KEY = "PRINT_JOB_JOURNAL_ID"
        // Read as data[...] == 1, so only an Int 1 turns resizing on. A missing key, 0, or any
        // other stored value, such as 2 or Boolean true, yields 0 or false. Each step writes back
        // the normalized 0 or 1.
        const val PRINT_DOCUMENT_RESIZING_KEY = "PRINT_DOCUMENT_RESIZING"
        // This key and the next carry the printer name and id as strings. The managed branches
        // read them into locals whose names do not always match the key, but each branch writes
        // every value back under the key it came from. As a result, the key contents pass through
        // the chain unchanged.
        const val NETWORK_PRINTER_NAME_KEY = "NETWORK_PRINTER_NAME"
        const val NETWORK_PRINT_PRINTER_ID_KEY = "NETWORK_PRINT_PRINTER_ID"
        const val NETWORK_PRINT_DOCUMENT_RESULT_KEY = "NETWORK_PRINT_DOCUMENT_RESULT"
        // Stored as an Int flag. As with the resize key, only the value 1 counts as pull printing,
        // and the normalized 0 or 1 is forwarded.
        const val PULL_PRINTING_KEY = "isPullPrinting"
        const val WIFI_PRINTER_KEY = "WIFI_PRINTER"
        const val WIFI_PRINT_JOB_KEY = "WIFI_PRINT_JOB"

        // Written by the pull submission step and read by the pull status step. The first key
        // holds the PrintResponse JSON and the second the JournalEntry JSON.
        const val PULL_PRINTER_RESULT_KEY = "PULL_PRINTER_RESULT"
        const val PULL_PRINTING_JOURNAL_KEY = "PULL_PRINTING_JOURNAL"

        // One Jackson ObjectMapper shared by every worker instance. It only converts Document,
        // PrintJobProperties, PrepareUploadResult, PrintResponse, WifiPrinter, PrintJobStatus and
        // JournalEntry values to and from JSON strings. Strings are needed because Data entries
        // can hold only primitives, strings and arrays of them.
        private val JSON_MAPPER = ObjectMapper()
        // Names the input entry that holds the action string. doWork reads the same name written
        // as a literal, so the two must stay equal.
        const val PROCESS_KEY = "PROCESS_KEY"
        // Read only by the driver download branch, which passes its value to
        // requestWifiDriverFromBackend.
        const val UNIQUE_ID_KEY = "UNIQUE_ID"
        const val DRIVER_DOWNLOAD_ACTION = "WORKER_ACTION_DRIVER_DOWNLOAD_DRIVER"
        const val DELETE_TEMP_FILE_ACTION = "WORKER_ACTION_DELETE_TEMP_FILE"
        const val MANAGED_COMPRESS_IMAGES_ACTION = "WORKER_ACTION_MANAGED_COMPRESS_IMAGES"
        const val MANAGED_PREPARE_UPLOAD_ACTION =
            "WORKER_ACTION_MANAGED_PREPARE_UPLOAD_PRINT_DOCUMENT"
        const val MANAGED_UPLOAD_ACTION = "WORKER_ACTION_MANAGED_UPLOAD_PRINT_DOCUMENT"
        const val MANAGED_PRINT_ACTION = "WORKER_ACTION_MANAGED_PRINT_DOCUMENT"
        const val MANAGED_PRINT_STATUS_ACTION = "WORKER_ACTION_MANAGED_PRINT_STATUS"
        const val NEAR_BY_COMPRESS_IMAGES_ACTION = "WORKER_ACTION_NEAR_BY_COMPRESS_IMAGES"
        const val NEAR_BY_PREPARE_UPLOAD_ACTION =
            "WORKER_ACTION_NEAR_BY_PREPARE_UPLOAD_PRINT_DOCUMENT"
        const val NEAR_BY_UPLOAD_ACTION = "WORKER_ACTION_NEAR_BY_UPLOAD_PRINT_DOCUMENT"
        // The class's simple name, used as the Log tag and as the tag argument of every
        // reportUtil.logMessage and logFileInfo call.
        val LOG_TAG: String = CalrevioWorker::class.java.simpleName
        // Ids of jobs that should stop, compared with the jobId derived from the request tags. The
        // list lives in the companion, so all worker instances share it, and this class only reads
        // it. Its declared type is the read-only List, so changing it means reassigning the
        // property. doWork checks it on entry and between status polls; a match ends the branch.
        var stoppedJobIds: List<String> = mutableListOf<String>()
    }

    /**
     * Logs the exception and picks the notification for a failed managed step. An instance of the
     * imported httplibrary FileNotFoundException gets a plain error notification with the
     * localized file-not-found text. Anything else, including a null e, gets a network retry
     * notification carrying the document, printer and properties, so the job can be offered again.
     * Branches that find a bad result without an exception pass null, so they always get the retry
     * notification.
     */
    private fun notifyPrintFailure(
        notificationId: Int,
        e: Exception?,
        notifier: PrintNotifier,
        document: Document,
        printerId: String,
        printerName: String,
        properties: PrintJobProperties,
        isResizing: Boolean
    ) {
        Log.d(LOG_TAG, e.toString())
        // This check uses the imported httplibrary FileNotFoundException. The upload branches test
        // java.io.FileNotFoundException by its full name, which is a different class.
        if (e is FileNotFoundException) {
            var errorMessage = App.context!!.getString(R.string.print_error_file_not_found)
            notifier.showErrorNotification(notificationId, errorMessage, e)
        } else {
            notifier.showNetworkRetryNotification(
                notificationId, document, printerId, printerName,
                properties, isResizing
            )
        }
    }

    /**
     * Nearby counterpart of notifyPrintFailure. It applies the same file-not-found test and
     * message, but its retry notification carries the WifiPrinter object instead of a printer id
     * and name. Unlike notifyPrintFailure, it logs nothing.
     */
    private fun notifyNearByPrintFailure(
        notificationId: Int,
        e: Exception?,
        notifier: PrintNotifier,
        document: Document,
        printer: WifiPrinter,
        properties: PrintJobProperties,
        isResizing: Boolean
    ) {
        if (e is FileNotFoundException) {
            var errorMessage = App.context!!.getString(R.string.print_error_file_not_found)
            notifier.showErrorNotification(notificationId, errorMessage, e)
        } else {
            notifier.showNearbyRetryNotification(
                notificationId,
                document,
                printer,
                properties,
                isResizing
            )
        }
    }

    /**
     * Pull printing has no separate error notice. Every pull failure path calls this, and it only
     * shows the pull retry notification for the given journal entry.
     */
    private fun releasePullEntry(
        notifier: PrintNotifier,
        pullPrintingJournal: JournalEntry
    ) {
        notifier.showPullRetryNotification(pullPrintingJournal)
    }

    /**
     * Reads the input Data, derives jobId and uniqueId from the request tags and dispatches on
     * PROCESS_KEY. Each branch parses its inputs before its try block. A missing key, a wrong type
     * in an as cast or unparsable JSON therefore throws straight out of doWork, with no journal
     * update and no notification. Inside the try, a branch sets a RUNNING_* state and makes its
     * repository calls. It then returns success with the keys the next step needs, or failure
     * after recording the job and notifying.
     */
    override fun doWork(): Result {
        val inputData = workerParameters.inputData
        // keyValueMap holds the stored values boxed as Any?. That is why the branches compare
        // flags with == 1 and cast ids with as Int.
        val data: Map<String, Any?> = inputData.keyValueMap
        // WorkManager adds the worker's class name as a tag, so this set is never empty and
        // iterator().next() below always has an element.
        val tags = tags
        // jobId is the first tag that contains a dash; with none, it falls back to the first tag
        // in the set. The worker's class-name tag has no dash, so a request needs its own dashed
        // tag to get a stable id. Example: tags
        // {"com.velbetec.calrevio.printing.workManager.CalrevioWorker", "7e1a-42"} gives jobId =
        // "7e1a-42".
        val jobId: String = tags.firstOrNull { it.contains("-") } ?: tags.iterator().next()
        // Unlike jobId, this falls back to a fresh random UUID when no tag contains a dash. Each
        // run of an untagged request therefore passes a different uniqueId to the repositories.
        // With a dashed tag, jobId and uniqueId are the same string.
        val uniqueId = tags.firstOrNull { it.contains("-") } ?: UUID.randomUUID().toString()

        // A job already listed as stopped ends here with success and no output. A dependent step
        // then gets no output keys from this one. Any later step tagged with the same dashed id
        // also returns at this check.
        if (stoppedJobIds.contains(jobId))
            return Result.success()
        // Example: input without this key gives null, which matches no branch, so the when is
        // skipped and doWork returns Result.success() with no output at the end.
        when (data["PROCESS_KEY"]) {
            // Calls requestWifiDriverFromBackend with the id from the input data and "full". This
            // branch has no try block, so an exception from the repository propagates out of
            // doWork.
            DRIVER_DOWNLOAD_ACTION -> {
                Log.d(LOG_TAG, "$DRIVER_DOWNLOAD_ACTION: $id")
                // This local shadows the tag-derived uniqueId for the rest of the branch, so the
                // driver request uses the id from the input data, not the one from the tags.
                val uniqueId = data[UNIQUE_ID_KEY] as String
                // store new the printer driver setting as full
                printRepository.requestWifiDriverFromBackend(uniqueId, "full")
                return Result.success()
            }

            // First managed step. It shows a cancelable notification, sets RUNNING_PREPARE_UPLOAD
            // and, when resizing is on, replaces the document with a compressed copy. The output
            // carries the document, compressed or not, plus every value the prepare-upload step
            // reads except the journal id. No step writes the journal id to output, so each
            // request must carry it in its own input.
            MANAGED_COMPRESS_IMAGES_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) 1 else 0
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val printerId = data[NETWORK_PRINTER_NAME_KEY] as String
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerName = data[NETWORK_PRINT_PRINTER_ID_KEY] as String
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                val isPullPrinting = if (data[PULL_PRINTING_KEY] == 1) 1 else 0

                try {
                    Log.i(LOG_TAG, "WORKER_ACTION_COMPRESS_IMAGES: id= $id")
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "WORKER_ACTION_COMPRESS_IMAGES:  documentName = ${document.documentName} "
                    )
                    reportUtil.logFileInfo(
                        LOG_TAG,
                        journalEntryId.toString(),
                        document.documentPath,
                        document.documentName
                    )

                    // Receives jobId, the same value this worker compares with stoppedJobIds,
                    // together with the journal entry id and the notification id from the input.
                    notifier.showCancelableNotification(
                        journalEntryId,
                        notificationId,
                        jobId,
                        document.documentName,
                        printerId
                    )
                    // Both this step and the prepare-upload step set RUNNING_PREPARE_UPLOAD, so
                    // the journal shows a single state across compression and upload preparation.
                    printRepository.setPrinterSettings(
                        "RUNNING_PREPARE_UPLOAD",
                        journalEntryId,
                        "NOERROR"
                    )
                    // A compression failure does not fail the step. The inner catch logs it and
                    // keeps the original JSON, so the chain continues with the uncompressed
                    // document. Only failures outside this block, such as in the notification or
                    // journal calls, reach the outer catch. Example: with resize 1, if compress()
                    // throws, compressedDocument equals documentString.
                    val compressedDocument = if (resize != 0) {
                        try {
                            val compressedDocument = ImageCompressor(document).compress()
                            reportUtil.logFileInfo(
                                LOG_TAG,
                                journalEntryId.toString(),
                                compressedDocument.documentPath,
                                compressedDocument.documentName
                            )
                            // The compressed Document is serialized again, so its new path and
                            // name replace the original in PRINT_DOCUMENT_KEY for every later
                            // step.
                            JSON_MAPPER.writeValueAsString(compressedDocument)
                        } catch (e: Exception) {
                            Log.d(LOG_TAG, "Image Compression failed ${e.localizedMessage}")
                            reportUtil.logMessage(
                                LOG_TAG,
                                journalEntryId.toString(),
                                "Image Compression failed for with  ${e.localizedMessage}"
                            )
                            documentString

                        }

                    } else {
                        documentString
                    }
                    Log.i(
                        LOG_TAG,
                        "WORKER_ACTION_COMPRESS_IMAGES: id= $id tag = . Finished"
                    )
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(), "Image WORKER_ACTION_COMPRESS_IMAGES failed: Finished\""
                    )
                    // The original properties JSON string is forwarded rather than a re-serialized
                    // copy of the parsed object, so the next step receives exactly what came in.
                    var output =
                        workDataOf(
                            PRINT_DOCUMENT_KEY to compressedDocument,
                            PRINT_DOCUMENT_RESIZING_KEY to resize,
                            NETWORK_PRINTER_NAME_KEY to printerId,
                            NOTIFICATION_ID_KEY to notificationId,
                            NETWORK_PRINT_PRINTER_ID_KEY to printerName,
                            PRINT_JOB_PROPERTIES_KEY to propertiesString,
                            PULL_PRINTING_KEY to isPullPrinting,
                        )
                    return Result.success(output)
                } catch (e: Exception) {
                    Log.d(
                        LOG_TAG,
                        "WORKER_ACTION_COMPRESS_IMAGES $e"
                    )

                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "WORKER_ACTION_COMPRESS_IMAGES exception= ${e}"
                    )
                    notifyPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printerName,
                        printerId,
                        properties,
                        resize != 0
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }


            // Second managed step. It calls prepareUpload with uniqueId and serializes the
            // PrepareUploadResult into PREPARE_UPLOAD_RESULT_KEY, which both the upload step and
            // the print step parse. The document JSON is forwarded as received.
            MANAGED_PREPARE_UPLOAD_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) 1 else 0
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val printerId = data[NETWORK_PRINT_PRINTER_ID_KEY] as String
                val printerName = data[NETWORK_PRINTER_NAME_KEY] as String
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                val isPullPrinting = if (data[PULL_PRINTING_KEY] == 1) 1 else 0
                try {
                    Log.i(LOG_TAG, "WORKER_ACTION_PREPARE_UPLOAD_PRINT_DOCUMENT: id= $id")
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(), "WORKER_ACTION_PREPARE_UPLOAD_PRINT_DOCUMENT: documentName = ${document.documentName}"
                    )
                    notifier.showCancelableNotification(
                        journalEntryId,
                        notificationId,
                        jobId,
                        document.documentName,
                        printerName
                    )
                    printRepository.setPrinterSettings(
                        "RUNNING_PREPARE_UPLOAD",
                        journalEntryId,
                        "NOERROR"
                    )
                    // uniqueId comes from the tags. With a dashed tag, the same id reaches
                    // prepareUpload here and sendPrintRequest and getPrintJobStatus later.
                    val prepareUploadResult =
                        printRepository.prepareUpload(uniqueId)
                    // Serialized so the result object can travel in Data as a string. The full
                    // JSON is also written to the report log.
                    val prepareUploadResultString =
                        JSON_MAPPER.writeValueAsString(prepareUploadResult)
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "WORKER_ACTION_PREPARE_UPLOAD_PRINT_DOCUMENT: response = ${prepareUploadResultString}"
                    )
                    var output =
                        workDataOf(
                            PREPARE_UPLOAD_RESULT_KEY to prepareUploadResultString,
                            PRINT_DOCUMENT_RESIZING_KEY to resize,
                            PRINT_DOCUMENT_KEY to documentString,
                            NETWORK_PRINTER_NAME_KEY to printerName,
                            NOTIFICATION_ID_KEY to notificationId,
                            NETWORK_PRINT_PRINTER_ID_KEY to printerId,
                            PRINT_JOB_PROPERTIES_KEY to propertiesString,
                            PULL_PRINTING_KEY to isPullPrinting,
                        )
                    return Result.success(output)

                } catch (e: Exception) {
                    // On failure the job is queued under the stage name prepareUpload, with the
                    // printer values, the properties, the pull flag and the exception text, before
                    // the notification and the FAILED state.
                    Log.d(LOG_TAG, "$MANAGED_PREPARE_UPLOAD_ACTION $e")
                    managedRepository.queuePrintJob(
                        "prepareUpload",
                        uniqueId,
                        printerName,
                        printerId,
                        properties,
                        isPullPrinting != 0,
                        e.toString()
                    )
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "$MANAGED_PREPARE_UPLOAD_ACTION: exception= ${e}"
                    )

                    notifyPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printerId,
                        printerName,
                        properties,
                        resize != 0
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )

                    return Result.failure()
                }
            }

            // Third managed step. It sets RUNNING_UPLOAD, uploads the document using the prepared
            // upload result and, on success, forwards the same keys unchanged for the print step.
            MANAGED_UPLOAD_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) 1 else 0
                val prepareUploadResultString = data[PREPARE_UPLOAD_RESULT_KEY] as String
                val prepareUploadResult: PrepareUploadResult = JSON_MAPPER.readValue(
                    prepareUploadResultString,
                    PrepareUploadResult::class.java
                )
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val printerId = data[NETWORK_PRINTER_NAME_KEY] as String
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerName = data[NETWORK_PRINT_PRINTER_ID_KEY] as String
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                val isPullPrinting = if (data[PULL_PRINTING_KEY] == 1) 1 else 0
                try {
                    Log.i(LOG_TAG, "WORKER_ACTION_UPLOAD_PRINT_DOCUMENT: id= ${id}")
                    reportUtil.logMessage(
                        LOG_TAG, journalEntryId.toString(),
                        "WORKER_ACTION_UPLOAD_PRINT_DOCUMENT: documentName = ${document.documentName} "
                    )
                    // The entry stays in RUNNING_UPLOAD for the whole upload call, until this
                    // branch's failure path or the print step changes it.
                    printRepository.setPrinterSettings("RUNNING_UPLOAD", journalEntryId, "NOERROR")
                    printRepository.uploadDocument(prepareUploadResult, document)
                    var output =
                        workDataOf(
                            PREPARE_UPLOAD_RESULT_KEY to prepareUploadResultString,
                            PRINT_DOCUMENT_RESIZING_KEY to resize,
                            PRINT_DOCUMENT_KEY to documentString,
                            NETWORK_PRINTER_NAME_KEY to printerId,
                            NOTIFICATION_ID_KEY to notificationId,
                            NETWORK_PRINT_PRINTER_ID_KEY to printerName,
                            PRINT_JOB_PROPERTIES_KEY to propertiesString,
                            PULL_PRINTING_KEY to isPullPrinting,
                        )
                    return Result.success(output)
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$MANAGED_UPLOAD_ACTION $e")
                    // Recorded under the stage name azureUpload, with the same fields as the
                    // prepare-upload failure.
                    managedRepository.queuePrintJob(
                        "azureUpload",
                        uniqueId,
                        printerId,
                        printerName,
                        properties,
                        isPullPrinting != 0,
                        e.toString()
                    )
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "${MANAGED_UPLOAD_ACTION}: exception=  ${e}"
                    )
                    notifyPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printerName,
                        printerId,
                        properties,
                        resize != 0
                    )
                    // Only a java.io.FileNotFoundException marks the entry FAILED_COMPLETE; every
                    // other exception gives FAILED. The notification choice above tests the
                    // httplibrary class instead.
                    if (e is java.io.FileNotFoundException)
                        printRepository.setPrinterSettings(
                            "FAILED_COMPLETE",
                            journalEntryId,
                            JournalEntry.getErrorType(e).name
                        )
                    else
                        printRepository.setPrinterSettings(
                            "FAILED",
                            journalEntryId,
                            JournalEntry.getErrorType(e).name
                        )
                    return Result.failure()
                }
            }


            // Fourth managed step. It sends the print request for the uploaded document and
            // forwards the resulting PrintResponse JSON to the status step as
            // NETWORK_PRINT_DOCUMENT_RESULT_KEY. A response whose jobid is null or empty is
            // handled as a failure, even though no exception was thrown.
            MANAGED_PRINT_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) 1 else 0
                val prepareUploadResultString = data[PREPARE_UPLOAD_RESULT_KEY] as String
                val prepareUploadResult: PrepareUploadResult = JSON_MAPPER.readValue(
                    prepareUploadResultString,
                    PrepareUploadResult::class.java
                )
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val printerId = data[NETWORK_PRINTER_NAME_KEY] as String
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerName = data[NETWORK_PRINT_PRINTER_ID_KEY] as String
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                val isPullPrinting = if (data[PULL_PRINTING_KEY] == 1) 1 else 0
                try {
                    Log.i(LOG_TAG, "WORKER_ACTION_PRINT_DOCUMENT: id= $id")
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "WORKER_ACTION_PRINT_DOCUMENT: printerName= $printerId, documentName = ${document.documentName}, printerID= ${data[NETWORK_PRINT_PRINTER_ID_KEY]}"
                    )
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "WORKER_ACTION_PRINT_DOCUMENT: properties: $propertiesString"
                    )
                    // RUNNING_CREATE_JOB covers the time from here until the status step sets
                    // RUNNING_PRINTING.
                    printRepository.setPrinterSettings(
                        "RUNNING_CREATE_JOB",
                        journalEntryId,
                        "NOERROR"
                    )
                    // The printer argument is read directly from NETWORK_PRINT_PRINTER_ID_KEY, the
                    // same key that also feeds the local printerName.
                    val result = printRepository.sendPrintRequest(
                        prepareUploadResult,
                        document,
                        properties,
                        data[NETWORK_PRINT_PRINTER_ID_KEY] as String,
                        uniqueId
                    )
                    // Example: with jobid "", the job is queued as managedPrint with the whole
                    // response JSON as its error text. The retry notification is shown (e is
                    // null), FAILED is set and failure is returned, so a dependent status step in
                    // the chain does not run.
                    if (result.jobid.isNullOrEmpty()) {
                        Log.d(LOG_TAG, "$MANAGED_PRINT_ACTION job Id is null or Empty")
                        managedRepository.queuePrintJob(
                            "managedPrint",
                            uniqueId, printerId, printerName, properties, isPullPrinting != 0,
                            JSON_MAPPER.writeValueAsString(result)
                        )
                        reportUtil.logMessage(
                            LOG_TAG,
                            journalEntryId.toString(), "$MANAGED_PRINT_ACTION: job Id is null or Empty"
                        )
                        notifyPrintFailure(
                            notificationId,
                            null,
                            notifier,
                            document,
                            printerName,
                            printerId,
                            properties,
                            resize != 0
                        )
                        // getErrorType receives a new Exception because nothing was thrown here.
                        // The stored error type is whatever it maps a plain Exception to; the
                        // status branches below do the same.
                        printRepository.setPrinterSettings(
                            "FAILED",
                            journalEntryId,
                            JournalEntry.getErrorType(Exception()).name
                        )
                        return Result.failure()
                    } else {
                        val printResponseString = JSON_MAPPER.writeValueAsString(result)
                        reportUtil.logMessage(
                            LOG_TAG,
                            journalEntryId.toString(),
                            "WORKER_ACTION_PRINT_DOCUMENT: printResponse: $printResponseString"
                        )
                        var output =
                            workDataOf(
                                NETWORK_PRINT_DOCUMENT_RESULT_KEY to printResponseString,
                                PRINT_DOCUMENT_RESIZING_KEY to resize,
                                PRINT_DOCUMENT_KEY to documentString,
                                NETWORK_PRINTER_NAME_KEY to printerId,
                                NOTIFICATION_ID_KEY to notificationId,
                                NETWORK_PRINT_PRINTER_ID_KEY to printerName,
                                PRINT_JOB_PROPERTIES_KEY to propertiesString,
                                PULL_PRINTING_KEY to isPullPrinting,
                            )

                        return Result.success(output)
                    }
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$MANAGED_PRINT_ACTION $e")
                    managedRepository.queuePrintJob(
                        "managedPrint",
                        uniqueId,
                        printerId,
                        printerName,
                        properties,
                        isPullPrinting != 0,
                        e.toString()
                    )
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$MANAGED_PRINT_ACTION: exception= ${e}")
                    notifyPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printerName,
                        printerId,
                        properties,
                        resize != 0
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }

            // Last managed step. It polls the job status using the PrintResponse from the print
            // step until a status ends the job or the job is stopped. Here resize and
            // isPullPrinting are Booleans rather than the 0/1 Ints of the earlier steps, because
            // nothing is forwarded to another step.
            MANAGED_PRINT_STATUS_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) true else false
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val printerId = data[NETWORK_PRINTER_NAME_KEY] as String
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerName = data[NETWORK_PRINT_PRINTER_ID_KEY] as String
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                // The print step's response JSON. getPrintJobStatus receives this parsed
                // PrintResponse on every poll.
                val printResponseString = data[NETWORK_PRINT_DOCUMENT_RESULT_KEY] as String
                val printResponse = JSON_MAPPER.readValue(
                    printResponseString,
                    PrintResponse::class.java
                )
                val isPullPrinting = if (data[PULL_PRINTING_KEY] == 1) true else false
                try {
                    Log.i(LOG_TAG, "WORKER_ACTION_PRINT_STATUS: id= $id ")
                    // Set once before polling starts. After that, the loop only writes the page
                    // range and the final state.
                    printRepository.setPrinterSettings(
                        "RUNNING_PRINTING",
                        journalEntryId,
                        "NOERROR"
                    )
                    // Becomes true after any poll that returns status 129 and stays true. Once it
                    // is set, a later status outside 0, 129 and 1246 counts as success instead of
                    // failure.
                    var dataSend = false

                    // Poll the job status until it finishes, fails or the job is stopped
                    loop@ do {

                        // Checked before every status request, so a stop takes effect by the next
                        // poll at the latest.
                        if (stoppedJobIds.contains(jobId))
                            break@loop
                        // One status request per pass. Each result is logged as JSON, so a long
                        // wait adds one report line per pass.
                        val statusResponse: PrintJobStatus =
                            printRepository.getPrintJobStatus(printResponse, uniqueId)
                        val statusString = JSON_MAPPER.writeValueAsString(statusResponse)
                        reportUtil.logMessage(
                            LOG_TAG,
                            journalEntryId.toString(),
                            "WORKER_ACTION_PRINT_STATUS: status: $statusString"
                        )

                        // Example: polls returning 1246, 129, 129, 7 wait, then wait and record
                        // pages twice, then reach the else branch with dataSend true and end in
                        // SUCCESS. The sequence 1246, 7 ends in FAILED, because no 129 came before
                        // the 7.
                        when (statusResponse.jobstatus) {

                            // Status 0 ends with success only while the job is not stopped. If the
                            // job is stopped, this branch does nothing and the check at the top of
                            // the loop breaks out on the next pass.
                            0 -> {
                                if (!stoppedJobIds.contains(jobId)) {
                                    statusResponse.let {
                                        printRepository.setPageRange(
                                            it.jobpagestotal,
                                            it.jobpagesprinted,
                                            journalEntryId
                                        )
                                    }
                                    printRepository.setPrinterSettings(
                                        "SUCCESS",
                                        journalEntryId,
                                        "NOERROR"
                                    )
                                    // Both arms show the same notification. For pull printing,
                                    // setRetryCount is also called on the journal entry.
                                    if (isPullPrinting) {
                                        printRepository.setRetryCount(journalEntryId)
                                        notifier.showStatusNotification(
                                            notificationId,
                                            document.documentName,
                                            printerId
                                        )
                                    } else {
                                        notifier.showStatusNotification(
                                            notificationId,
                                            document.documentName,
                                            printerId
                                        )
                                    }
                                    return Result.success()
                                }
                            }

                            // Only this status and 1246 pause through waitForUpload(5000) before
                            // the next poll. The stop check after the pause keeps a stopped job
                            // from recording pages. There is no poll limit, so the loop continues
                            // as long as these two statuses keep coming.
                            129 -> {
                                printRepository.waitForUpload(5000)
                                if(stoppedJobIds.contains(jobId))
                                     break@loop
                                statusResponse.let {
                                    printRepository.setPageRange(
                                        it.jobpagestotal,
                                        it.jobpagesprinted,
                                        journalEntryId
                                    )
                                }
                                dataSend = true
                            }

                            1246 -> {
                                printRepository.waitForUpload(5000)
                                if(stoppedJobIds.contains(jobId))
                                     break@loop
                            }

                            else -> {
                                // Any other status is a success if a 129 was seen and the job is
                                // not stopped. Otherwise the job is queued as managedStatus with
                                // the status JSON, the retry notification is shown and the entry
                                // is marked FAILED.
                                if (dataSend && !stoppedJobIds.contains(jobId)) {
                                    printRepository.setPrinterSettings(
                                        "SUCCESS",
                                        journalEntryId,
                                        "NOERROR"
                                    )
                                    if (isPullPrinting) {
                                        printRepository.setRetryCount(journalEntryId)
                                        notifier.showStatusNotification(
                                            notificationId,
                                            document.documentName,
                                            printerId
                                        )
                                    } else {
                                        notifier.showStatusNotification(
                                            notificationId,
                                            document.documentName,
                                            printerId
                                        )
                                    }
                                    return Result.success()
                                }
                                managedRepository.queuePrintJob(
                                    "managedStatus", uniqueId, printerId, printerName, properties,
                                    isPullPrinting, "Failed with statusResponse =${
                                        JSON_MAPPER.writeValueAsString(
                                            statusResponse
                                        )
                                    }"
                                )
                                notifyPrintFailure(
                                    notificationId, null, notifier,
                                    document, printerName, printerId, properties, resize
                                )

                                printRepository.setPrinterSettings(
                                    "FAILED",
                                    journalEntryId,
                                    JournalEntry.getErrorType(Exception()).name
                                )
                                return Result.failure()
                            }

                        }

                    } while (true)

                    // The loop is left only through a break taken when jobId is in stoppedJobIds,
                    // so these checks normally reach the failure return below. The success path
                    // and the Undefined state path run only if the list no longer holds jobId when
                    // execution gets here.
                    if (dataSend && !stoppedJobIds.contains(jobId)) {
                        printRepository.setPrinterSettings(
                            "SUCCESS",
                            journalEntryId,
                            "NOERROR"
                        )
                        if (isPullPrinting) {
                            printRepository.setRetryCount(journalEntryId)
                            notifier.showStatusNotification(
                                notificationId,
                                document.documentName,
                                printerId
                            )
                        } else {
                            notifier.showStatusNotification(
                                notificationId,
                                document.documentName,
                                printerId
                            )
                        }
                        return Result.success()
                    }
                    // A stopped job returns failure without changing the journal entry or posting
                    // a notification.
                    if (stoppedJobIds.contains(jobId)) return Result.failure()

                    // Undefined state is the error text used when the loop ended by a break, the
                    // list no longer holds jobId and no 129 was seen.
                    managedRepository.queuePrintJob(
                        "managedStatus", uniqueId, printerId, printerName, properties,
                        isPullPrinting, "Undefined state"
                    )
                    notifyPrintFailure(
                        notificationId, null, notifier,
                        document, printerName, printerId, properties, resize
                    )

                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(Exception()).name
                    )
                    return Result.failure()

                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$MANAGED_PRINT_STATUS_ACTION $e")
                    managedRepository.queuePrintJob(
                        "managedStatus",
                        uniqueId,
                        printerId,
                        printerName,
                        properties,
                        isPullPrinting,
                        e.toString()
                    )
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$MANAGED_PRINT_STATUS_ACTION: exception= ${e}")
                    notifyPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printerName,
                        printerId,
                        properties,
                        resize
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }
            // Deletes the document through the repository. Any exception is only logged, and the
            // step still returns success, so a failed delete never fails a chain.
            DELETE_TEMP_FILE_ACTION -> {
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                try {
                    Log.i(LOG_TAG, "$DELETE_TEMP_FILE_ACTION: id= $id")
                    printRepository.deleteDocument(document)
                } catch (e: Exception) {
                    Log.i(LOG_TAG, "$DELETE_TEMP_FILE_ACTION: id= $id failed with ${e.printStackTrace()}")
                }
                return Result.success()
            }

            // First nearby step, like the managed compression step but with two differences. It
            // carries the printer as WifiPrinter JSON under WIFI_PRINTER_KEY instead of separate
            // name and id keys, and it has no pull-printing flag.
            NEAR_BY_COMPRESS_IMAGES_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) 1 else 0
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerString = data[WIFI_PRINTER_KEY] as String
                val printer: WifiPrinter = JSON_MAPPER.readValue(
                    printerString,
                    WifiPrinter::class.java
                )
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                try {
                    Log.i(LOG_TAG, "$NEAR_BY_COMPRESS_IMAGES_ACTION: id= $id")
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(), "$NEAR_BY_COMPRESS_IMAGES_ACTION: document= ${document.documentName}"
                    )
                    reportUtil.logFileInfo(
                        LOG_TAG,
                        journalEntryId.toString(),
                        document.documentPath,
                        document.documentName
                    )


                    // The printer name for the notification comes from the parsed WifiPrinter.
                    notifier.showCancelableNotification(
                        journalEntryId,
                        notificationId,
                        jobId,
                        document.documentName, printer.name
                    )

                    printRepository.setPrinterSettings(
                        "RUNNING_PREPARE_UPLOAD",
                        journalEntryId,
                        "NOERROR"
                    )

                    // The arms are in the reverse order of the managed step: resize 0 keeps the
                    // original string, and otherwise compression runs. Any compression failure
                    // falls back to the original JSON.
                    val compressedDocument = if (resize == 0) documentString else{

                        try {
                            reportUtil.logMessage(
                                LOG_TAG,
                                journalEntryId.toString(),
                                "$NEAR_BY_COMPRESS_IMAGES_ACTION: resizing"
                            )

                           val coDocument= ImageCompressor(document).compress()
                            reportUtil.logFileInfo(
                                LOG_TAG,
                                journalEntryId.toString(),
                                coDocument.documentPath,
                                coDocument.documentName
                            )
                            JSON_MAPPER.writeValueAsString(
                                coDocument
                            )
                        } catch (e: Exception) {
                            Log.d(LOG_TAG, "Image Compression failed ${e.localizedMessage}")
                            reportUtil.logMessage(
                                LOG_TAG,
                                journalEntryId.toString(),
                                "$NEAR_BY_COMPRESS_IMAGES_ACTION: Image Compression failed ${e.localizedMessage}"
                            )
                            documentString
                        }

                    }

                    // The output includes no journal id, so the later nearby steps also need it in
                    // their own input.
                    var output = workDataOf(
                        PRINT_DOCUMENT_RESIZING_KEY to resize,
                        PRINT_DOCUMENT_KEY to compressedDocument,
                        NOTIFICATION_ID_KEY to notificationId,
                        WIFI_PRINTER_KEY to printerString,
                        PRINT_JOB_PROPERTIES_KEY to propertiesString
                    )
                    return Result.success(output)
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$NEAR_BY_COMPRESS_IMAGES_ACTION $e")
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$NEAR_BY_COMPRESS_IMAGES_ACTION: exception= ${e}")
                    notifyNearByPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printer,
                        properties,
                        resize != 0
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()

                }
            }


            // Second nearby step. It makes the same prepareUpload call as the managed path, but on
            // failure it records the job through updatePrinterSetting with the WifiPrinter instead
            // of through queuePrintJob.
            NEAR_BY_PREPARE_UPLOAD_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) 1 else 0
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerString = data[WIFI_PRINTER_KEY] as String
                val printer: WifiPrinter = JSON_MAPPER.readValue(
                    printerString,
                    WifiPrinter::class.java
                )
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                try {
                    Log.i(LOG_TAG, "$NEAR_BY_PREPARE_UPLOAD_ACTION: id= $id")
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "$NEAR_BY_PREPARE_UPLOAD_ACTION: document= ${document.documentName}"
                    )

                    notifier.showCancelableNotification(
                        journalEntryId,
                        notificationId,
                        jobId, document.documentName, printer.name
                    )
                    printRepository.setPrinterSettings(
                        "RUNNING_PREPARE_UPLOAD",
                        journalEntryId,
                        "NOERROR"
                    )
                    val prepareUploadResult =
                        printRepository.prepareUpload(uniqueId)
                    val prepareUploadResultString =
                        JSON_MAPPER.writeValueAsString(prepareUploadResult)
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "$NEAR_BY_PREPARE_UPLOAD_ACTION: prepareUploadResult= $prepareUploadResultString"
                    )
                    var output =
                        workDataOf(
                            PREPARE_UPLOAD_RESULT_KEY to prepareUploadResultString,
                            PRINT_DOCUMENT_RESIZING_KEY to resize,
                            PRINT_DOCUMENT_KEY to documentString,
                            NOTIFICATION_ID_KEY to notificationId,
                            WIFI_PRINTER_KEY to printerString,
                            PRINT_JOB_PROPERTIES_KEY to propertiesString,
                        )

                    return Result.success(output)
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$NEAR_BY_PREPARE_UPLOAD_ACTION $e")
                    // Records the stage prepareUpload with the WifiPrinter object and the
                    // exception text.
                    managedRepository.updatePrinterSetting(
                        "prepareUpload", uniqueId, printer, e.toString()
                    )
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$NEAR_BY_PREPARE_UPLOAD_ACTION: exception= ${e}")
                    notifyNearByPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printer,
                        properties,
                        resize != 0
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }

            // Third nearby step. It uploads the document and forwards the upload result to the
            // print job step. Unlike the other branches, it shows the failure notification before
            // it records and logs the error.
            NEAR_BY_UPLOAD_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) 1 else 0
                val prepareUploadResultString = data[PREPARE_UPLOAD_RESULT_KEY] as String
                val prepareUploadResult: PrepareUploadResult = JSON_MAPPER.readValue(
                    prepareUploadResultString,
                    PrepareUploadResult::class.java
                )
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerString = data[WIFI_PRINTER_KEY] as String
                val printer: WifiPrinter = JSON_MAPPER.readValue(
                    printerString,
                    WifiPrinter::class.java
                )
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                try {
                    Log.i(LOG_TAG, "$NEAR_BY_UPLOAD_ACTION: id= $id")
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "$NEAR_BY_UPLOAD_ACTION: document= ${document.documentName}"
                    )
                    printRepository.setPrinterSettings("RUNNING_UPLOAD", journalEntryId, "NOERROR")
                    printRepository.uploadDocument(prepareUploadResult, document)
                    var output =
                        workDataOf(
                            PREPARE_UPLOAD_RESULT_KEY to prepareUploadResultString,
                            PRINT_DOCUMENT_RESIZING_KEY to resize,
                            PRINT_DOCUMENT_KEY to documentString,
                            NOTIFICATION_ID_KEY to notificationId,
                            WIFI_PRINTER_KEY to printerString,
                            PRINT_JOB_PROPERTIES_KEY to propertiesString,
                        )
                    return Result.success(output)
                } catch (e: Exception) {
                    notifyNearByPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printer,
                        properties,
                        resize != 0
                    )
                    managedRepository.updatePrinterSetting(
                        "azureUpload", uniqueId, printer, e.toString()
                    )
                    Log.d(LOG_TAG, "$NEAR_BY_UPLOAD_ACTION $e")
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$NEAR_BY_UPLOAD_ACTION: exception= ${e}")
                    // The same FAILED_COMPLETE rule as the managed upload: only a
                    // java.io.FileNotFoundException gets that state.
                    if (e is java.io.FileNotFoundException)
                        printRepository.setPrinterSettings(
                            "FAILED_COMPLETE",
                            journalEntryId,
                            JournalEntry.getErrorType(e).name
                        )
                    else
                        printRepository.setPrinterSettings(
                            "FAILED",
                            journalEntryId,
                            JournalEntry.getErrorType(e).name
                        )
                    return Result.failure()
                }
            }

            // Last nearby step. It opens a document stream for the printer from the upload result
            // and sends it to the printer with uploadStream. Success is reported once the stream
            // is sent; no status polling follows.
            NEAR_BY_PRINT_JOB_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val resize = if ((data.get(PRINT_DOCUMENT_RESIZING_KEY) == 1)) true else false
                val prepareUploadResultString = data[PREPARE_UPLOAD_RESULT_KEY] as String
                val prepareUploadResult: PrepareUploadResult = JSON_MAPPER.readValue(
                    prepareUploadResultString,
                    PrepareUploadResult::class.java
                )
                val documentString = data[PRINT_DOCUMENT_KEY] as String
                val document: Document = JSON_MAPPER.readValue(
                    documentString,
                    Document::class.java
                )
                val notificationId = data[NOTIFICATION_ID_KEY] as Int
                val printerString = data[WIFI_PRINTER_KEY] as String
                val printer: WifiPrinter = JSON_MAPPER.readValue(
                    printerString,
                    WifiPrinter::class.java
                )
                val propertiesString = data[PRINT_JOB_PROPERTIES_KEY] as String
                val properties = JSON_MAPPER.readValue(
                    propertiesString,
                    PrintJobProperties::class.java
                )
                // Names the phase the job is in, for the failure record. It starts as the server
                // phase and switches to the printer phase just before uploadStream. The catch
                // therefore records nearbyPrintServerCommunication for a failure in
                // openDocumentStream and nearbyPrintPrinterCommunication for a failure while
                // sending.
                var printingStatus = "nearbyPrintServerCommunication"
                try {
                    Log.i(LOG_TAG, "$NEAR_BY_PRINT_JOB_ACTION: id= $id")
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "$NEAR_BY_PRINT_JOB_ACTION: printerID= ${data[NETWORK_PRINT_PRINTER_ID_KEY]}"
                    )
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "$NEAR_BY_PRINT_JOB_ACTION: properties:  ${propertiesString}"
                    )
                    printRepository.setPrinterSettings(
                        "RUNNING_PRINTING",
                        journalEntryId,
                        "NOERROR"
                    )

                    // Takes the upload result, document, printer, properties and uniqueId. The
                    // stream it returns is what uploadStream later sends to the printer.
                    val documentStream: BufferedInputStream? = printRepository.openDocumentStream(
                        prepareUploadResult, document, printer,
                        properties, uniqueId
                    )
                    // A null stream is a failure with the error type mapped from
                    // InvalidResponseException. This path shows no notification and returns before
                    // uploadStream is called.
                    if (documentStream == null) {
                        printRepository.setPrinterSettings(
                            "FAILED",
                            journalEntryId,
                            JournalEntry.getErrorType(InvalidResponseException()).name
                        )
                        managedRepository.updatePrinterSetting(
                            "nearbyPrintServerCommunication",
                            uniqueId,
                            printer,
                            "No valid data stream returned from server."
                        )
                        reportUtil.logMessage(
                            LOG_TAG,
                            journalEntryId.toString(),
                            "${NEAR_BY_PRINT_JOB_ACTION}: nearby printing failed no valid data Stream"
                        )
                        return Result.failure()
                    }
                    // These two log calls pass null where the other calls pass the journal id.
                    reportUtil.logMessage(
                        LOG_TAG,
                        null,
                        "$NEAR_BY_PRINT_JOB_ACTION: job created successfully"
                    )
                    reportUtil.logMessage(
                        LOG_TAG,
                        null,
                        "$NEAR_BY_PRINT_JOB_ACTION: send job to ip= ${printer.ipAddress}, port= ${printer.ipAddress}"
                    )
                    printingStatus = "nearbyPrintPrinterCommunication"
                    printRepository.uploadStream(documentStream, printer, uniqueId)
                    reportUtil.logMessage(LOG_TAG,
                        journalEntryId.toString(),
                        "$NEAR_BY_PRINT_JOB_ACTION: successfully send to Printer"
                    )
                    notifier.showStatusNotification(
                        notificationId,
                        document.documentName,
                        printer.name
                    )
                    printRepository.setPrinterSettings("SUCCESS", journalEntryId, "NOERROR")
                    return Result.success()
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$NEAR_BY_PRINT_JOB_ACTION $e")
                    managedRepository.updatePrinterSetting(
                        printingStatus,
                        uniqueId,
                        printer,
                        e.toString()
                    )
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$NEAR_BY_PRINT_JOB_ACTION: exception= ${e}")
                    notifyNearByPrintFailure(
                        notificationId,
                        e,
                        notifier,
                        document,
                        printer,
                        properties,
                        resize
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }
            // Submits the stored pull-printing JournalEntry as a print job. When jobid is not
            // empty, the output holds the response JSON, the journal id and the entry JSON, which
            // are exactly the inputs the pull status step reads.
            PRINT_PULL_PRINTING_JOB_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val pullJournalEntryString = data[PULL_PRINTING_JOURNAL_KEY] as String
                val pullJournalEntry: JournalEntry = JSON_MAPPER.readValue(
                    pullJournalEntryString,
                    JournalEntry::class.java
                )
                try {
                    Log.i(LOG_TAG, "$PRINT_PULL_PRINTING_JOB_ACTION: id= $id")
                    reportUtil.logMessage(LOG_TAG,
                        journalEntryId.toString(),
                        "$PRINT_PULL_PRINTING_JOB_ACTION: start"
                    )
                    // The !! operators require notification_id, document_name and printer_name to
                    // be set on the entry. A null throws inside the try and ends in the catch
                    // below.
                    notifier.showCancelableNotification(
                        journalEntryId, pullJournalEntry.notification_id!!,
                        jobId, pullJournalEntry.document_name!!,
                        pullJournalEntry.printer_name!!
                    )
                    printRepository.setPrinterSettings(
                        "RUNNING_PULL_PRINTING",
                        journalEntryId,
                        "NOERROR"
                    )
                    val result = printRepository.submitPrintJob(pullJournalEntry, uniqueId)
                    val printerResultString = JSON_MAPPER.writeValueAsString(result)
                    reportUtil.logMessage(
                        LOG_TAG,
                        journalEntryId.toString(),
                        "$PRINT_PULL_PRINTING_JOB_ACTION: printResponse= $result"
                    )
                    // For a null or empty jobid, the job fields are saved as managedPullRelease
                    // with the response JSON, the pull retry notification is shown and the entry
                    // is marked FAILED.
                    if (result.jobid.isNullOrEmpty()) {
                        Log.d(
                            LOG_TAG,
                            "$PRINT_PULL_PRINTING_JOB_ACTION: JobId is null or empty"
                        )
                        // Printer name and id come from the entry, and both must be non-null for
                        // the !! operators.
                        managedRepository.saveJobFields(
                            "managedPullRelease", uniqueId,
                            pullJournalEntry.printer_name!!, pullJournalEntry.printer_id!!,
                            "JobId is null or empty : $printerResultString"
                        )
                        reportUtil.logMessage(
                            LOG_TAG,
                            journalEntryId.toString(),
                            "$PRINT_PULL_PRINTING_JOB_ACTION: JobId is null or empty : $printerResultString"
                        )
                        releasePullEntry(
                            notifier, pullJournalEntry
                        )
                        printRepository.setPrinterSettings(
                            "FAILED",
                            journalEntryId,
                            JournalEntry.getErrorType(Exception()).name
                        )
                        return Result.failure()
                    } else {
                        // This local named data shadows the input map for the rest of the branch.
                        var data =
                            workDataOf(
                                PULL_PRINTER_RESULT_KEY to printerResultString,
                                PRINT_JOB_JOURNAL_ID_KEY to journalEntryId,
                                PULL_PRINTING_JOURNAL_KEY to pullJournalEntryString
                            )
                        return Result.success(data)
                    }
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$PRINT_PULL_PRINTING_JOB_ACTION $e")
                    managedRepository.saveJobFields(
                        "managedPullRelease", uniqueId,
                        pullJournalEntry.printer_name!!, pullJournalEntry.printer_id!!,
                        e.toString()
                    )
                    reportUtil.logMessage(LOG_TAG,
                        journalEntryId.toString(),
                        "$PRINT_PULL_PRINTING_JOB_ACTION: exception= $e"
                    )
                    releasePullEntry(
                        notifier, pullJournalEntry
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }

            // Streams a pull-printing entry straight to a WifiPrinter: it opens the job stream for
            // the entry and printer, then sends it with uploadStream. It ends the job with SUCCESS
            // itself and returns no output.
            WIFI_PULL_CREATE_PRINT_JOB_ACTION -> {
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val pullJournalEntryString = data[PULL_PRINTING_JOURNAL_KEY] as String
                val pullJournalEntry: JournalEntry = JSON_MAPPER.readValue(
                    pullJournalEntryString,
                    JournalEntry::class.java
                )
                val printerString = data[WIFI_PRINTER_KEY] as String
                val printer: WifiPrinter = JSON_MAPPER.readValue(
                    printerString,
                    WifiPrinter::class.java
                )
                // The same phase tracking as the nearby print step, with the nearbyPullRelease
                // names. The catch passes the current phase to setPrintTarget.
                var printingStatus = "nearbyPullReleaseServerCommunication"
                try {
                    Log.i(LOG_TAG, "$WIFI_PULL_CREATE_PRINT_JOB_ACTION: id= $id")
                    reportUtil.logMessage(LOG_TAG,
                        journalEntryId.toString(),
                        "$WIFI_PULL_CREATE_PRINT_JOB_ACTION: start"
                    )
                    notifier.showCancelableNotification(
                        journalEntryId, pullJournalEntry.notification_id!!,
                        jobId, pullJournalEntry.document_name!!,
                        printer.name
                    )
                    printRepository.setPrinterSettings(
                        "RUNNING_PULL_PRINTING",
                        journalEntryId,
                        "NOERROR"
                    )
                    // Takes the journal entry and printer instead of an upload result and
                    // document, together with uniqueId.
                    val documentStream: BufferedInputStream? = printRepository.openJobStream(
                        pullJournalEntry,
                        printer,
                        uniqueId
                    )

                    // As in the nearby print step, a null stream fails with the
                    // InvalidResponseException error type and no notification; the pull retry
                    // notification appears only in the catch.
                    if (documentStream == null) {
                        printRepository.setPrinterSettings(
                            "FAILED",
                            journalEntryId,
                            JournalEntry.getErrorType(InvalidResponseException()).name
                        )
                        managedRepository.updatePrinterSetting(
                            "nearbyPullReleaseServerCommunication",
                            uniqueId,
                            printer,
                            "No valid data stream returned from server."
                        )
                        reportUtil.logMessage(
                            LOG_TAG,
                            journalEntryId.toString(),
                            "${WIFI_PULL_CREATE_PRINT_JOB_ACTION}: nearby printing failed no valid data Stream"
                        )
                        return Result.failure()
                    }
                    reportUtil.logMessage(LOG_TAG,
                        null,
                        "$WIFI_PULL_CREATE_PRINT_JOB_ACTION: job created successfully"
                    )
                    reportUtil.logMessage(
                        LOG_TAG,
                        null,
                        "$WIFI_PULL_CREATE_PRINT_JOB_ACTION: send job to ip= ${printer.ipAddress}, port= ${printer.ipAddress}"
                    )
                    printingStatus = "nearbyPullReleasePrinterCommunication"
                    printRepository.uploadStream(documentStream, printer, uniqueId)
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(),
                        "$WIFI_PULL_CREATE_PRINT_JOB_ACTION: successfully send to Printer"
                    )
                    notifier.showStatusNotification(
                        pullJournalEntry.notification_id!!,
                        pullJournalEntry.document_name!!, printer.name!!
                    )
                    printRepository.setPrinterSettings("SUCCESS", journalEntryId, "NOERROR")
                    return Result.success()
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$WIFI_PULL_CREATE_PRINT_JOB_ACTION $e")
                    // The failure record names both the entry's printer_name and the WifiPrinter,
                    // and the pull retry notification follows.
                    managedRepository.setPrintTarget(
                        printingStatus, uniqueId, pullJournalEntry.printer_name!!,
                        printer, e.toString()
                    )
                    reportUtil.logMessage(LOG_TAG,
                        journalEntryId.toString(),
                        "$WIFI_PULL_CREATE_PRINT_JOB_ACTION: exception= ${e}"
                    )
                    releasePullEntry(
                        notifier, pullJournalEntry
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }

            // Polls the status of a submitted pull job with the same rules as the managed status
            // step: 1246 waits, 129 waits and records pages, 0 succeeds, and any other status
            // succeeds only after a 129. Failures record managedStatus through updateJobFields and
            // show the pull retry notification.
            PULL_PRINT_STATUS_ACTION -> {
                // The inputs come from the pull submission step's output, which includes
                // PRINT_JOB_JOURNAL_ID_KEY, unlike the outputs of the managed chain.
                val journalEntryId: Int = data[PRINT_JOB_JOURNAL_ID_KEY] as Int
                val pullPrinterResultString = data[PULL_PRINTER_RESULT_KEY] as String
                val pullPrinterResult: PrintResponse = JSON_MAPPER.readValue(
                    pullPrinterResultString,
                    PrintResponse::class.java
                )
                val pullJournalEntryString = data[PULL_PRINTING_JOURNAL_KEY] as String
                val pullJournalEntry: JournalEntry = JSON_MAPPER.readValue(
                    pullJournalEntryString,
                    JournalEntry::class.java
                )
                try {
                    Log.i(LOG_TAG, "$PULL_PRINT_STATUS_ACTION: id= $id")
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$PULL_PRINT_STATUS_ACTION: start")
                    // RUNNING_PULL_PRINTING is the same state the submission step set, so the
                    // journal state does not change between submission and polling.
                    printRepository.setPrinterSettings(
                        "RUNNING_PULL_PRINTING",
                        journalEntryId,
                        "NOERROR"
                    )
                    var dataSend = false

                    // Poll the job status until it finishes, fails or the job is stopped
                    loop@ do {
                        // An unlabeled break inside the when also exits the do-while, as the
                        // labeled break does in the managed loop.
                        if (stoppedJobIds.contains(jobId)) break
                        val statusResponse: PrintJobStatus =
                            printRepository.getPrintJobStatus(pullPrinterResult, uniqueId)
                        val statusResponseString =
                            JSON_MAPPER.writeValueAsString(statusResponse)
                        reportUtil.logMessage(
                            LOG_TAG,
                            journalEntryId.toString(),
                            "$PULL_PRINT_STATUS_ACTION: statusResponse: $statusResponseString"
                        )
                        when (statusResponse.jobstatus) {
                            1246 -> {
                                printRepository.waitForUpload(5000)
                                if(stoppedJobIds.contains(jobId))
                                    break
                            }
                            129 -> {
                                printRepository.waitForUpload(5000)
                                if(stoppedJobIds.contains(jobId))
                                    break
                                statusResponse.let {
                                    printRepository.setPageRange(
                                        it.jobpagestotal,
                                        it.jobpagesprinted,
                                        journalEntryId
                                    )
                                }
                                dataSend = true
                            }
                            // Here the notification is shown before the page range and SUCCESS are
                            // written, the reverse of the managed status step, and no retry count
                            // is set.
                            0 -> {
                                if (!stoppedJobIds.contains(jobId)) {
                                    notifier.showStatusNotification(
                                        pullJournalEntry.notification_id!!,
                                        pullJournalEntry.document_name!!,
                                        pullJournalEntry.printer_name!!
                                    )
                                    statusResponse.let {
                                        printRepository.setPageRange(
                                            it.jobpagestotal,
                                            it.jobpagesprinted,
                                            journalEntryId
                                        )
                                    }
                                    printRepository.setPrinterSettings(
                                        "SUCCESS",
                                        journalEntryId,
                                        "NOERROR"
                                    )
                                    return Result.success()
                                }
                            }
                            else -> {
                                // As in the managed loop, this is the only place where a status
                                // other than 0 can end the job with SUCCESS.
                                if (dataSend && !stoppedJobIds.contains(jobId)) {
                                    notifier.showStatusNotification(
                                        pullJournalEntry.notification_id!!,
                                        pullJournalEntry.document_name!!,
                                        pullJournalEntry.printer_name!!
                                    )
                                    printRepository.setPrinterSettings(
                                        "SUCCESS",
                                        journalEntryId,
                                        "NOERROR"
                                    )
                                    return Result.success()
                                } else {
                                    managedRepository.updateJobFields(
                                        "managedStatus", uniqueId, pullJournalEntry.printer_name!!,
                                        pullJournalEntry.printer_id!!,
                                        "Failed with statusResponse =${
                                            JSON_MAPPER.writeValueAsString(
                                                statusResponse
                                            )
                                        }"
                                    )
                                    releasePullEntry(
                                        notifier, pullJournalEntry
                                    )
                                    printRepository.setPrinterSettings(
                                        "FAILED",
                                        journalEntryId,
                                        JournalEntry.getErrorType(Exception()).name
                                    )
                                    return Result.failure()
                                }
                            }
                        }
                    } while (true)
                    // Reached only after a break caused by a stop. As in the managed loop, this
                    // normally ends in the failure return below.
                    if (dataSend && !stoppedJobIds.contains(jobId)) {
                        notifier.showStatusNotification(
                            pullJournalEntry.notification_id!!,
                            pullJournalEntry.document_name!!,
                            pullJournalEntry.printer_name!!
                        )
                        printRepository.setPrinterSettings("SUCCESS", journalEntryId, "NOERROR")
                        return Result.success()
                    }
                    if (stoppedJobIds.contains(jobId)) return Result.failure()

                    managedRepository.updateJobFields(
                        "managedStatus", uniqueId, pullJournalEntry.printer_name!!,
                        pullJournalEntry.printer_id!!,
                        "Undefined state"
                    )
                    releasePullEntry(
                        notifier, pullJournalEntry
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(Exception()).name
                    )
                    return Result.failure()
                } catch (e: Exception) {
                    Log.d(LOG_TAG, "$PULL_PRINT_STATUS_ACTION $e")
                    // An exception during polling records managedStatus with the exception text,
                    // shows the pull retry notification and marks the entry FAILED.
                    managedRepository.updateJobFields(
                        "managedStatus", uniqueId, pullJournalEntry.printer_name!!,
                        pullJournalEntry.printer_id!!,
                        e.toString()
                    )
                    reportUtil.logMessage(LOG_TAG, journalEntryId.toString(), "$PULL_PRINT_STATUS_ACTION: exception= $e")
                    releasePullEntry(
                        notifier, pullJournalEntry
                    )
                    printRepository.setPrinterSettings(
                        "FAILED",
                        journalEntryId,
                        JournalEntry.getErrorType(e).name
                    )
                    return Result.failure()
                }
            }
        }
        // Reached only when PROCESS_KEY matched no branch, since every branch returns from inside.
        // Such requests succeed with no output.
        return Result.success()
    }

}
