/*
 * Reads a document from a file-scheme Uri. initialize turns the Uri's path into a File. The name,
 * extension and stream then all come from that File, so every other member fails if initialize has
 * not run.
 */
package app.source

import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Locale

class FileUriSource(private val uri: Uri) : DocumentSource() {
    private lateinit var file: File

    override val fileName: String?
        get() = this.file.name

    override val nameWithoutExtension: String
        get() = this.file.name.substringBeforeLast(".", missingDelimiterValue = "")

    override val extension: String
        get() = this.file.name.substringAfterLast(".", missingDelimiterValue = "").lowercase(Locale.getDefault())

    /**
     * initialize file instance
     */
    override fun initialize() {
        // The path component must be non-null here; otherwise initialize throws.
        this.file = File(this.uri.path!!)
    }

    @Throws(FileNotFoundException::class)
    override fun openStream(): InputStream = FileInputStream(this.file)

    override val filePath: String?
        get() {
            val path = this.file.path
            // Returns the path only when the file exists and is not a directory; otherwise returns
            // null.
            return if (this.isExistingFile(path)) {
                path
            } else {
                null
            }
        }
}
