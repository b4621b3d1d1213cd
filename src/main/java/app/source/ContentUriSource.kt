/*
 * Wraps an Android content Uri as a document source. Call initialize first: it reads the display
 * name from the content resolver to fill the name and extension. If that yields no extension, it
 * works out a MIME type, maps it to an extension, and falls back to sniffing the first bytes of
 * the stream. openStream and filePath query the resolver again on each call, using whatever uri
 * initialize left in place.
 */
package app.source

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import com.velbetec.calrevio.documents.utils.Detector
import com.velbetec.calrevio.util.MimeUtils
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

/**
 * uri is mutable because initialize may replace it with its URL-decoded form, which openStream and
 * filePath then use.
 */
class ContentUriSource(val context: Context, private var uri: Uri) : DocumentSource() {
    /**
     * Stays null until initialize runs; afterwards it may be the resolver's name or a built
     * "name.extension" string.
     */
    private var displayName: String? = null
    override var nameWithoutExtension: String? = null
        private set
    override var extension: String? = null
        private set

    override val fileName: String?
        get() = displayName

    /**
     * decode the given uri and returns a new Uri instance.
     *
     * @param uri the url to decode
     * @return new Url instance
     */
    private fun decodeUri(uri: Uri): Uri {
        try {
            // Percent escapes are decoded as UTF-8, so "%20" becomes a space before the string is
            // parsed back into a Uri.
            return Uri.parse(URLDecoder.decode(uri.toString(), "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // Reached only when decoding threw, and it returns the input unchanged.
        return uri
    }

    /**
     * read the header bytes from the uri stream.
     *
     * @return bytes of header
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun readHeaderBytes(): ByteArray {
        var inputStream: InputStream? = null
        var outputStream: ByteArrayOutputStream? = null
        try {
            // Each call opens a fresh stream, so this read never consumes bytes from a stream a
            // caller already holds.
            inputStream = openStream()
            outputStream = ByteArrayOutputStream()
            // Copies at most the first 20000 bytes from offset 0, so a large document is never
            // fully loaded just to detect its type.
            IOUtils.copyLarge(inputStream, outputStream, 0, 20000)
            return outputStream.toByteArray()
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                Log.d(TAG, e.message ?: "")
            }
            try {
                outputStream?.close()
            } catch (e: Exception) {
                Log.d(TAG, e.message ?: "")
            }
        }
    }

    /**
     * creates a name based on timestamp.
     *
     * @return file name
     */
    private fun createTimestampName() = SimpleDateFormat("yyyy-MM-dd_hh-mm-ss", Locale.US).format(Date())

    /**
     * detect the file extension based on header bytes and the content type.
     *
     * @param mimeType content type of the uri stream
     * @return extension
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun detectExtension(mimeType: String): String {
        val headerData = readHeaderBytes()
        // Newlines and tabs are stripped before matching, so a type value broken across lines
        // still matches.
        var sCleanType = mimeType.replace("\n", "").replace("\t", "")
        var sFileExt: String? = null

        // image/x-ms-bmp content is mapped to the bmp extension
        if (sCleanType.contains("image/x-ms-bmp")) {
            sFileExt = "bmp"
        }

        if (sFileExt == null || sFileExt.isEmpty()) {
            sFileExt = MimeUtils.getExtensionFromMimeType(sCleanType)
        }

        // last tests to detect the real content, if all above extension detection fails
        if (sFileExt == null || sFileExt.isEmpty() || sFileExt == "bin") {
            // Example: when the MIME lookup gives "bin", the header bytes decide instead. If the
            // detector also returns "", the result stays "bin".
            sFileExt = detectFileType(headerData)
            if (sFileExt.isEmpty()) {
                sFileExt = "bin"
            }
        }

        return sFileExt
    }

    /**
     * try to identify the real content based on the header bytes.
     *
     * @param headerData header bytes
     * @return extension or empty string if identification failed
     */
    private fun detectFileType(headerData: ByteArray): String = Detector.getFileTypeForBytes(headerData)

    /**
     * try to resolve the mime type for the content uri.
     *
     * @return mime type or "application/octet-stream" if failed
     */
    @Throws(IOException::class)
    private fun resolveMimeType(): String {
        // The resolver's own type is preferred. The extension parsed from the uri string is only
        // the second choice.
        var sContentType = this.context.getContentResolver().getType(this.uri)
        if (sContentType != null) {
            return sContentType
        }

        sContentType = MimeTypeMap.getFileExtensionFromUrl(this.uri.toString())
        if (sContentType.isNotEmpty()) {
            // Maps the uri's extension back to a MIME type; for example, a uri ending in ".png"
            // resolves to "image/png".
            sContentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(sContentType)
            if (sContentType != null) {
                return sContentType
            }
        }

        return "application/octet-stream"
    }

    @Throws(IOException::class)
    public override fun openStream(): InputStream = BufferedInputStream(this.context.getContentResolver().openInputStream(this.uri))

    override fun initialize() {
        val cursor = try {
            // The DISPLAY_NAME projection is tried first; a null cursor triggers a second query
            // with every column.
            this.context.getContentResolver().query(this.uri, arrayOf<String?>(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
                ?: this.context.getContentResolver().query(this.uri, null, null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            // When the query throws, the uri is replaced by its decoded form before one retry.
            // That retry is not guarded, so its exception leaves initialize.
            this.uri = this.decodeUri(this.uri)
            this.context.getContentResolver().query(this.uri, arrayOf<String?>(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
        }

        try {
            if (cursor != null && cursor.moveToFirst()) {
                val display_name = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                if (display_name != -1) {
                    // Any backslash-dot sequence in the name is turned into a plain dot before the
                    // name is split.
                    displayName = cursor.getString(display_name).replace("\\.", ".")
                    // With no dot, both parts come out empty: "report" gives nameWithoutExtension
                    // "" and extension "", which sends control to the detection branch below.
                    nameWithoutExtension = displayName!!.substringBeforeLast(".",/* missingDelimiterValue = */ "")
                    // The extension is lowercased, so "Scan.PDF" yields "pdf".
                    extension = displayName!!.substringAfterLast(".",/* missingDelimiterValue = */ "").lowercase(Locale.getDefault())
                }
            }

            if (extension.isNullOrEmpty()) {
                try {
                    val mimeType = this.resolveMimeType()
                    // If resolving or sniffing throws IOException, extension keeps its earlier
                    // value, which may still be null or empty.
                    this.extension = this.detectExtension(mimeType).lowercase(Locale.getDefault())
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // overwrite the name if the name is not available
                nameWithoutExtension = if (displayName != null && !displayName!!.isEmpty()) displayName else createTimestampName()

                // update display name accordingly
                displayName = if (extension != null) nameWithoutExtension + "." + extension else nameWithoutExtension
            }
        } finally {
            // The cursor is closed even when extension detection throws, since the query opened it
            // before this block.
            cursor?.close()
        }
    }

    override val filePath: String?
        get() {
            var cursor: Cursor? = null

            try {
                // Asks for the DATA column, which may hold a filesystem path for the content.
                cursor = this.context.getContentResolver().query(
                    this.uri,
                    arrayOf<String?>(MediaStore.Images.ImageColumns.DATA),
                    null,
                    null,
                    null,
                )

                if (cursor == null || !cursor.moveToFirst()) {
                    return null
                }

                val columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                if (columnIndex == -1) {
                    return null
                }

                val filePath = cursor.getString(columnIndex)
                if (filePath == null || filePath.length <= 0 || filePath.startsWith("content://")) {
                    return null
                }

                // The path is returned only if it names an existing regular file, checked through
                // the base class.
                if (this.isExistingFile(filePath)) {
                    return filePath
                } else {
                    return null
                }
            } catch (e: Exception) {
                // Any failure during the query or lookup counts as "no local path" rather than an
                // error.
                return null
            } finally {
                if (cursor != null) {
                    cursor.close()
                }
            }
        }

    companion object {
        /**
         * Log tag used when closing the header streams fails.
         */
        private val TAG: String = ContentUriSource::class.java.getSimpleName()
    }
}
