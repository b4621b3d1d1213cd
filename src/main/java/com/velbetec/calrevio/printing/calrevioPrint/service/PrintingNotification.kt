/*
 * Builds and posts the status notifications of one print job on the PRINTING channel: a queued
 * notification returned to the caller, then in-place replacements for printing, success, failure
 * and retry. Every method that posts checks existsNotification first, so it only replaces a
 * notification whose id is still showing and never creates a new one. The caller must therefore
 * post the queued notification under the same notificationId before any later update can appear.
 * Cancel and Retry buttons are broadcasts to NotificationReceiver that carry the job's ids and
 * data as extras. Help buttons open the help link in whatever activity handles it.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.documents.Document
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrintJobProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

/**
 * Uses mContext for strings, builders and the notification manager, while every pending intent is
 * created on App.context.
 */
class PrintingNotification(private val mContext: Context) {


        /**
         * Builds but does not post the ongoing queued notification with the document name as
         * title; the caller posts it under notificationId so later updates can find it.
         */
        fun buildShowQueuedNotification(jobId: Int,notificationId: Int,uniqueId: String?, document:String?,printer: String?): Notification {

            val builder = NotificationHelper.getDefaultBuilder(mContext, PrintingNotificationChannels.PRINTING)

            builder.setSmallIcon(R.drawable.ic_notification)
            builder.setContentTitle(document)
            builder.setContentText(mContext.getString(R.string.print_job_queued))
            builder.setStyle(NotificationCompat.BigTextStyle())
            // A max and a current value of 0 with indeterminate true show an animated bar without
            // a percentage.
            builder.setProgress(0, 0, true)
            // Ongoing keeps the user from swiping the notification away while the job is pending.
            builder.setOngoing(true)
            // Priority only takes effect before Android O; from O on, the LOW importance of the
            // channel decides how the notification is shown.
            builder.setPriority(NotificationCompat.PRIORITY_MAX)

                // The action and the three extras tell NotificationReceiver which worker,
                // notification and journal job the cancel applies to.
                val intentCancel = Intent(App.context, NotificationReceiver::class.java)
                intentCancel.action = "cancel"
                intentCancel.putExtra("EXTRA_RECEIVER_WORKER_UNIQUE_ID",uniqueId);
                intentCancel.putExtra("EXTRA_RECEIVER_NOTIFICATION_ID",notificationId);
                intentCancel.putExtra("EXTRA_RECEIVER_JOURNAL_JOB_ID",jobId);
                // Using notificationId as the request code gives each job its own pending intent;
                // FLAG_UPDATE_CURRENT replaces the extras of an existing matching one, and
                // FLAG_IMMUTABLE is required when targeting Android 12 and later.
                val cancelIntent =
                    PendingIntent.getBroadcast(App.context, notificationId, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.addAction(
                    R.drawable.app_icon,
                    "Cancel", cancelIntent
                )

            return builder.build()

        }
    /**
     * Moves the job to the printing state, naming the printer in the text, by reposting under the
     * same id with the same Cancel action.
     */
    fun buildShowPrintingNotification(jobId: Int,notificationId: Int,uniqueId: String?, document:String?,printer: String?) {

            val builder = NotificationHelper.getDefaultBuilder(mContext, PrintingNotificationChannels.PRINTING)

            builder.setSmallIcon(R.drawable.ic_notification)
            builder.setContentTitle(document)
            builder.setContentText(mContext.getString(R.string.prt_printing_notification_pending, printer))
            builder.setStyle(NotificationCompat.BigTextStyle())
            builder.setProgress(0, 0, true)
            builder.setOngoing(true)
            builder.setPriority(NotificationCompat.PRIORITY_MAX)

            val intentCancel = Intent(App.context, NotificationReceiver::class.java)
            intentCancel.action = "cancel"
            intentCancel.putExtra("EXTRA_RECEIVER_WORKER_UNIQUE_ID",uniqueId);
            intentCancel.putExtra("EXTRA_RECEIVER_NOTIFICATION_ID",notificationId);
            intentCancel.putExtra("EXTRA_RECEIVER_JOURNAL_JOB_ID",jobId);
            val cancelIntent =
                PendingIntent.getBroadcast(App.context, notificationId, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            builder.addAction(
                R.drawable.app_icon,
                "Cancel", cancelIntent
            )

            val nm = NotificationManagerCompat.from(mContext)
            // Reposts only if the notification is still showing, so a job whose notification is
            // already gone does not come back.
            if (existsNotification(notificationId)) {
                nm.notify(notificationId, builder.build())
            }



        }

    /**
     * Replaces the job notification with a dismissable success message that has no help button.
     */
    fun showSuccessPrintingNotification(notificationId: Int, document: String?, printer: String?) {
            val message = mContext.getString(R.string.prt_printing_notification_success, printer)
            doneFinishPrintingNotification(document, message, notificationId, false)
        }

    /**
     * Works like the success case but uses the failure text and adds a help button.
     */
    fun showFailurePrintingNotification(notificationId: Int, document: String?, printer: String?) {
            val message = mContext.getString(R.string.prt_printing_notification_failure, printer)
            doneFinishPrintingNotification(document, message, notificationId, true)
        }

    /**
     * Uses the exception message as the title, which may be null, and the given message as the
     * text.
     */
    fun showFailurePrintingNotification(notificationId: Int, message: String, exception: Exception) {
        doneFinishPrintingNotification(exception.message, message, notificationId, true)
    }

    /**
     * The title joins both names; for example, document "Report.pdf" and printer "Office" give
     * "Report.pdf - Office".
     */
    fun showFailurePrintingNotification(notificationId: Int, document: String, printer: String, message: String) {
            doneFinishPrintingNotification("$document - $printer",
                    message, notificationId, true)
        }

        /**
         * Shared finishing step: the new notification replaces the ongoing one under the same id,
         * so the progress bar and Cancel button disappear, and auto cancel removes it when it is
         * tapped.
         */
        private fun doneFinishPrintingNotification(title: String?, message: String, notificationId: Int, showHelp: Boolean) {

            val builder = NotificationHelper.getDefaultBuilder(mContext, PrintingNotificationChannels.PRINTING)
            builder.setSmallIcon(R.drawable.ic_notification)
            builder.setStyle(NotificationCompat.BigTextStyle())
            builder.setContentTitle(title)
            builder.setContentText(message)
            builder.setAutoCancel(true)
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)

            if(showHelp){
                // NEW_TASK is needed because the view activity is started from outside any
                // activity.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.link_help)))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The fixed request code means all of these help pending intents share one entry,
                // and FLAG_UPDATE_CURRENT keeps it current.
                val giveMeHelpPendingIntent =
                    PendingIntent.getActivity(App.context, 666, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                builder.addAction(
                    R.drawable.app_icon,
                    mContext.getString(R.string.notification_help_button),giveMeHelpPendingIntent
                )
            }

            val nm = NotificationManagerCompat.from(mContext)
            if (existsNotification(notificationId)) {
                nm.notify(notificationId, builder.build())
            }
        }

        /**
         * Scans the notifications this app currently shows and matches by id alone, ignoring tags;
         * it returns false when nothing is showing.
         */
        private fun existsNotification(notificationId: Int): Boolean {
            val notificationManager = mContext.getNotificationManager()
            for (statusBarNotification in notificationManager.activeNotifications) {
                if (statusBarNotification.id == notificationId) {
                    return true
                }
            }
            return false
        }

    fun cancelPrintingNotification() {
        }

    /**
     * Network failure notification with Help and Retry buttons; the retry broadcast carries the
     * printer, worker, document and job settings.
     */
    fun schowRetryFailurePrintingNotification(notificationId: Int, uniqueId: String?, document: Document, printerId: String?, printerName: String?, printJobProperties: PrintJobProperties?, resizing: Boolean) {

        val intentHelp = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.link_help)))
        intentHelp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With request code 0 and only FLAG_IMMUTABLE, an existing matching pending intent is
        // returned unchanged.
        val giveMeHelpPendingIntent =
            PendingIntent.getActivity(App.context, 0, intentHelp, PendingIntent.FLAG_IMMUTABLE)


