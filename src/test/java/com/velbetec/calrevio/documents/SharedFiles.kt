/*
 * Test ContentProvider that serves files written by share() from a "shared" folder in the cache
 * directory. share() registers the provider with Robolectric under AUTHORITY, writes the bytes,
 * and builds a content URI whose last segment is the file name. query and openFile map that
 * segment back to the same file. Writes through the provider are not supported.
 */
package com.velbetec.calrevio.documents

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import org.robolectric.Robolectric
import java.io.File

/**
 * What a file picker or a sharing app hands over: a content URI of another app's provider, which
 * answers the display name and opens the bytes. share() registers it, as that app is on the device.
 */
class SharedFiles : ContentProvider() {
    override fun onCreate() = true

    /**
     * This is the same folder share() writes to, and the file name is the URI's last path segment.
     */
    private fun file(uri: Uri) = File(File(context!!.cacheDir, "shared"), uri.lastPathSegment!!)

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Without a projection, the provider answers the columns a picker reads: name and size. A
        // file shared as "a.pdf" with 10 bytes answers "a.pdf" and 10, and any other requested
        // column gets null.
        val columns = projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
        return MatrixCursor(columns).apply {
            addRow(columns.map {
                when (it) {
                    OpenableColumns.DISPLAY_NAME -> file(uri).name
                    OpenableColumns.SIZE -> file(uri).length()
                    else -> null
                }
            })
        }
    }

    /**
     * The file is always opened read-only, whatever mode is asked for.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "org.example.files"

        /** Stores the bytes under the name and answers the content URI another app would send. */
        fun share(context: Context, name: String, bytes: ByteArray): Uri {
            // Registration runs on every share, so the authority resolves even when share() is the
            // first call in a test.
            Robolectric.setupContentProvider(SharedFiles::class.java, AUTHORITY)
            val dir = File(context.cacheDir, "shared").apply { mkdirs() }
            // A second share under the same name overwrites the earlier bytes.
            File(dir, name).writeBytes(bytes)
            return Uri.parse("content://$AUTHORITY/$name")
        }
    }
}
