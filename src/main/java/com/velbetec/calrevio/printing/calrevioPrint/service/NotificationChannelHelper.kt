package com.velbetec.calrevio.printing.calrevioPrint.service

import android.content.Context

class NotificationChannelHelper {
    
    companion object {
        /**
         * Registers the provider's channel on every call. Re-registering an existing channel ID
         * does not create a duplicate.
         */
        fun createChannel(
            context: Context,
            notificationChannel: NotificationChannelProvider
        ) {
            context.getNotificationManager()
                .createNotificationChannel(notificationChannel.createNotificationChannel(context))
        }
    }
}