        // Prepare intent which is triggered if the notification button is pressed by the user
        val intentRetry = Intent(App.context, NotificationReceiver::class.java)
        // The action string tells NotificationReceiver which retry path to take; the near-by
        // variant uses a different action.
        intentRetry.action = "NOTIFICATION_ACTION_NETWORK_RETRY"

        intentRetry.putExtra("EXTRA_RECEIVER_NOTIFICATION_ID",notificationId);
        intentRetry.putExtra("EXTRA_RECEIVER_NOTIFICATION_PRINT_ID",printerId);
        intentRetry.putExtra("EXTRA_RECEIVER_WORKER_UNIQUE_ID",uniqueId);
        intentRetry.putExtra("EXTRA_RECEIVER_NOTIFICATION_PRINTER_NAME",printerName);
        // Putting Document and PrintJobProperties into the intent requires them to be Parcelable
        // or Serializable.
        intentRetry.putExtra("EXTRA_RECEIVER_NOTIFICATION_DOCUMENT",document);
        intentRetry.putExtra("EXTRA_RECEIVER_PRINT_JOB_PROPERTIES",printJobProperties);
        intentRetry.putExtra("EXTRA_RECEIVER_RESIZING",resizing);

        // The notificationId request code keeps retries for different jobs apart, and the
        // different action keeps this intent separate from the same job's cancel intent.
        val retryIntent =
            PendingIntent.getBroadcast(
                App.context,
                notificationId,
                intentRetry,
                PendingIntent.FLAG_IMMUTABLE
            )
        // Build notification
        val builder = NotificationHelper.getDefaultBuilder(mContext, PrintingNotificationChannels.PRINTING)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setStyle(NotificationCompat.BigTextStyle())
        builder.setContentTitle(document.documentName)
        builder.setContentText(mContext.getString(R.string.prt_printing_notification_failure, printerName))
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.addAction(R.drawable.app_icon, mContext.getString(
            R.string.notification_help_button), giveMeHelpPendingIntent)
        builder.addAction(R.drawable.app_icon, "Retry", retryIntent)

