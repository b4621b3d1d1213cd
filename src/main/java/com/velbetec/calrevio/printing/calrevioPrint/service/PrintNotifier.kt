/*
 * Builds and posts print-job notifications on the PRINTING channel: an ongoing progress
 * notification with a cancel button, and error, retry and completion notifications that replace it
 * under the same id. Every show method checks isNotificationActive first and posts only when a
 * notification with that id is already displayed. So one with that id must already be showing,
 * such as the one buildCancelableNotification returns unposted, or later calls have no effect.
 * Buttons fire broadcasts to NotificationReceiver, with extras that carry the job data. Tapping
 * the body opens InitActivity, and PendingIntent request codes mostly reuse the notification id so
 * each job's intents stay apart.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.fasterxml.jackson.databind.ObjectMapper
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry

/**
 * mContext supplies strings and the notification manager, while every PendingIntent here is
 * created against App.context.
 */
internal class PrintNotifier(private val mContext: Context) {

    /**
     * The request code is the notification id, so each job gets its own PendingIntent. Because the
     * intents are otherwise equal and no update flag is given, a second call with the same id
     * returns the existing one. The flags clear any existing task so InitActivity starts fresh,
     * and the "loginAction" action lets it tell this launch apart.
     */
    private fun createLoginIntent(notificationId: Int): PendingIntent {
        val appContext = App.context
        val loginIntent = Intent(appContext, InitActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            action = "loginAction"
        }
        return PendingIntent.getActivity(appContext, notificationId, loginIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Shared by the error and failure paths. When addViewAction is true, it adds a View button
     * that opens the FAQ URL in a browser activity.
     */
    private fun showNotificationWithOptionalAction(
        title: String?,
        text: String?,
        notificationId: Int,
        addViewAction: Boolean
    ) {
        val builder = NotificationHelper.createBuilder(mContext, PrintNotificationChannel.PRINTING).apply {
            setSmallIcon(R.drawable.ic_stat_notificationlogo)
            setStyle(NotificationCompat.BigTextStyle())
            setContentTitle(title)
            setContentText(text)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentIntent(createLoginIntent(notificationId))

            if (addViewAction) {
                val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.calrevio_faq_url))).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // This uses a fixed request code, not the notification id. With
                // FLAG_CANCEL_CURRENT, each call cancels the previously issued FAQ PendingIntent
                // under that code and issues a new one.
                val viewPendingIntent = PendingIntent.getActivity(
                    App.context,
                    666,
                    viewIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                addAction(R.drawable.ic_close, mContext.getString(R.string.view), viewPendingIntent)
            }
        }

        val notificationManager = NotificationManagerCompat.from(mContext)

        // This only replaces a notification already on screen under this id. If the user dismissed
        // it or it was never shown, nothing is posted.
        if (isNotificationActive(notificationId)) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    /**
     * Same as showNotificationWithOptionalAction with no View button, used for the completion
     * message.
     */
    private fun showSimpleNotification(title: String?, text: String, notificationId: Int) {
        val builder = NotificationHelper.createBuilder(mContext, PrintNotificationChannel.PRINTING).apply {
            setSmallIcon(R.drawable.ic_stat_notificationlogo)
            setStyle(NotificationCompat.BigTextStyle())
            setContentTitle(title)
            setContentText(text)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentIntent(createLoginIntent(notificationId))
        }

        val notificationManager = NotificationManagerCompat.from(mContext)

        if (isNotificationActive(notificationId)) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    /**
     * This scans the notifications this app currently has on screen and matches by id alone,
     * ignoring tags. It is the gate every show method passes before calling notify.
     */
    private fun isNotificationActive(notificationId: Int): Boolean {
        return mContext.getNotificationManager().activeNotifications.firstOrNull { it.id == notificationId } != null
    }

    /**
     * Refreshes the in-progress notification with the printer name in its text. It keeps an
     * indeterminate bar (max 0, progress 0) and maximum priority, and the notification cannot be
     * swiped away. The Cancel button sends a "cancel" broadcast to NotificationReceiver, carrying
     * the worker id, notification id and journal job id.
     */
    fun showCancelableNotification(
        journalJobId: Int,
        notificationId: Int,
        workerUniqueId: String?,
        title: String?,
        printerName: String?
    ) {
        val builder = NotificationHelper.createBuilder(mContext, PrintNotificationChannel.PRINTING).apply {
            setSmallIcon(R.drawable.ic_stat_notificationlogo)
            setContentTitle(title)
            setContentText(mContext.getString(R.string.notification_submit_to, printerName))
            setStyle(NotificationCompat.BigTextStyle())
            setProgress(0, 0, true)
            setOngoing(true) // cannot dismiss notification by swiping
            priority = NotificationCompat.PRIORITY_MAX

            val appContext = App.context
            val i = Intent(appContext, NotificationReceiver::class.java).apply {
                action = "cancel"
                putExtra("EXTRA_RECEIVER_WORKER_UNIQUE_ID", workerUniqueId)
                putExtra("EXTRA_RECEIVER_NOTIFICATION_ID", notificationId)
                putExtra("EXTRA_RECEIVER_JOURNAL_JOB_ID", journalJobId)
            }

            // FLAG_CANCEL_CURRENT discards the earlier immutable PendingIntent with this request
            // code. The new one then carries this call's extras, which would otherwise be left
            // unchanged because immutable intents cannot be updated.
            val cancelPendingIntent =
                PendingIntent.getBroadcast(appContext, notificationId, i, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            addAction(R.drawable.ic_close, mContext.getString(R.string.notification_btn_cancel_job), cancelPendingIntent)
        }

        val notificationManager = NotificationManagerCompat.from(mContext)

        if (isNotificationActive(notificationId)) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    /**
     * Builds the same ongoing, cancelable progress notification but returns it without posting,
     * with a generic progress message instead of a printer name. The caller decides how it is
     * shown, and the show methods can only replace it once it is on screen.
     */
    fun buildCancelableNotification(
        journalJobId: Int,
        notificationId: Int,
        workerUniqueId: String?,
        title: String?
    ): Notification {
        val builder = NotificationHelper.createBuilder(mContext, PrintNotificationChannel.PRINTING).apply {
            setSmallIcon(R.drawable.ic_stat_notificationlogo)
            setContentTitle(title)
            setContentText(mContext.getString(R.string.printing_progress_message))
            setStyle(NotificationCompat.BigTextStyle())
            setProgress(0, 0, true)
            setOngoing(true) // cannot dismiss notification by swiping
            priority = NotificationCompat.PRIORITY_MAX

            val appContext = App.context
            val cancelIntent = Intent(appContext, NotificationReceiver::class.java).apply {
                action = "cancel"
                putExtra("EXTRA_RECEIVER_WORKER_UNIQUE_ID", workerUniqueId)
                putExtra("EXTRA_RECEIVER_NOTIFICATION_ID", notificationId)
                putExtra("EXTRA_RECEIVER_JOURNAL_JOB_ID", journalJobId)
            }

            val cancelPendingIntent =
                PendingIntent.getBroadcast(appContext, notificationId, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            addAction(R.drawable.ic_close, mContext.getString(R.string.notification_btn_cancel_job), cancelPendingIntent)
        }

        return builder.build()
    }

    /**
     * The exception message becomes the title; if it is null, the notification has no title. The
     * caller's message is the body text, and the FAQ View button is added.
     */
    fun showErrorNotification(notificationId: Int, message: String, exception: Exception) {
        showNotificationWithOptionalAction(exception.message, message, notificationId, true)
    }

    /**
     * Shown when a job to a nearby Wi-Fi printer fails. Retry sends
     * "NOTIFICATION_ACTION_NEAR_BY_RETRY" with everything needed to resubmit: document, printer,
     * optional job properties and the resizing flag. View opens the FAQ, and tapping the body
     * opens the login screen.
     */
    fun showNearbyRetryNotification(
        notificationId: Int,
        document: Document,
        wifiPrinter: WifiPrinter,
        printJobProperties: PrintJobProperties?,
        isComplexPdfResizingRequired: Boolean
    ) {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.calrevio_faq_url))).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val appContext = App.context
        // Request code 0 with no cancel or update flag, so every retry notification shares one FAQ
        // PendingIntent, distinct from the code-666 one in showNotificationWithOptionalAction.
        val viewPendingIntent = PendingIntent.getActivity(appContext, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE)

        val retryIntent = Intent(appContext, NotificationReceiver::class.java).apply {
            action = "NOTIFICATION_ACTION_NEAR_BY_RETRY"
            putExtra("EXTRA_RECEIVER_NOTIFICATION_ID", notificationId)
            putExtra("EXTRA_RECEIVER_WIFI_PRINTER", wifiPrinter)
            putExtra("EXTRA_RECEIVER_NOTIFICATION_DOCUMENT", document)
            putExtra("EXTRA_RECEIVER_PRINT_JOB_PROPERTIES", printJobProperties)
            putExtra("EXTRA_RECEIVER_RESIZING", isComplexPdfResizingRequired)
        }

        val retryPendingIntent =
            PendingIntent.getBroadcast(appContext, notificationId, retryIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationHelper.createBuilder(mContext, PrintNotificationChannel.PRINTING).apply {
            setSmallIcon(R.drawable.ic_stat_notificationlogo)
            setStyle(NotificationCompat.BigTextStyle())
            setContentTitle(document.documentName)
            setContentText(mContext.getString(R.string.notification_progress_failed, wifiPrinter.name))
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentIntent(createLoginIntent(notificationId))
            addAction(R.drawable.ic_close, mContext.getString(R.string.view), viewPendingIntent)
            addAction(R.drawable.ic_close, mContext.getString(R.string.notification_btn_retry), retryPendingIntent)
        }

        val notificationManager = NotificationManagerCompat.from(mContext)

        if (isNotificationActive(notificationId)) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    /**
     * Same layout as the nearby retry, but for network jobs. The broadcast action is
     * "NOTIFICATION_ACTION_NETWORK_RETRY", and the extras carry the print id and printer name
     * instead of a WifiPrinter object.
     */
    fun showNetworkRetryNotification(
        notificationId: Int,
        document: Document,
        printId: String?,
        printerName: String?,
        printJobProperties: PrintJobProperties?,
        isComplexPdfResizingRequired: Boolean
    ) {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.calrevio_faq_url))).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val appContext = App.context
        val viewPendingIntent = PendingIntent.getActivity(appContext, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE)
        val retryIntent = Intent(appContext, NotificationReceiver::class.java).apply {
            action = "NOTIFICATION_ACTION_NETWORK_RETRY"
            putExtra("EXTRA_RECEIVER_NOTIFICATION_ID", notificationId)
            putExtra("EXTRA_RECEIVER_NOTIFICATION_PRINT_ID", printId)
            putExtra("EXTRA_RECEIVER_NOTIFICATION_PRINTER_NAME", printerName)
            putExtra("EXTRA_RECEIVER_NOTIFICATION_DOCUMENT", document)
            putExtra("EXTRA_RECEIVER_PRINT_JOB_PROPERTIES", printJobProperties)
            putExtra("EXTRA_RECEIVER_RESIZING", isComplexPdfResizingRequired)
        }

        val retryPendingIntent =
            PendingIntent.getBroadcast(appContext, notificationId, retryIntent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationHelper.createBuilder(mContext, PrintNotificationChannel.PRINTING).apply {
            setSmallIcon(R.drawable.ic_stat_notificationlogo)
            setStyle(NotificationCompat.BigTextStyle())
            setContentTitle(document.documentName)
            setContentText(mContext.getString(R.string.notification_progress_failed, printerName))
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentIntent(createLoginIntent(notificationId))
            addAction(R.drawable.ic_close, mContext.getString(R.string.view), viewPendingIntent)
            addAction(R.drawable.ic_close, mContext.getString(R.string.notification_btn_retry), retryPendingIntent)
        }

        val notificationManager = NotificationManagerCompat.from(mContext)

        if (isNotificationActive(notificationId)) {
            notificationManager.notify(notificationId, builder.build())
        }
    }

    /**
     * Retry for a job stored in the journal, where the whole JournalEntry travels as the retry
     * extra. notification_id must be non-null, since each of its uses is forced with !! and throws
     * on null.
     */
    fun showPullRetryNotification(journalEntry: JournalEntry) {
        // A null wifi_printer marks a job sent by URL, whose printer name is stored directly;
        // otherwise wifi_printer holds JSON for a WifiPrinter.
        val isUrlJob = journalEntry.wifi_printer == null

        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.calrevio_faq_url))).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        val appContext = App.context
        val viewPendingIntent = PendingIntent.getActivity(appContext, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE)

