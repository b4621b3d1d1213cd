/*
 * A Robolectric test checks that ReportUtil.logMessage both writes its report and removes reports
 * older than one day. The test seeds the Room table directly through ReportDao, logs one message
 * and polls the stored messages until they settle or five seconds pass.
 */
package com.velbetec.calrevio.reportlibrary.util

import android.app.Application
import com.velbetec.calrevio.reportlibrary.database.ReportDao
import com.velbetec.calrevio.reportlibrary.database.ReportDatabase
import com.velbetec.calrevio.reportlibrary.database.ReportEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportUtilTest {

    // Room refuses queries on the main thread, which is the test thread under Robolectric.
    private fun <T> onDb(block: (ReportDao) -> T): T {
        val dao = ReportDatabase.getDatabase(RuntimeEnvironment.getApplication())!!.reportDao()!!
        // A new single-thread executor runs each block, and get() blocks until the block's result
        // comes back.
        return Executors.newSingleThreadExecutor().submit<T> { block(dao) }.get()
    }

    private fun messages() = onDb { dao -> dao.allReports.map { it.message }.toSet() }

    @Test
    fun loggingTrimsReportsOlderThanADay() {
        val now = System.currentTimeMillis()
        onDb { dao ->
            dao.deleteOlderThan(Long.MAX_VALUE)
            // Two days old, past the one-day limit, so it must be removed; the row below is one
            // hour old and must stay.
            dao.insert(ReportEntity(date = now - 2 * ReportUtil.oneDayMs, tag = "T", process = null, message = "old"))
            dao.insert(ReportEntity(date = now - 60 * 60 * 1000L, tag = "T", process = "p", message = "recent"))
        }

        ReportUtil(RuntimeEnvironment.getApplication()).logMessage("T", null, "fresh")

        // logMessage writes and trims on its own thread.
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 s; after the deadline the assertion reports the set as
        // last seen.
        while (messages() != setOf("recent", "fresh") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(setOf("recent", "fresh"), messages())
    }
}
