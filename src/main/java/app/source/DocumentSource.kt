/*
 * Abstract document input that subclasses back with a Uri. Call initialize before reading the
 * names or opening the stream.
 */
package app.source

import java.io.File
import java.io.IOException
import java.io.InputStream

abstract class DocumentSource {
    @Throws(IOException::class)
    abstract fun openStream(): InputStream

    abstract val filePath: String?

    abstract fun initialize()

    abstract val extension: String?

    abstract val fileName: String?

    abstract val nameWithoutExtension: String?

    fun isExistingFile(filePath: String): Boolean {
        // True only for an existing path that is not a directory.
        val file = File(filePath)
        return file.exists() && !file.isDirectory()
    }
}
