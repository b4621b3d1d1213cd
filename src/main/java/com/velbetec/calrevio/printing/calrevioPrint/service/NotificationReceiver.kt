package com.velbetec.calrevio.printing.calrevioPrint.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.util.Log
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.repos.PrintRepository
import org.koin.java.KoinJavaComponent.inject

/**
 * Retry sending document. Document is saved in Intent extra
 */
class NotificationReceiver : BroadcastReceiver() {
    /**
     * Resolved lazily through Koin on first use, so the repository is only looked up when an
     * action actually arrives.
     */
    private val bridge: PrintRepository by inject(PrintRepository::class.java)

    /**
     * Each action is checked in its own if, not else-if, so every matching block runs. A null
     * intent matches none of them and nothing happens.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Cancel a print job.
        if (intent?.action == ACTION_CANCEL) {
            val workerUniqueId = intent.getStringExtra(EXTRA_WORKER_UNIQUE_ID)
            // Missing int extras fall back to 0 for both the notification ID and the journal job
            // ID.
            val cancelNotificationID = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
            val journalJobId = intent.getIntExtra(EXTRA_JOURNAL_JOB_ID, 0)
            Log.d(TAG, " cancel $workerUniqueId")
            // Throws a NullPointerException if the sender left out the worker ID.
            bridge.cancelPrintJob(workerUniqueId!!, journalJobId, cancelNotificationID)
        }

        // Retry a network print job that failed
        if (intent?.action == ACTION_NETWORK_RETRY) {
            val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
            // From API 33 the typed getParcelableExtra is used. Older releases use the untyped
            // form with a safe cast, so a missing extra or one of the wrong type yields null on
            // both paths.
            val document = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(EXTRA_NOTIFICATION_DOCUMENT, Document::class.java)
            else
                (intent.getParcelableExtra<Parcelable>(EXTRA_NOTIFICATION_DOCUMENT) as? Document)
            // The print job ID and printer name are required. A missing extra throws here, before
            // anything is sent.
            val printJobId = intent.getStringExtra(EXTRA_NOTIFICATION_PRINT_ID)!!
            val printerName = intent.getStringExtra(EXTRA_NOTIFICATION_PRINTER_NAME)!!
            val printJobProperties = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(EXTRA_PRINT_JOB_PROPERTIES, PrintJobProperties::class.java)
            else
                (intent.getParcelableExtra<Parcelable>(EXTRA_PRINT_JOB_PROPERTIES) as? PrintJobProperties)
            // Defaults to false when the sender did not set the resizing flag.
            val isResizing = intent.getBooleanExtra(EXTRA_RESIZING, false)
            bridge.sendDocumentWithOptions(
                notificationId,
                document!!,
                printJobId,
                printerName,
                printJobProperties!!,
                context!!.resources.getInteger(R.integer.settings_signature_print_count_value),
                isResizing,
                false
            )
        }

        // Retry a near-by print job that failed
        if (intent?.action == ACTION_NEAR_BY_RETRY) {
            val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
            val document = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(EXTRA_NOTIFICATION_DOCUMENT, Document::class.java)
            else
                (intent.getParcelableExtra<Parcelable>(EXTRA_NOTIFICATION_DOCUMENT) as? Document)
            val wifiPrinter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(EXTRA_WIFI_PRINTER, WifiPrinter::class.java)
            else
                (intent.getParcelableExtra<Parcelable>(EXTRA_WIFI_PRINTER) as? WifiPrinter)
            val printJobProperties = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(EXTRA_PRINT_JOB_PROPERTIES, PrintJobProperties::class.java)
            else
                (intent.getParcelableExtra<Parcelable>(EXTRA_PRINT_JOB_PROPERTIES) as? PrintJobProperties)
            val isResizing = intent.getBooleanExtra(EXTRA_RESIZING, false)
            bridge.printCopies(
                notificationId,
                document!!,
                wifiPrinter!!,
                printJobProperties!!,
                isResizing
            )
        }

        // Retry a pull-printing job: like the repository's journal retry, the entry's printer type
        // picks the cloud release or the Wi-Fi release.
        if (intent?.action == ACTION_PULL_RETRY) {
            // A missing or mistyped journal extra becomes null and then throws at the !! below.
            val journal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent.getParcelableExtra(EXTRA_PULL_PRINTING_JOURNAL, JournalEntry::class.java)
            else
                (intent.getParcelableExtra<Parcelable>(EXTRA_PULL_PRINTING_JOURNAL) as? JournalEntry)
            when (journal!!.printer_type) {
                "PULL_PRINTING" -> bridge.saveJournalEntry(journal)
                "WIFI_PULL_PRINTING" -> bridge.retryJournalEntry(journal)
            }
        }
    }

    companion object {
        private val TAG = NotificationReceiver::class.java.simpleName

        /**
         * Exposes the private log tag to other classes.
         */
        val tag get() = TAG

        /**
         * Extra for unique worker ID in the Intent
         */
        const val EXTRA_WORKER_UNIQUE_ID = "EXTRA_RECEIVER_WORKER_UNIQUE_ID"
        /**
         * Extra for notification id in the Intent
         */
        const val EXTRA_NOTIFICATION_ID = "EXTRA_RECEIVER_NOTIFICATION_ID"
        /**
         * Extra for journal job ID in the Intent
         */
        const val EXTRA_JOURNAL_JOB_ID = "EXTRA_RECEIVER_JOURNAL_JOB_ID"
        /**
         * Extra for Print Job Id in the Intent
         */
        const val EXTRA_NOTIFICATION_PRINT_ID = "EXTRA_RECEIVER_NOTIFICATION_PRINT_ID"
        /**
         * Extra for printer name in the Intent
         */
        const val EXTRA_NOTIFICATION_PRINTER_NAME = "EXTRA_RECEIVER_NOTIFICATION_PRINTER_NAME"
        /**
         * Extra for a Wifi printer for Near-By retries
         */
        const val EXTRA_WIFI_PRINTER = "EXTRA_RECEIVER_WIFI_PRINTER"
        /**
         * Extra for a document for Network and Near-By retries
         */
        const val EXTRA_NOTIFICATION_DOCUMENT = "EXTRA_RECEIVER_NOTIFICATION_DOCUMENT"
        /**
         * Extra for print job properties for Network and Near-By retries
         */
        const val EXTRA_PRINT_JOB_PROPERTIES = "EXTRA_RECEIVER_PRINT_JOB_PROPERTIES"
        /**
         * Extra for resizing, needed for Network and Near-By retries
         */
        const val EXTRA_RESIZING = "EXTRA_RECEIVER_RESIZING"
        /**
         * Extra for the journal entry of a pull printing job
         */
        const val EXTRA_PULL_PRINTING_JOURNAL = "EXTRA_PULL_PRINTING_JOURNAL"

        /**
         * Intent action for Network printing retry
         */
        const val ACTION_NETWORK_RETRY = "NOTIFICATION_ACTION_NETWORK_RETRY"
        /**
         * Intent action for Near-By printing retry
         */
        const val ACTION_NEAR_BY_RETRY = "NOTIFICATION_ACTION_NEAR_BY_RETRY"
        /**
         * Intent action for Pull Printing retry
         */
        const val ACTION_PULL_RETRY = "NOTIFICATION_ACTION_PULL_RETRY"
        /**
         * Intent action for Pull Printing retry
         */
        const val ACTION_PULL_RETRY_SECOND = "${ACTION_PULL_RETRY}"
        /**
         * Intent action for cancel of print job
         */
        const val ACTION_CANCEL = "cancel"
    }


}
