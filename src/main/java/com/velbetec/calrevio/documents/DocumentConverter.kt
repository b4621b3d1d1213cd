/*
 * Turns a shared content or file URI, or the plain-text items of a clip, into a Document that
 * points at a readable file. convertUri chooses a DocumentSource by URI scheme and initializes it.
 * It then checks the source's name and extension against the caller's list. Finally it either uses
 * the source's own path or, on API 30+ or when no path is known, copies the bytes into a temp
 * folder under filesDir. copyToTempFile reads the resolver field, so it only works after
 * convertUri has set it. clearTempFiles deletes that folder with everything in it.
 */
package com.velbetec.calrevio.documents

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.util.Log
import app.source.ContentUriSource
import app.source.DocumentSource
import app.source.FileUriSource
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.apache.commons.io.IOUtils

class DocumentConverter(private val context: Context) {

    private val TAG: String = DocumentConverter::class.java.simpleName
    /**
     * Assigned anew by each convertUri call and read by copyToTempFile; reading it before any
     * convertUri call throws UninitializedPropertyAccessException.
     */
    private lateinit var resolver: DocumentSource

    companion object {
        /**
         * Appended to filesDir's absolute path, so it needs both the leading and the trailing
         * slash.
         */
        const val tempDirPath = "/calrevioBlue/.temp/"
    }

    private fun copyToTempFile(uri: Uri): File? {
        var inStream: InputStream? = null

        try {
            // Copying is refused unless external storage reports mounted, even though the target
            // folder is under filesDir.
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
                return null
            }

            val tempdir = File(context.filesDir.absolutePath + tempDirPath)
            if (!tempdir.exists()) {
                if (!tempdir.mkdirs()) return null
            }

            val ext = toFileNamePart(resolver.extension)
            val fileName = toFileNamePart(resolver.nameWithoutExtension)

            // on name collision append a running number starting at 1
            var tempfile = File(tempdir, "$fileName.$ext")
            var i = 0
            while (tempfile.exists()) {
                i++
                tempfile = File(tempdir, "$fileName($i).$ext")
            }

            val outstream = FileOutputStream(tempfile)
            try {
                // Virtual documents have no raw byte stream, so they are opened through a typed
                // asset descriptor instead of the source's own stream.
                inStream = if (isVirtualDocument(uri)) openInputStream(uri) else resolver.openStream()
                IOUtils.copy(inStream, outstream)
            } finally {
                try {
                    outstream.close()
                } catch (e: Exception) {
                    Log.d(TAG, e.message!!)
                }
            }
            return tempfile
        } catch (e: IOException) {
            Log.w(TAG, e.message ?: e.toString())
            e.printStackTrace()
        } finally {
            try {
                inStream?.close()
            } catch (e: Exception) {
                Log.d(TAG, e.message!!)
            }
        }

