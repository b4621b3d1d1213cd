/*
 * Queues a Wi-Fi print of a document by recording a print journal entry, showing a queued
 * notification, then enqueuing a chain of five one-time WorkManager requests, each run by
 * CalrevioWorker with a different PROCESS_KEY. The journal id ties the steps together: every
 * request but the last gets it as input, and only the first also gets the document, printer and
 * job properties as JSON. All five share the network constraint and the job UUID tag.
 */
package com.velbetec.calrevio.repos

import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.service.PrintingNotification
import com.velbetec.calrevio.printing.workManager.CalrevioWorker
import java.util.UUID

internal suspend fun CalrevioPrinterRepoImpl.wifiPrint(
    document: Document,
    wifiPrinter: WifiPrinter,
    printJobProperties: PrintJobProperties,
    resizing: Boolean
) {
    Log.d(
        CalrevioPrinterRepoImpl.TAG, "WifiPrint with Document = " + document.documentName
                + " on WifiPrinter = " + wifiPrinter.name + " with "
                + " driver = " + wifiPrinter.driverName
    )

    // Random id for this job; it goes into the journal entry and the notification, and is added as
    // a tag to every request, so the whole chain can be queried or cancelled by that one tag.
    val jobUuid = UUID.randomUUID().toString()

    // The journal row is written first because its id is the input the later steps read; a null
    // printer name throws here, before any notification is shown or work is scheduled.
    val journalId = insertPrintJournalEntry(
        jobUuid, document, null, wifiPrinter.name!!,
        wifiPrinter, printJobProperties, resizing, false
    )

    val notificationManager = NotificationManagerCompat.from(App.context!!)
    val printingNotification = PrintingNotification(App.context!!)
    // The millisecond timestamp is narrowed to Int, keeping only its low 32 bits, so the id can be
    // negative.
    val notificationId = System.currentTimeMillis().toInt()
    // Stores the notification id on the journal row; the same id is also passed to the first
    // worker as NOTIFICATION_ID.
    updateNotificationIdFromPrintJob(notificationId, journalId)
    notificationManager.notify(
        notificationId,
        printingNotification.buildShowQueuedNotification(
            journalId,
            notificationId,
            jobUuid,
            document.documentName,
            wifiPrinter.name
        )
    )

    val mapper = ObjectMapper()
    // Every request uses these constraints, so each step waits for a connected network before it
    // runs.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED).build()

    // First step; it carries the full document, printer and job properties serialized to JSON by
    // Jackson, while the next three steps get only the journal id.
    val prepareDocWorkRequest =
        OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_NEAR_BY_COMPRESS_IMAGES",
                    "PRINT_DOCUMENT_RESIZING" to when (resizing) {
                        // Resizing is passed as an integer: 1 for true, 0 for false.
                        true -> 1
                        false -> 0
                    },
                    "PRINT_JOB_JOURNAL_ID" to journalId,
                    "PRINT_DOCUMENT" to mapper.writeValueAsString(document),
                    "NOTIFICATION_ID" to notificationId,
                    "WIFI_PRINTER" to mapper.writeValueAsString(wifiPrinter),
                    "PRINT_PRINT_JOB_PROPERTIES" to mapper.writeValueAsString(
                        printJobProperties
                    )
                )
            )
            .addTag(jobUuid)
            .build()

    // Steps two to four differ only in PROCESS_KEY and read everything else through the journal
    // id.
    val copyDocWorkRequest =
        OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_NEAR_BY_PREPARE_UPLOAD_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to journalId
                )
            )
            .addTag(jobUuid)
            .build()

    val uploadDocWorkRequest =
        OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_NEAR_BY_UPLOAD_PRINT_DOCUMENT",
                    "PRINT_JOB_JOURNAL_ID" to journalId
                )
            )
            .addTag(jobUuid)
            .build()

    val createPrintJobWorkRequest =
        OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_NEAR_BY_PRINT_JOB",
                    "PRINT_JOB_JOURNAL_ID" to journalId
                )
            )
            .addTag(jobUuid)
            .build()

    // The cleanup step gets the document JSON instead of the journal id; because WorkManager fails
    // every dependent of a failed request, it runs only after all four earlier steps succeed.
    val deleteTempFileWorkRequest =
        OneTimeWorkRequest.Builder(CalrevioWorker::class.java)
            .setConstraints(constraints)
            .setInputData(
                workDataOf(
                    "PROCESS_KEY" to "WORKER_ACTION_DELETE_TEMP_FILE",
                    "PRINT_DOCUMENT" to mapper.writeValueAsString(document)
                )
            )
            .addTag(jobUuid)
            .build()

    // Runs the steps in sequence: compress, prepare upload, upload, create job, clean up
    WorkManager.getInstance(App.context!!).beginWith(prepareDocWorkRequest)
        .then(copyDocWorkRequest)
        .then(uploadDocWorkRequest)
        .then(createPrintJobWorkRequest)
        .then(deleteTempFileWorkRequest).enqueue()
}
