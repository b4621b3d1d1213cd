package com.velbetec.calrevio.reportlibrary.util

import android.app.Application
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportAttachmentTest {

    /** FileProvider keeps its roots per process, and every Robolectric test has its own cache dir. */
    @Before
    fun forgetFileProviderRoots() {
        val cache = androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
        cache.isAccessible = true
        synchronized(cache.get(null)!!) { (cache.get(null) as HashMap<*, *>).clear() }
    }

    /** The report file goes to the support e-mail through the app's FileProvider. */
    @Test
    fun reportFileIsSharedThroughTheFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        val report = Executors.newSingleThreadExecutor().submit<java.io.File?> {
            ReportUtil(app).createReportFile()
        }.get()
        assertNotNull(report)
        val uri = FileProvider.getUriForFile(app, app.packageName + ".fileprovider", report!!)
        assertEquals("content", uri.scheme)
        assertEquals(app.packageName + ".fileprovider", uri.authority)
        // the provider answers for the file: its name and size as a mail app reads them
        app.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(report.name, it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)))
            assertEquals(report.length(), it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)))
        }
    }
}
