/*
 * Contract for one Android notification channel: its fixed id, its description, and the built
 * NotificationChannel object.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.app.NotificationChannel
import android.content.Context

interface CortadoNotificationChannel {
    fun getChannelDescription(context: Context): String
    fun getChannelId(): String
    fun getChannel(context: Context): NotificationChannel
}
