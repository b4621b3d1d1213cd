/*
 * Registers the channel supplied by a CortadoNotificationChannel with the system notification
 * manager, but only when the running version passes the Android O check, since channels exist only
 * from API 26.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.velbetec.calrevio.httplibrary.util.VersionUtils

/**
 * NewApi is suppressed because lint cannot see that the VersionUtils check guards the API 26 call.
 */
@SuppressLint("NewApi")
class NotificationChannelRegistrar {
    companion object {
        fun register(context: Context, notificationChannel: CortadoNotificationChannel){
            if (VersionUtils.isVersionCompatible(Build.VERSION_CODES.O)) {
                context.getNotificationManager().createNotificationChannel(notificationChannel.getChannel(context))
            }
        }
    }


}
