package com.velbetec.calrevio.util

import android.webkit.MimeTypeMap
import java.util.Locale

/**
 * MIME type to file extension for documents handed to the app.
 */
object MimeUtils {

    /**
     * Types the print cloud converts, answered from this table so the result does not depend on
     * the device's MimeTypeMap.
     */
    private val EXTENSIONS: Map<String, String> = mapOf(
        "application/pdf" to "pdf",
        "application/msword" to "doc",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to "docx",
        "application/vnd.ms-excel" to "xls",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to "xlsx",
        "application/vnd.ms-powerpoint" to "ppt",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation" to "pptx",
        "application/vnd.oasis.opendocument.text" to "odt",
        "application/vnd.oasis.opendocument.spreadsheet" to "ods",
        "application/vnd.oasis.opendocument.presentation" to "odp",
        "application/rtf" to "rtf",
        "text/rtf" to "rtf",
        "text/plain" to "txt",
        "text/csv" to "csv",
        "text/html" to "html",
        "application/xhtml+xml" to "xhtml",
        "application/xml" to "xml",
        "text/xml" to "xml",
        "application/vnd.ms-xpsdocument" to "xps",
        "application/oxps" to "oxps",
        "application/postscript" to "ps",
        "image/jpeg" to "jpg",
        "image/jpg" to "jpg",
        "image/pjpeg" to "jpg",
        "image/png" to "png",
        "image/gif" to "gif",
        "image/bmp" to "bmp",
        "image/x-ms-bmp" to "bmp",
        "image/tiff" to "tiff",
        "image/webp" to "webp",
        "image/heic" to "heic",
        "image/heif" to "heif",
        "message/rfc822" to "eml",
        "application/zip" to "zip",
        "application/octet-stream" to "bin"
    )

    /**
     * The extension (without dot) for a MIME type such as "application/pdf" or
     * "text/plain; charset=utf-8"; case and parameters are ignored. Types not in the table are
     * asked of MimeTypeMap. Null for a null, blank or unknown type.
     */
    @JvmStatic
    fun getExtensionFromMimeType(mimeType: String?): String? {
        if (mimeType.isNullOrBlank()) return null
        val cleanType = mimeType.substringBefore(';').trim().lowercase(Locale.ROOT)
        if (cleanType.isEmpty()) return null
        return EXTENSIONS[cleanType]
            ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(cleanType)
    }
}
