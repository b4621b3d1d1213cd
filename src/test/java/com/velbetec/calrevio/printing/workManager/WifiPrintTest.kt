/*
 * Robolectric tests print a shared text document from PrintDialogActivity to a Wi-Fi printer. Each
 * test opens the dialog with the file, waits for the conversion and answers the printer selection
 * screen's request with a chosen WifiPrinter, then taps print. Printing runs as a chain of
 * WorkManager steps tagged with CalrevioWorker's class name. The tests wait for the whole chain to
 * finish and then check the cloud render, the bytes at the printer, the journal, the stored
 * last-used printer and notifications. ShadowPdfRenderer stands in for the platform renderer
 * during conversion.
 */
package com.velbetec.calrevio.printing.workManager

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.databinding.PrintDetailsBinding
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.ShadowPdfRenderer
import com.velbetec.calrevio.documents.SharedFiles
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.journal
import com.velbetec.calrevio.support.AppDriver.onDb
import com.velbetec.calrevio.support.AppDriver.printer
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class])
class WifiPrintTest {
    @Before
    fun setUp() {
        AppDriver.prepareSignedInOnWifi()
        // Drivers are present before every test, so a printer with a driver id can be rendered
        // for.
        AppDriver.downloadDrivers()
    }

    @After
    fun tearDown() = AppDriver.endProcess()

    /**
     * Reads the activity's private field named binding by reflection, so renaming that field
     * breaks these tests.
     */
    private val PrintDialogActivity.views: PrintDetailsBinding
        get() = PrintDialogActivity::class.java.getDeclaredField("binding").also { it.isAccessible = true }.get(this) as PrintDetailsBinding

    /** The network is there for each step of the print chain as WorkManager reaches it. */
    private fun runPrintChain() = waitUntil("the print chain") {
        val steps = WorkManager.getInstance(app).getWorkInfosByTag(CalrevioWorker::class.java.name).get()
        // An empty list does not count as finished, so the wait cannot pass before the chain is
        // enqueued; a finished step may have succeeded, failed or been cancelled.
        steps.isNotEmpty() && steps.all { it.state.isFinished }
    }

    private val minutes = "Minutes of the Wi-Fi meeting\n".toByteArray()

    /** The print dialog with a shared document, and the printer the user chose in printer selection. */
    private fun printDialogWith(chosen: WifiPrinter): ActivityScenario<PrintDialogActivity> {
        val scenario = ActivityScenario.launch<PrintDialogActivity>(Intent(app, PrintDialogActivity::class.java)
            .setData(SharedFiles.share(app, "minutes.txt", minutes)).putExtra(InitActivity.extraTypeList, "pdf,txt"))
        // A subtitle on the action bar is taken as the sign that the shared document has been
        // converted.
        waitUntil("the converted document") { var converted = false
            scenario.onActivity { converted = it.supportActionBar?.subtitle != null }
            converted }
        scenario.onActivity {
            it.views.mainPrinterSelectContainer.performClick()
            // Taps the printer field, takes the selection screen's start from the shadow, and
            // answers it at once as if the user had chosen the printer.
            val asked = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(asked.intent, PrinterSelectionActivity.PRINTER_SELECTION_RESULT_CODE,
                Intent().putExtra(PrinterSelectionActivity.SELECTED_WIFI_PRINTER_EXTRA, chosen))
        }
        return scenario
    }

    private fun office() = WifiPrinter("127.0.0.1", printer.port(), "HP LaserJet Pro M404-M405 PCL 6", "HP",
        "LaserJet Pro M404", "m-hp-m404", "Office Laser", "uuid-office-laser")

    @Test
    fun printingToAWifiPrinterStreamsTheRenderedJobToIt() {
        val scenario = printDialogWith(office())
        scenario.onActivity { it.views.printButton.performClick() }
        runPrintChain()

        // the stand-in rendered the job for the printer's driver and the printer got its bytes
        assertEquals("HP LaserJet Pro M404-M405 PCL 6", cloud.jobs().single().printerDriver)
        assertArrayEquals(minutes, printer.jobs().single())
        waitUntil("journal row SUCCESS") {
            journal().last().let { it.printer_name == "Office Laser" && it.state == "SUCCESS" }
        }
        // and the printer, with its driver, is the last used one
        assertEquals("uuid-office-laser", onDb { it.getLastSelectedWifiPrinterUserRelation("u-1001") }!!.wifiPrinterId)
    }

    @Test
    fun aWifiPrinterWithoutDriverIsNotPrintedToButAsksForADriver() {
        // A null driver name and a null driver id mark this printer as having no driver.
        val backOffice = WifiPrinter("127.0.0.1", printer.port(), null, "Acme", "Jet 1", null, "Back Office", "uuid-back-office")
        val scenario = printDialogWith(backOffice)
        scenario.onActivity { it.views.printButton.performClick() }

        scenario.onActivity {
            // Instead of printing, the dialog opens printer selection again with this printer as
            // the last one used, and the dialog stays open.
            val asked = shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(PrinterSelectionActivity::class.java.name, asked.component!!.className)
            assertEquals("Back Office", asked.getParcelableExtra("EXTRA_LAST_USED_PRINTER", WifiPrinter::class.java)!!.name)
            assertEquals(false, it.isFinishing)
        }
        // No work was enqueued, so nothing was sent to the printer.
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(app).getWorkInfosByTag(CalrevioWorker::class.java.name).get())
    }

    @Test
    fun aPrinterThatCannotBeReachedFailsTheJobWithARetryNotification() {
        val office = office()
        // The printer is stopped before the dialog opens, so every connection attempt in the chain
        // fails.
        printer.stop()
        val scenario = printDialogWith(office)
        scenario.onActivity { it.views.printButton.performClick() }
        runPrintChain()

        waitUntil("journal row FAILED") { journal().last().state == "FAILED" }
        // The failure notification is titled with the file's name and offers a retry action with
        // its own intent action.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "minutes.txt" }
        val retry = notification.actions.single { it.title == app.getString(R.string.notification_btn_retry) }
        assertEquals("NOTIFICATION_ACTION_NEAR_BY_RETRY", shadowOf(retry.actionIntent).savedIntent.action)
    }
}
