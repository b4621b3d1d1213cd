/*
 * Supplies a notification channel's ID, its display name resolved through a Context, and the
 * NotificationChannel object itself.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service;

import android.app.NotificationChannel;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface NotificationChannelProvider {
    @NotNull
    String getChannelId();

    @NotNull
    String getChannelName(@NotNull Context context);

    @NotNull
    NotificationChannel createNotificationChannel(@NotNull Context context);
}
