/*
 * Resolves a document from a file URI: resolve() wraps the URI path in a File, and every other
 * member reads that lateinit field, so calling them first throws. Name parts split the file name
 * at its last dot, lowercasing the extension.
 */
package com.velbetec.calrevio.documents.resolver

import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale

class FileUriResolver(private val mUri: Uri) : UriResolver() {

    private lateinit var mFile: File

    override fun resolve() {
        // A URI without a path makes !! throw here.
        mFile = File(mUri.path!!)
    }

    override fun resolveDocumentName(): String? {
        return mFile.name
    }

    override fun resolveDocumentExtension(): String? {
        return mFile.name.substringAfterLast(".", "").lowercase(Locale.getDefault())
    }

    override fun resolveDocumentPlainName(): String? {
        return mFile.name.substringBeforeLast(".", "")
    }

    override val nativeFilePath: String?
        get() {
            val filePath = mFile.path
            return if (canAccessFilePath(filePath)) {
                filePath
            } else null

        }

    override fun getInputStream(): InputStream {
        return FileInputStream(mFile)
    }

}
