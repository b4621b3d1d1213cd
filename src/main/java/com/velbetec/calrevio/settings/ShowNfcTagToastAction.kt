/*
 * Shows a long toast with fixed text on the given context.
 */
package com.velbetec.calrevio.settings

import android.content.Context
import android.widget.Toast

fun ShowNfcTagToastAction(
    context: Context,
) {
    Toast.makeText(
        context,
        "NFCTAG",
        Toast.LENGTH_LONG,
    ).show()
}
