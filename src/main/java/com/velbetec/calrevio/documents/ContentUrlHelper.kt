/*
 * Turns a content or file Uri, or clipboard text, into a DocumentWrapper whose Document points at
 * a local directory, copying data into an app-private temp folder when no usable native path
 * exists. convertUriToDocument picks a UriResolver by scheme and stores it in the shared resolver
 * field; createTempFile then reads names and the input stream from that same resolver, so it only
 * works after convertUriToDocument has set it. Failures are reported through DocumentWrapper error
 * codes rather than thrown. emptyTempFolder removes everything both conversion paths wrote.
 */
package com.velbetec.calrevio.documents

import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import com.velbetec.calrevio.documents.resolver.ContentUriResolver
import com.velbetec.calrevio.documents.resolver.FileUriResolver
import com.velbetec.calrevio.documents.resolver.UriResolver
import com.velbetec.calrevio.httplibrary.util.GenericUtils
import org.apache.commons.io.IOUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class ContentUrlHelper(private val context: Context) {

    private val TAG: String = GenericUtils.tag(javaClass)

    /**
     * Set on each convertUriToDocument call and read later by createTempFile, so the two must run
     * in that order on the same instance.
     */
    private lateinit var resolver: UriResolver

    /**
     * Returns ERROR_CODE_UNKNOWN if resolving fails, a name or extension is missing, or the copy
     * fails, and returns ERROR_CODE_DOCUMENT_NOT_SUPPORTED if the extension is not listed in
     * types.
     */
    fun convertUriToDocument(uri: Uri, types: List<String>): DocumentWrapper {
        resolver = if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            ContentUriResolver(context, uri)
        } else {
            FileUriResolver(uri)
        }

        // Any exception from resolving is swallowed and becomes ERROR_CODE_UNKNOWN, so callers
        // never see the cause.
        try {
            resolver.resolve()
        } catch (exception: Exception) {
            exception.printStackTrace()
            return DocumentWrapper(null, DocumentWrapper.ERROR_CODE_UNKNOWN)
        }

        val documentName = resolver.resolveDocumentName()
        val documentExtension = resolver.resolveDocumentExtension()

        Log.d(
            TAG,
            "convertUriToDocument. documentName: $documentName, documentExtension: $documentExtension"
        )

        if (documentName.isNullOrEmpty() || documentExtension.isNullOrEmpty()) {
            // We failed to get fileName/fileExtension, which means that we will not open this file.
            Log.d(TAG,"convertUriToDocument. ERROR_CODE_UNKNOWN")
            return DocumentWrapper(null, DocumentWrapper.ERROR_CODE_UNKNOWN)
        }

        // The match is an exact, case-sensitive string comparison, so "PDF" does not match a types
        // entry of "pdf".
        if (!isDocumentSupported(documentExtension, types)) {
            Log.w(TAG, "convertUriToDocument. ERROR_CODE_DOCUMENT_NOT_SUPPORTED")
            return DocumentWrapper(
                null, DocumentWrapper.ERROR_CODE_DOCUMENT_NOT_SUPPORTED)
        }

        // Try to obtain native file path
        val nativeFilePath = resolver.nativeFilePath

        // Starting from SDK 30 the native file path is not used, the content is copied to a temp file instead
        val isSdkSupportedNativePath = Build.VERSION.SDK_INT < Build.VERSION_CODES.R
        val createTemp: Boolean
        var resultPath: String

        // A null or empty native path falls through to the temp-copy branch below.
        if (isSdkSupportedNativePath) {
            // Background: native file path preferable to use, since it gives an ability to not create new copy of file
            // but if there occurs any cases when native file path is not available then we need to use second approach as a fallback,
            // path of temp created file then
            resultPath = nativeFilePath ?: ""
            createTemp =  resultPath.isEmpty()
        } else {
            // Always use a temp file for SDK >= 30
            createTemp = true
            resultPath = ""
        }

        // In this branch the Document carries the temp file's own name and extension, which may
        // include a counter suffix such as "report(1).pdf", not the resolved document name.
        if (createTemp) {
            val tempFile = createTempFile(uri)
                ?: return DocumentWrapper(null, DocumentWrapper.ERROR_CODE_UNKNOWN)
            resultPath = tempFile.path
            if (resultPath.isNotEmpty()) {
                Log.d(TAG, "convertUriToDocument. ERROR_CODE_NO_ERROR (2)")
            }
            return DocumentWrapper(
                Document(prepareFilePath(resultPath), tempFile.name, tempFile.extension, null),
                DocumentWrapper.ERROR_CODE_NO_ERROR
            )
        }

        Log.d(TAG, "convertUriToDocument. ERROR_CODE_NO_ERROR (1)")
        // The Document holds only the containing directory; the file name travels separately in
        // documentName.
        resultPath = prepareFilePath(resultPath)

        return DocumentWrapper(Document(resultPath, documentName, documentExtension, null), DocumentWrapper.ERROR_CODE_NO_ERROR)
    }

    /**
     * Text items are joined with newlines, and items whose MIME type is not "text/plain" are
     * skipped; the loop is bounded by the smaller of the MIME type count and the item count so
     * neither index goes out of range.
     */
    fun convertClipBoardDataToDocument(clipData: ClipData): DocumentWrapper {
        try {
            var allText = ""
            val itemCount = minOf(clipData.description.mimeTypeCount, clipData.itemCount)
            for (i in 0 until itemCount) {
                if (clipData.description.getMimeType(i) == "text/plain") {
                    if (i == 0) allText += clipData.getItemAt(i).text else allText += "\n" + clipData.getItemAt(i).text
                }
            }
            // Returns ERROR_CODE_UNKNOWN unless external storage reports MEDIA_MOUNTED, even
            // though the file is written under filesDir.
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return DocumentWrapper(null, DocumentWrapper.ERROR_CODE_UNKNOWN)
            val tempFolder = File(context.filesDir.absolutePath + TEMP_PATH)
            if (!tempFolder.exists()) {
                if (!tempFolder.mkdirs()) return DocumentWrapper(null, DocumentWrapper.ERROR_CODE_UNKNOWN)
            }
            // The name uses whole seconds, so a clock of 1700000000123 ms gives
            // "1700000000_temp.txt", and two calls within the same second reuse the name, with the
            // older file deleted first.
            val fileName = "${System.currentTimeMillis() / 1000L}_temp.txt"
            val file = File(tempFolder, fileName)
            if (file.exists()) {
                file.delete()
            }
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                val outputStreamWriter = OutputStreamWriter(fos)
                outputStreamWriter.write(allText)
                outputStreamWriter.close()
                val resultPath = prepareFilePath(file.absolutePath)
                return DocumentWrapper(Document(resultPath, fileName, "txt", null), DocumentWrapper.ERROR_CODE_NO_ERROR)
            } finally {
                GenericUtils.closeQuietly(fos)
            }
        } catch (exception: IOException) {
            Log.w(TAG, exception.message!!)
            exception.printStackTrace()
        }
        return DocumentWrapper(null, DocumentWrapper.ERROR_CODE_UNKNOWN)
    }

    private fun isDocumentSupported(documentExtension: String, types: List<String>): Boolean {
        return types.contains(documentExtension)
    }

    /**
     * Percent-decodes the path as UTF-8 and then strips the last segment; "+" is escaped to "%2B"
     * first so it survives decoding instead of becoming a space. For example,
     * "/a/b/My+File%20x.pdf" decodes to "/a/b/My+File x.pdf" and returns "/a/b". If decoding
     * throws, the undecoded path is trimmed instead.
     */
    fun prepareFilePath(filePath: String): String {
        var resultPath = filePath
        try {
            resultPath = URLDecoder.decode(resultPath.replace("+", "%2B"), "UTF-8")
        } catch (exception: UnsupportedEncodingException) {
            exception.printStackTrace()
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }

        // Remove file name from path
        val forwardSlashIndex = resultPath.lastIndexOf("/")
        if (forwardSlashIndex != -1) {
            resultPath = resultPath.substring(0, forwardSlashIndex)
        }

        return resultPath
    }

    /**
     * Copies the Uri's content into the temp folder under the resolved plain name and extension,
     * returning null on any IOException or setup failure.
     */
    private fun createTempFile(uri: Uri): File? {
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED)
                return null
            val tempFolder = File(context.filesDir.absolutePath + TEMP_PATH)
            if (!tempFolder.exists()) {
                if (!tempFolder.mkdirs())
                    return null
            }

            // Obtain extension and plain name (without ext/number) of file
            val fileExtension = resolver.resolveDocumentExtension()
            val fileName = resolver.resolveDocumentPlainName()
            var tmpFile = File(tempFolder, "$fileName.$fileExtension")
            // Append a counter until the file name is free
            var i = 1
            // If "report.pdf" exists the candidates become "report(1).pdf", then "report(2).pdf",
            // and so on until a free name is found.
            while (tmpFile.exists()) {
                tmpFile = File(tempFolder, "$fileName($i).$fileExtension")
                i++
            }
            // Canonical paths resolve segments such as "../" in the resolved name, so a name that
            // escapes the temp folder is rejected before anything is written.
            if (!isInsideFolder(tempFolder, tmpFile)) {
                Log.w(TAG, "createTempFile. Document name resolves outside of the temp folder")
                return null
            }

            fileOutputStream = FileOutputStream(tmpFile)
            try {
                // Virtual documents have no direct byte stream and must be opened as a typed asset
                // in one of the provider's exported MIME types.
                inputStream = if (isVirtualFile(uri)) {
                    getInputStreamForVirtualFile(uri)
                } else {
                    resolver.getInputStream()
                }
                IOUtils.copy(inputStream, fileOutputStream)
            } finally {
                GenericUtils.closeQuietly(fileOutputStream)
            }
            return tmpFile
        } catch (exception: IOException) {
            Log.w(TAG, exception.message ?: exception.toString())
            exception.printStackTrace()
        } finally {
            GenericUtils.closeQuietly(inputStream)
        }
        return null
    }

    @Throws(IOException::class)
    private fun isInsideFolder(folder: File, file: File): Boolean {
        // The trailing separator stops a sibling folder that shares the prefix, such as ".temp2"
        // beside ".temp", from passing the check.
        val folderPath = folder.canonicalPath + File.separator
        return file.canonicalPath.startsWith(folderPath)
    }

    private fun isVirtualFile(uri: Uri): Boolean {
        // DocumentsContract virtual document flags exist only from API 24.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return false
        }
        val cursor = context.contentResolver.query(
            uri,
            arrayOf(DocumentsContract.Document.COLUMN_FLAGS),
            null,
            null,
            null
        )
        var flags = 0
        if (cursor!!.moveToFirst()) {
            flags = cursor.getInt(0)
        }
        cursor.close()
        // An empty cursor leaves flags at 0, which is treated as not virtual.
        return flags and DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT != 0
    }

    @Throws(IOException::class)
    private fun getInputStreamForVirtualFile(uri: Uri): InputStream? {
        // The first MIME type the provider offers is used; if none is offered, the
        // FileNotFoundException thrown here is an IOException, so createTempFile catches it and
        // returns null.
        val mimeTypeFilter = "*/*"
        val openableMimeTypes = context.contentResolver.getStreamTypes(uri, mimeTypeFilter)
        if (openableMimeTypes.isNullOrEmpty()) {
            throw FileNotFoundException()
        }
        val assetFileDescriptor = context.contentResolver.openTypedAssetFileDescriptor(
            uri,
            openableMimeTypes[0],
            null
        )
        return assetFileDescriptor?.createInputStream()
    }

    /**
     * Deletes the temp folder itself along with its contents; errors are only logged.
     */
    fun emptyTempFolder() {
        try {
            deleteRecursive(File(context.filesDir.absolutePath + TEMP_PATH))
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    private fun deleteRecursive(fileOrDirectory: File) {
        val children = fileOrDirectory.listFiles()
        // Children are deleted first because File.delete fails on a non-empty directory; listFiles
        // returns null for plain files, which ends the recursion.
        if (fileOrDirectory.isDirectory && children != null) for (child in children) deleteRecursive(child)
        fileOrDirectory.delete()
    }

    companion object {
        /**
         * Appended directly to filesDir's absolute path, which has no trailing slash, so the
         * leading slash is required.
         */
        const val TEMP_PATH = "/calrevioBlue/.temp/"
    }
}