        val nm = NotificationManagerCompat.from(mContext)

        // As with the other updates, nothing is posted unless the job's notification is still
        // showing.
        if (existsNotification(notificationId)) {
            nm.notify(notificationId, builder.build())
        }
    }
    /**
     * Near-by variant of the retry failure: it passes the whole WifiPrinter in place of the
     * printer id and name, and no worker unique id.
     */
    fun showRetryFailureNearByPrintingNotification(notificationId: Int, uniqueId: String?, document: Document, wifiPrinter: WifiPrinter, printJobProperties: PrintJobProperties?, resizing: Boolean) {
        // Prepare intent which is triggered if the notification button is pressed by the user
        val intentHelp = Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.link_help)))
        intentHelp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val giveMeHelpPendingIntent =
            PendingIntent.getActivity(App.context, 0, intentHelp, PendingIntent.FLAG_IMMUTABLE)


        // Prepare intent which is triggered if the notification button is pressed by the user
        val intentRetry = Intent(App.context, NotificationReceiver::class.java)
        intentRetry.action = "NOTIFICATION_ACTION_NEAR_BY_RETRY"

        intentRetry.putExtra("EXTRA_RECEIVER_NOTIFICATION_ID",notificationId);
        // WifiPrinter must be Parcelable or Serializable for putExtra; its name also fills the
        // failure text below.
        intentRetry.putExtra("EXTRA_RECEIVER_WIFI_PRINTER",wifiPrinter);
        intentRetry.putExtra("EXTRA_RECEIVER_NOTIFICATION_DOCUMENT",document);
        intentRetry.putExtra("EXTRA_RECEIVER_PRINT_JOB_PROPERTIES",printJobProperties);
        intentRetry.putExtra("EXTRA_RECEIVER_RESIZING",resizing);

        val retryIntent =
            PendingIntent.getBroadcast(
                App.context,
                notificationId,
                intentRetry,
                PendingIntent.FLAG_IMMUTABLE
            )
        // Build notification
        val builder = NotificationHelper.getDefaultBuilder(mContext, PrintingNotificationChannels.PRINTING)
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setStyle(NotificationCompat.BigTextStyle())
        builder.setContentTitle(document.documentName)
        builder.setContentText(mContext.getString(R.string.prt_printing_notification_failure, wifiPrinter.name))
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.addAction(R.drawable.app_icon, mContext.getString(
            R.string.notification_help_button), giveMeHelpPendingIntent)
        builder.addAction(R.drawable.app_icon, "Retry", retryIntent)

        val nm = NotificationManagerCompat.from(mContext)

        if (existsNotification(notificationId)) {
            nm.notify(notificationId, builder.build())
        }
    }

    companion object {
        const val PRINTING_NOTIFICATION_ID_PENDING = 441812
    }
}
