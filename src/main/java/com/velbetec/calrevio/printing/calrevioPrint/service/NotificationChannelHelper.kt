package com.velbetec.calrevio.printing.calrevioPrint.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.velbetec.calrevio.httplibrary.util.VersionUtils

class NotificationChannelHelper {
    
    companion object {
        /**
         * Registers the provider's channel on every call from API 26, where channels exist.
         * Re-registering an existing channel ID does not create a duplicate.
         */
        @SuppressLint("NewApi")
        fun createChannel(
            context: Context,
            notificationChannel: NotificationChannelProvider
        ) {
            if (VersionUtils.isVersionCompatible(Build.VERSION_CODES.O)) {
                context.getNotificationManager()
                    .createNotificationChannel(notificationChannel.createNotificationChannel(context))
            }
        }
    }
}