        val retryIntent = Intent(appContext, NotificationReceiver::class.java).apply {
            action = "NOTIFICATION_ACTION_PULL_RETRY"
            putExtra("EXTRA_PULL_PRINTING_JOURNAL", journalEntry)
        }
        val retryPendingIntent =
            PendingIntent.getBroadcast(appContext, journalEntry.notification_id!!, retryIntent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationHelper.createBuilder(mContext, PrintNotificationChannel.PRINTING).apply {
            setSmallIcon(R.drawable.ic_stat_notificationlogo)
            setStyle(NotificationCompat.BigTextStyle())
            setContentTitle(journalEntry.document_name)
            setContentText(
                if (isUrlJob) {
                    mContext.getString(R.string.notification_progress_failed, journalEntry.printer_name)
                } else {
                    // Jackson parses the stored JSON to get the printer name. Text that does not
                    // map to WifiPrinter throws here, before anything is posted.
                    val printer = ObjectMapper().readValue(journalEntry.wifi_printer, WifiPrinter::class.java)
                    mContext.getString(R.string.notification_progress_failed, printer.name)
                }
            )
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_DEFAULT
            setContentIntent(createLoginIntent(journalEntry.notification_id!!))
            addAction(R.drawable.ic_close, mContext.getString(R.string.view), viewPendingIntent)
            addAction(R.drawable.ic_close, mContext.getString(R.string.notification_btn_retry), retryPendingIntent)
        }
        val notificationManager = NotificationManagerCompat.from(mContext)
        if (isNotificationActive(journalEntry.notification_id!!)) {
            notificationManager.notify(journalEntry.notification_id!!, builder.build())
        }
    }

    /**
     * Completion replaces the progress notification with a plain message that the user can dismiss
     * and that has no buttons.
     */
    fun showStatusNotification(notificationId: Int, title: String?, printerName: String?) {
        val text = mContext.getString(R.string.notification_printing_completed, printerName)
        showSimpleNotification(title, text, notificationId)
    }

    /**
     * Unlike showErrorNotification, this passes false, so the submit-failure notification gets no
     * FAQ View button and keeps the caller's title.
     */
    fun showFailureNotification(notificationId: Int, title: String?, printerName: String?) {
        val text = mContext.getString(R.string.notification_submit_to_error, printerName)
        showNotificationWithOptionalAction(title, text, notificationId, false)
    }
}
