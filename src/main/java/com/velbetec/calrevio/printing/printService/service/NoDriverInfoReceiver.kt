/*
 * Shows a long toast with the no-driver-info text when a broadcast with the action
 * com.velbetec.calrevio.NO_DRIVER_INFO arrives.
 */
package com.velbetec.calrevio.printing.printService.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.velbetec.calrevio.R

class NoDriverInfoReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent yields a null action, which fails this check, so nothing is shown.
        if (intent?.action == "com.velbetec.calrevio.NO_DRIVER_INFO") {
            Toast.makeText(
                context,
                context?.getString(R.string.no_printer_driver_info_text),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
