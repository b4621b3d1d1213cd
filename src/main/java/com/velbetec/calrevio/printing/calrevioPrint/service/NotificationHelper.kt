/*
 * Wraps the system NotificationManager for posting and cancelling notifications, and builds
 * NotificationCompat builders only after registering their channel. Every entry point is
 * @Synchronized on the companion object, so calls from several threads run one at a time. The
 * tagged variants fall back to the plain ID call when the tag is null.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.velbetec.calrevio.R

class NotificationHelper {
    
    companion object {
        @JvmStatic
        @Synchronized
        fun cancelAll(context: Context) {
            context.getNotificationManager().cancelAll()
        }

        @JvmStatic
        @Synchronized
        fun cancel(context: Context, id: Int) {
            context.getNotificationManager().cancel(id)
        }

        @JvmStatic
        @Synchronized
        fun cancel(
            context: Context,
            tag: String?,
            id: Int
        ) {
            val manager: NotificationManager = context.getNotificationManager()
            if (tag != null) {
                manager.cancel(tag, id)
            } else {
                manager.cancel(id)
            }
        }

        @JvmStatic
        @Synchronized
        fun createBuilder(
            context: Context,
            notificationChannel: NotificationChannelProvider
        ): NotificationCompat.Builder {

            // On API 26 and later, a notification posted to an unregistered channel ID is not
            // shown, so the channel is registered before the builder is made.
            NotificationChannelHelper.createChannel(context, notificationChannel)

            val builder = NotificationCompat.Builder(context, notificationChannel.channelId)
            builder.setSmallIcon(R.drawable.ic_notification_small)
            return builder
        }

        /**
         * Same as createBuilder, for the channels that PrintingNotification posts to.
         */
        @JvmStatic
        @Synchronized
        fun getDefaultBuilder(
            context: Context,
            notificationChannel: CortadoNotificationChannel
        ): NotificationCompat.Builder {
            // As in createBuilder, registration comes before the builder uses the channel ID, but
            // for this channel type it goes through NotificationChannelRegistrar.
            NotificationChannelRegistrar.register(context, notificationChannel)
            val builder = NotificationCompat.Builder(context, notificationChannel.getChannelId())
            builder.setSmallIcon(R.drawable.ic_notification_small)
            return builder
        }

        @JvmStatic
        @Synchronized
        fun notify(
            context: Context,
            id: Int,
            notification: Notification
        ) {
            // Passes a null tag, which the tagged overload turns into the plain ID call.
            notify(context, null, id, notification)
        }

        @JvmStatic
        @Synchronized
        fun notify(
            context: Context,
            tag: String?,
            id: Int,
            notification: Notification
        ) {
            val manager: NotificationManager = context.getNotificationManager()
            // The tag and the ID together identify a notification, so a later cancel must pass the
            // same tag to remove it.
            if (tag != null) {
                manager.notify(tag, id, notification)
            } else {
                manager.notify(id, notification)
            }
        }
    }
}
