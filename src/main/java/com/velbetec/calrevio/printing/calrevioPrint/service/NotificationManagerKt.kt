/*
 * Extension giving any Context the system NotificationManager for the notification helpers.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.app.NotificationManager
import android.content.Context

fun Context.getNotificationManager(): NotificationManager {
    return getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
