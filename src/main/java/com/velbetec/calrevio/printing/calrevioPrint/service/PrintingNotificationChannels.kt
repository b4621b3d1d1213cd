/*
 * Enumerates the app's notification channels; PRINTING is the only one, with the fixed id
 * "Printing", a localized name and low importance.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import com.velbetec.calrevio.R

enum class PrintingNotificationChannels(): CortadoNotificationChannel {

    PRINTING() {
        override fun getChannelDescription(context: Context):String = ""
        override fun getChannelId(): String = "Printing"

        // The NotificationChannel constructor needs API 26, and IMPORTANCE_LOW shows notifications
        // without sound.
        override fun getChannel(context: Context): NotificationChannel {
            return NotificationChannel(getChannelId(),
                context.getString(R.string.notification_channel_printing), NotificationManager.IMPORTANCE_LOW);
        }
    },
}
