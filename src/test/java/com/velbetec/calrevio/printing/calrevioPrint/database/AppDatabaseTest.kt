/*
 * Checks the Room database through its DAO, with every call run by onDb on a worker thread.
 * Journal rows are inserted, read back field by field, given a new state and error code, and
 * deleted by state. User, organization, managed-printer, maker, model and Wi-Fi relation rows are
 * joined into one printer list. A second driver sync replaces the models written by the first.
 */
package com.velbetec.calrevio.printing.calrevioPrint.database

import android.app.Application
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioUser
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterDrivers
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    // Room refuses queries on the main thread, which is the test thread under Robolectric.
    private fun <T> onDb(block: (DatabaseDao) -> T): T {
        // getDatabase returns a nullable type, and the DAO getter does too, so both are forced
        // with !!.
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())!!
        // Each call makes a new single-thread executor. get() blocks the test until block has
        // returned and passes back its result; an exception thrown in block arrives wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit<T> { block(db.getPrintingDao()!!) }.get()
    }

    /**
     * Only state and date vary between rows. Values asserted later, such as pull-1, tray 3 and
     * deleteAfterPrint true, come from here. No job_id is passed, so the insert assigns it.
     */
    private fun entry(state: String, date: Long) = JournalEntry(
        user_id = "u1", organization_id = "o1", date = date, workmanager_tag = "tag", notification_id = 7,
        state = state, pages_to_print = null, pages_printed = 0, printer_type = JournalEntry.PrintMode.MANAGED.name,
        document_path = "/docs", document_name = "report.pdf", document_extension = "pdf", printer_id = "m1",
        printer_name = "Front desk", wifi_printer = null, color = 1, copies = 2, duplex = 0, duplex_mode = null,
        orientation = null, paper_format = "A4", paper_format_id = 9, resolution = null,
        error_id = JournalEntry.ErrorCode.NOERROR.name, resizing = 1, pullPrintingJobId = "pull-1",
        pullPrintingFileName = null, tray_id = 3, pageRangeStart = 1, pageRangeEnd = 2, deleteAfterPrint = true)

    @Test
    fun journalEntryIsStoredUpdatedAndDeletedByState() {
        // Clearing the journal first makes the single() calls below see only the rows this test
        // inserts.
        val jobId = onDb { dao ->
            dao.deleteAllJournal()
            // The insert returns the new row id as a Long. It is narrowed to Int so it can be
            // compared with job_id, which the test expects to be that id.
            dao.insertJournalEntry(entry(JournalEntry.JobState.QUEUED.name, 1000L)).toInt()
        }
        val stored = onDb { it.getAllJournalEntries() }.single()
        assertEquals(jobId, stored.job_id)
        assertEquals("report.pdf", stored.document_name)
        assertEquals("pull-1", stored.pullPrintingJobId)
        assertEquals(3, stored.tray_id)
        assertEquals(true, stored.deleteAfterPrint)

        // The arguments are the new state, the job id and the error code, in that order; the error
        // id is replaced along with the state.
        onDb { it.updateJournalState(JournalEntry.JobState.FAILED.name, jobId, JournalEntry.ErrorCode.NOCONNECTION.name) }
        val failed = onDb { it.getAllJournalEntries() }.single()
        assertEquals("FAILED", failed.state)
        assertEquals("NOCONNECTION", failed.error_id)

        // A SUCCESS row is added and FAILED rows are deleted. Only the SUCCESS row may remain, so
        // deleting by state must leave rows in other states untouched.
        onDb { dao ->
            dao.insertJournalEntry(entry(JournalEntry.JobState.SUCCESS.name, 2000L))
            dao.deleteJournalByState(JournalEntry.JobState.FAILED.name)
        }
        assertEquals(listOf("SUCCESS"), onDb { it.getAllJournalEntries() }.map { it.state })
    }

    @Test
    fun allPrintersAreBuiltFromTheirRows() {
        // All inserts and the query run in one worker call; only the built printer list returns to
        // the test thread.
        val printers = onDb { dao ->
            val user = dao.insertOrUpdateUser(CalrevioUser("u1", "ann@example.com", "Ann", "Lee", "Ann Lee", "2024-01-01T00:00:00Z", isVerified = true))
            assertEquals(listOf("Ann Lee", "ann@example.com", "Lee", 1), listOf(user.displayName, user.email, user.lastName, user.isVerified))
            dao.insertOrganization(OrganizationEntry("o1", "Org"))
            dao.insertUserOrganizationAssignment(UserOrganizationAssignment("u1", "o1", "user"))
            dao.insertManagedPrinter(ManagedPrinter("m1", "Front desk", "Hall", 1))
            dao.insertOrUpdateManagedPrinterUserRelation("u1", "o1", "m1", 100L)
            // The id returned for the maker row becomes the foreign key of the model inserted
            // next.
            val manufacturerId = dao.insertManufacturer(ManufacturerEntry("HP", 1)).toInt()
            dao.insertModel(ModelEntry("model1", "LaserJet", "hp-pcl", manufacturerId, 1))
            // The Wi-Fi printer w1 is tied to user u1 and model1. Its driver name in the list
            // comes from that model row (hp-pcl), not from the printer object.
            dao.insertOrUpdateWifiUserRelation(WifiPrinter("10.0.0.5", 9100, null, "HP", "LJ", null, "Office", "w1"), "u1", 200L, "model1")
            dao.getAllPrinters("u1", "o1")
        }
        // The assertions below expect the Wi-Fi printer first and the managed printer second.
        assertEquals(2, printers.size)
        val wifi = printers[0] as WifiPrinter
        assertEquals(listOf("w1", "Office", "10.0.0.5", "hp-pcl", "model1"), listOf(wifi.id, wifi.name, wifi.ipAddress, wifi.driverName, wifi.driverId))
        assertEquals(9100, wifi.port)
        val managed = printers[1] as CalrevioPrinter
        assertEquals(listOf("m1", "Front desk", "Hall"), listOf(managed.id, managed.name, managed.location))
        assertTrue(managed.is_queue)
    }

    /** The server's next driver list changes a model's driver and moves another model to a new maker. */
    @Test
    fun aDriverSyncTakesTheServersModels() {
        // Builds a driver list with one manufacturer per pair, each carrying its model list.
        fun drivers(vararg makers: Pair<String, List<Model>>) = PrinterDrivers().apply {
            manufacturers = makers.map { (maker, models) -> Manufacturer(maker).apply { modelList = models } }
        }
        val (models, brother) = onDb { dao ->
            dao.insertOrUpdateWifiDrivers(drivers("HP" to listOf(Model("LaserJet", "hp-pcl5", "m1"), Model("OfficeJet", "hp-pcl3", "m2"))))
            // Second sync: m1 changes to hp-pcl6, and m2 moves to a second maker with br-pcl3.
            dao.insertOrUpdateWifiDrivers(drivers("HP" to listOf(Model("LaserJet", "hp-pcl6", "m1")), "Brother" to listOf(Model("OfficeJet", "br-pcl3", "m2"))))
            listOf("m1", "m2").map { dao.getModelsById(it).single() } to dao.getManufacturersByName("Brother").single()
        }
        // Both models keep their ids and take the driver names of the second sync.
        assertEquals(listOf("hp-pcl6", "br-pcl3"), models.map { it.driverName })
        // m2's manufacturerId must now be the row id of the maker added in the second sync.
        assertEquals(brother.manufacturerId, models[1].manufacturerId)
    }
}
