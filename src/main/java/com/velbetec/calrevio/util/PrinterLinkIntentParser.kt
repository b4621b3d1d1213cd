/*
 * Extracts a printer id from a deep-link or NFC intent during construction; printerId stays null
 * unless the action, the URI parts and the query parameter all match.
 */
package com.velbetec.calrevio.util

import android.content.Intent
import android.nfc.NfcAdapter
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App

class PrinterLinkIntentParser(val intent: Intent) {

    var printerId: String? = null

    init {
        if (
            intent.action == Intent.ACTION_VIEW ||
            intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED
        ) {
            // Scheme, host and path must each equal their string resources exactly; the data!!
            // calls throw if a VIEW or NDEF intent carries no data URI.
            if (
                intent.data!!.scheme == App.context!!
                    .getString(R.string.printer_deeplink_scheme) &&
                intent.data!!.host == App.context!!.getString(R.string.printer_deeplink_host) &&
                intent.data!!.path == App.context!!.getString(R.string.printer_deeplink_path)
            ) {

                if (
                    intent.data!!.queryParameterNames != null &&
                    intent.data!!.queryParameterNames.contains("printerid")
                ) {
                    // getQueryParameter yields the first decoded value of printerid, so a repeated
                    // parameter keeps only its first occurrence.
                    printerId = intent.data!!.getQueryParameter("printerid")
                }
            }
        }
    }
}