        return null
    }

    /**
     * String templating turns null into "null", and slashes become underscores, so "a/b" yields
     * "a_b" and can't escape the temp folder.
     */
    private fun toFileNamePart(part: Any?): String {
        return "$part".replace('/', '_').replace(File.separatorChar, '_')
    }

    @Throws(IOException::class)
    private fun openInputStream(uri: Uri): InputStream? {
        val contentResolver = context.contentResolver
        // Asks for every MIME type the provider can convert the URI to and opens the first. With
        // no types, the FileNotFoundException reaches copyToTempFile's IOException handler, which
        // returns null.
        val streamTypes = contentResolver.getStreamTypes(uri, "*/*")
        return if (streamTypes != null && streamTypes.isNotEmpty()) {
            val typedAssetFileDescriptor = contentResolver.openTypedAssetFileDescriptor(uri, streamTypes[0], null)
            typedAssetFileDescriptor?.createInputStream()
        } else {
            throw FileNotFoundException()
        }
    }

    /**
     * Returns null whenever the file can't be opened as a PDF, so text files and other non-PDFs
     * end up with a null page count.
     */
    private fun getPdfPageCount(file: File): Int? {
        try {
            val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfRenderer = PdfRenderer(fileDescriptor)
            val pageCount = pdfRenderer.pageCount
            pdfRenderer.close()
            return pageCount
        } catch (e: Exception) {
            Log.e(TAG, "Error getting pdf pages: ${e.message}")
        }
        return null
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory; failed deletes are ignored.
     */
    private fun deleteRecursive(file: File) {
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteRecursive(child)
                }
            }
        }

        file.delete()
    }

    private fun isSupportedType(type: String?, supportedTypes: List<String>): Boolean {
        // An exact, case-sensitive match, so "PDF" doesn't match a list holding "pdf"; a null type
        // matches only if the list holds null.
        return supportedTypes.contains(type)
    }

    private fun isVirtualDocument(sourceUri: Uri): Boolean {
        // Non-document URIs, such as file URIs, can't carry the virtual flag.
        if (!DocumentsContract.isDocumentUri(context, sourceUri)) {
            return false
        }
        val columns = arrayOf(
            DocumentsContract.Document.COLUMN_FLAGS
        )
        var flags = 0
        val cursor = context.contentResolver.query(sourceUri, columns, null, null, null)
        // An empty cursor leaves flags at 0, so the URI counts as not virtual.
        if (cursor!!.moveToFirst()) {
            flags = cursor.getInt(0)
        }
        cursor.close()
        return flags and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT != 0
    }

    /**
     * Joins the text of every text/plain item into one temp .txt file and wraps it as a Document.
     * With two plain items "a" and "b" the file holds "a\nb". Only indexes below both the MIME
     * type count and the item count are read.
     */
    fun convertClipData(clipData: ClipData): ConversionResult {
        var tempfileStatement = ""

        for (i in 0 until minOf(clipData.description.mimeTypeCount, clipData.itemCount)) {
            if (clipData.description.getMimeType(i) == "text/plain") {
                tempfileStatement = if (i == 0) {
                    tempfileStatement.plus(clipData.getItemAt(i).text)
                } else {
                    tempfileStatement.plus("\n" + clipData.getItemAt(i).text)
                }
            }
        }

        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return ConversionResult(null, ConversionResult.CODE_UNKNOWN_ERROR)
        }

        val tempdir = File(context.filesDir.absolutePath + tempDirPath)
        if (!tempdir.exists()) {
            if (!tempdir.mkdirs()) return ConversionResult(null, ConversionResult.CODE_UNKNOWN_ERROR)
        }

        // The name is based on seconds, so a second call within the same second reuses it and
        // deletes the earlier file on the next line.
        val time = System.currentTimeMillis() / 1000
        val fileName = "${time}_temp.txt"
        val tempFile = File(tempdir, fileName)
        if (tempFile.exists()) tempFile.delete()

        return try {
            val fOut = FileOutputStream(tempFile)
            try {
                val tempFileWriter = OutputStreamWriter(fOut)
                tempFileWriter.write(tempfileStatement)
                // Closing the writer flushes its buffered characters to disk before the path and
                // page count are read.
                tempFileWriter.close()
                // decodePath yields the folder, not the file, so the Document gets the folder and
                // the name as separate values.
                val path = decodePath(tempFile.absolutePath)
                val pages: Int? = getPdfPageCount(tempFile)
                val document = Document(path, fileName, "txt", pages)
                ConversionResult(document, ConversionResult.CODE_SUCCESS)
            } finally {
                try {
                    fOut.close()
                } catch (e: Exception) {
                    Log.d(TAG, e.message!!)
                }
            }
        } catch (e: IOException) {
            Log.w(TAG, e.message!!)
            e.printStackTrace()
            ConversionResult(null, ConversionResult.CODE_UNKNOWN_ERROR)
        }
    }

    /**
     * Content URIs get a ContentUriSource and every other scheme, file included, a FileUriSource.
     * Any failure in initialize becomes CODE_UNKNOWN_ERROR. A missing name or extension also
     * returns that code. An extension outside supportedTypes returns CODE_NOT_SUPPORTED.
     */
    fun convertUri(uri: Uri, supportedTypes: List<String>): ConversionResult {
        resolver = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> ContentUriSource(context, uri)
            else -> FileUriSource(uri)
        }

        try {
            resolver.initialize()
        } catch (e: Exception) {
            e.printStackTrace()
            return ConversionResult(null, ConversionResult.CODE_UNKNOWN_ERROR)
        }

        val fileName = resolver.fileName
        val extension = resolver.extension

        Log.d(TAG, "convertUriToDocument. documentName: $fileName, documentExtension: $extension")

        if (fileName.isNullOrEmpty() || extension.isNullOrEmpty()) {
            Log.d(TAG, "convertUriToDocument. ERROR_CODE_UNKNOWN")
            return ConversionResult(null, ConversionResult.CODE_UNKNOWN_ERROR)
        }

        if (!isSupportedType(extension, supportedTypes)) {
            Log.w(TAG, "convertUriToDocument. ERROR_CODE_DOCUMENT_NOT_SUPPORTED")
            return ConversionResult(null, ConversionResult.CODE_NOT_SUPPORTED)
        }

        val path = resolver.filePath

        // no path, or android sdk >= 30 -> copy file to temp dir
        if (Build.VERSION.SDK_INT >= 30 || path.isNullOrEmpty()) {
            // When copying fails the whole conversion reports CODE_UNKNOWN_ERROR.
            val copyFile = copyToTempFile(uri) ?: return ConversionResult(null, ConversionResult.CODE_UNKNOWN_ERROR)
            val tempPath = copyFile.path

            if (tempPath.isNotEmpty()) {
                Log.d(TAG, "convertUriToDocument. ERROR_CODE_NO_ERROR (2)")
            }

            val decodedPath = decodePath(tempPath)
            // Name and extension come from the copy, so after a collision the name carries the
            // running number, as in "report(1).pdf".
            val tempFileName = copyFile.name
            val tempFileExtension = copyFile.extension
            val pages: Int? = getPdfPageCount(copyFile)

            return ConversionResult(Document(decodedPath, tempFileName, tempFileExtension, pages), ConversionResult.CODE_SUCCESS)
        }

        Log.d(TAG, "convertUriToDocument. ERROR_CODE_NO_ERROR (1)")

        val decodedPath = decodePath(path)
        // With a direct path the Document keeps the source's own name and extension, and the page
        // count is read from that path undecoded.
        val pages: Int? = getPdfPageCount(File(path))

        return ConversionResult(Document(decodedPath, fileName, extension, pages), ConversionResult.CODE_SUCCESS)
    }

    /**
     * Removes the temp folder itself too; later copies and clip conversions recreate it through
     * mkdirs.
     */
    fun clearTempFiles() {
        try {
            val tempdir = File(context.filesDir.absolutePath + tempDirPath)
            deleteRecursive(tempdir)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Returns the URL-decoded folder of the path: "/x%20y/My.pdf" gives "/x y". A '+' stays a
     * '+'. Input with malformed escapes is kept undecoded.
     */
    fun decodePath(filePath: String): String {
        var decodedFilePath: String = try {
            // Escaping '+' first stops URLDecoder from turning it into a space.
            URLDecoder.decode(filePath.replace("+", "%2B"), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            filePath
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            filePath
        }
        decodedFilePath = decodedFilePath.substringBeforeLast("/", decodedFilePath)
        return decodedFilePath
    }
}
