/*
 * A single enum constant, PRINTING, serves as the channel provider that PrintNotifier passes to
 * NotificationHelper.createBuilder, and on API 26+ it builds a channel from its own id.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.velbetec.calrevio.R

internal enum class PrintNotificationChannel : NotificationChannelProvider {
    PRINTING {
        @RequiresApi(Build.VERSION_CODES.O)
        override fun createNotificationChannel(context: Context): NotificationChannel {
            // The visible channel title comes from the header_printing resource, not from
            // getChannelName, and its importance is set to low.
            return NotificationChannel(getChannelId(), context.getString(R.string.header_printing), NotificationManager.IMPORTANCE_LOW)
        }

        override fun getChannelId(): String {
            return "Printing"
        }

        override fun getChannelName(context: Context): String {
            return ""
        }
    }

}
