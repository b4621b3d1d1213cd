/*
 * Resolves a document's full name, plain name and extension, a readable file path and a byte
 * stream from a content URI through the app's ContentResolver. resolve() must run before the three
 * resolveDocument getters, since it fills the name, namePlain and extension fields they return. It
 * first queries the display name, retrying once with a URL-decoded URI if that query throws. When
 * no name comes back, it detects the MIME type from the content, maps it to an extension and
 * builds a timestamp name. Detection opens a new stream through getInputStream for each step.
 */
package com.velbetec.calrevio.documents.resolver

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.velbetec.calrevio.documents.utils.Detector
import com.velbetec.calrevio.documents.utils.MimeMapper
import com.velbetec.calrevio.documents.utils.ZipUncompressor
import com.velbetec.calrevio.httplibrary.util.GenericUtils
import eu.medsea.mimeutil.MimeUtil
import org.apache.commons.io.IOUtils
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ContentUriResolver(val context: Context, private var mUri: Uri) : UriResolver() {

    private var extension: String? = null
    private var name: String? = null
    private var namePlain: String? = null

    override fun resolve() {
        var cursor: Cursor? = null
        try {
            try {
                // Only DISPLAY_NAME is requested; a null cursor or an empty result leaves name
                // null and falls through to content detection.
                cursor = context.contentResolver.query(mUri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
                // Retry with the URL-decoded form of the URI
                mUri = decodedUri(mUri)
                cursor = context.contentResolver.query(mUri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
            }

            if (cursor != null && cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                if (nameIndex != -1) {
                    val nameTmp = cursor.getString(nameIndex)

                    // String.replace with a String argument is literal, not a regex, so each
                    // backslash-dot pair becomes a plain dot.
                    name = nameTmp.replace("\\.", ".")
                    // Splits at the last dot: "report.final.PDF" gives "report.final" and "pdf"; a
                    // name with no dot gives empty strings for both.
                    namePlain = name?.substringBeforeLast(".", "")
                    extension = name?.substringAfterLast(".", "")?.lowercase(Locale.getDefault())
                }
            }

            // No display name: detect the extension from the content and use a date-based name
            if (name == null) {
                try {
                    // The magic detector must be registered before useMimeDetector asks MimeUtil
                    // for types.
                    MimeUtil.registerMimeDetector("eu.medsea.mimeutil.detector.MagicMimeMimeDetector")
                    val extensionTmp = getExtension4Mime(useMimeDetector())
                    extension = extensionTmp!!.lowercase(Locale.getDefault())
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The timestamp is read once here so that name and namePlain share the same value.
                namePlain = dateString
                name = "$namePlain.$extension"
            }
        } finally {
            cursor?.close()
        }
    }

    private fun decodedUri(uri: Uri): Uri {
        var decodedUri = uri
        try {
            // Turns percent escapes such as %20 back into characters; on failure the original URI
            // is returned unchanged.
            decodedUri = Uri.parse(URLDecoder.decode(uri.toString(), "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return decodedUri
    }

    @Throws(IOException::class)
    private fun useMimeDetector(): String {
        var iStream: InputStream? = null
        try {
            iStream = getInputStream()
            // The string form of the returned collection is what getExtension4Mime matches
            // against.
            return MimeUtil.getMimeTypes(iStream).toString()
        } finally {
            GenericUtils.closeQuietly(iStream)
        }
    }

    @Throws(IOException::class)
    private fun getExtension4Mime(strMime: String): String? {
        var strMime = strMime
        // The excerpt is read up front, even on paths that never use it.
        val oSrc = getByteExcerpt()
        var strExtension: String? = null

        if (strMime == "application/zip") {
            // The ZIP type is replaced by the MIME that ZipUncompressor derives from a fresh
            // stream, which then goes through the mapping below.
            strMime = ZipUncompressor.getMimeForZip(context, getInputStream())
        } else if (strMime == "application/msword") {
            strExtension = getExtensionForBytes(oSrc)

            if (strExtension.isEmpty()) {
                strExtension = "doc"
            }
        }

        // Tabs and newlines are stripped before the contains check and the MimeMapper lookup.
        strMime = strMime.replace("\n", "").replace("\t", "")

        if (strMime.contains("image/x-ms-bmp")) {
            strExtension = "bmp"
        }

        if (strExtension == null || strExtension.isEmpty()) {
            strExtension = MimeMapper.mapFileExtension(context, strMime)
        }

        // Fallback order: explicit msword/bmp cases, then MimeMapper, then byte detection, then
        // "bin"; e.g. a MIME mapped to "bin" whose bytes the Detector can't identify still ends as
        // "bin".
        if (strExtension == null || strExtension.isEmpty() || strExtension == "bin") {
            strExtension = getExtensionForBytes(oSrc)

            if (strExtension.isEmpty()) {
                strExtension = "bin"
            }
        }

        return strExtension
    }

    override val nativeFilePath: String?
        get() {
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(mUri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    // A provider without the DATA column gives -1 here and the getter returns
                    // null.
                    val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (idx != -1) {
                        val path = cursor.getString(idx)
                        if ((path != null) && (!path.isEmpty())) {
                            // A value that is itself a content URI is rejected, as is a path that
                            // is missing or a directory.
                            if (!path.startsWith("content://")) {
                                if (canAccessFilePath(path)) {
                                    return path
                                }
                            }
                        }
                    }
                }
                return null
            } catch (e: Exception) {
                // Any failure, including a provider that refuses the query, yields null instead of
                // throwing.
                return null
            } finally {
                cursor?.close()
            }
        }

    @Throws(IOException::class)
    override fun getInputStream(): InputStream {
        // Each call opens a new stream that the caller must close.
        return BufferedInputStream(context.contentResolver.openInputStream(mUri))
    }

    @Throws(IOException::class)
    private fun getByteExcerpt(): ByteArray {
        var iStream: InputStream? = null
        var baos: ByteArrayOutputStream? = null

        try {
            iStream = getInputStream()
            baos = ByteArrayOutputStream()
            // Copies at most 20000 bytes from offset 0; shorter content yields a shorter array.
            IOUtils.copyLarge(iStream, baos, 0, 20000)
            return baos.toByteArray()
        } finally {
            GenericUtils.closeQuietly(iStream, baos)
        }
    }

    private fun getExtensionForBytes(oSrc: ByteArray): String {
        return Detector.getFileTypeForBytes(oSrc)
    }

    /**
     * hh is the 12-hour clock with no AM/PM marker, and each read formats the current time anew.
     */
    private val dateString: String
        get() = SimpleDateFormat("yyyy-MM-dd_hh-mm-ss", Locale.US).format(Date())

    /**
     * Null until resolve has run.
     */
    override fun resolveDocumentName(): String? {
        return name
    }

    override fun resolveDocumentPlainName(): String? {
        return namePlain
    }

    override fun resolveDocumentExtension(): String? {
        return extension
    }

}
