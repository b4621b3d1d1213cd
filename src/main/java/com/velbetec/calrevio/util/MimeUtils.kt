package com.velbetec.calrevio.util

import android.webkit.MimeTypeMap

/**
 * MIME type to file extension for documents handed to the app.
 */
object MimeUtils {

    /** The extension (without dot) that the device's MimeTypeMap gives the MIME type; null if none. */
    @JvmStatic
    fun getExtensionFromMimeType(mimeType: String?): String? =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
}
