/*
 * Decides once, at construction, whether an incoming share intent carries usable content, and
 * exposes the result as isValid. Content counts when a URI is found in the clip data, EXTRA_STREAM
 * or the intent data, tried in that order, or when the clip is described as text/plain. A null
 * intent is never valid.
 */
package com.velbetec.calrevio.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable

class UriFileVerifier(val intent: Intent?) {

    var isValid: Boolean = false

    init {
        isValid = hasShareableContent()
    }

    private fun hasShareableContent(): Boolean {
        val uri = extractUri()
        if (uri != null) return true

        // Also accept text/plain shares
        val clipData = intent?.clipData
        // A text/plain clip is accepted even without any URI, so a true isValid does not guarantee
        // that a file URI is present.
        if (clipData != null && clipData.description.hasMimeType("text/plain")) return true

        return false
    }

    private fun extractUri(): Uri? {
        var result: Uri? = null

        intent?.let { safeIntent ->
            // 1) Single-URI clip
            if (safeIntent.clipData?.itemCount == 1) {
                result = safeIntent.clipData!!.getItemAt(0)?.uri
            }

            // 2) Fallback: EXTRA_STREAM
            if (result == null) {
                // The typed getParcelableExtra exists from API 33; older releases use the
                // deprecated form, and the safe cast turns any non-Uri value into null.
                result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    safeIntent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    safeIntent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
                }
            }

            // 3) Fallback: intent.data
            if (result == null) {
                // Reached only when neither the clip nor EXTRA_STREAM yielded a URI, for example a
                // VIEW intent whose data is the file itself.
                result = safeIntent.data
            }
        }
        return result
    }
}
