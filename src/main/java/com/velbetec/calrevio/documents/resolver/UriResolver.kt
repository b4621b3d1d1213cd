/*
 * Contract for URI resolvers: resolve() runs first, then the name getters, native path and stream
 * read its result. canAccessFilePath accepts only existing non-directory paths.
 */
package com.velbetec.calrevio.documents.resolver

import java.io.File
import java.io.IOException
import java.io.InputStream

abstract class UriResolver {

    abstract fun resolve()

    abstract fun resolveDocumentName(): String?

    abstract fun resolveDocumentPlainName(): String?

    abstract fun resolveDocumentExtension(): String?

    abstract val nativeFilePath: String?

    @Throws(IOException::class)
    abstract fun getInputStream(): InputStream

    fun canAccessFilePath(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists() && !file.isDirectory
    }

}
