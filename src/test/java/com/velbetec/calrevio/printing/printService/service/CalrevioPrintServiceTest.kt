/*
 * Robolectric tests bind CalrevioPrintService through PrintSpoolerStandIn, as Android's spooler
 * does, and exercise discovery, printing and the advanced options. A typical path is to sign in
 * and open the app once, start a discovery session while Wi-Fi printers are announced, then queue
 * a PDF at one of the listed PrinterInfo entries. A job's outcome is checked where it lands: at
 * the cloud for cloud and queue printers, and in the raw bytes the printer receives for Wi-Fi
 * printers. Other tests cover a printer the service never listed, the tray option screen, the
 * no-driver broadcast and the sign-in notification shown when nobody is signed in.
 */
package com.velbetec.calrevio.printing.printService.service

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.print.PrinterId
import android.printservice.PrintService
import android.view.View
import android.widget.Spinner
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.printService.ui.AdvancedOptionsActivity
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintJobInfo
import android.print.PrinterInfo
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.init.InitActivity
import com.velbetec.calrevio.stubs.server.CloudStandIn
import com.velbetec.calrevio.stubs.spooler.PrintSpoolerStandIn
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.printer
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Other apps print through Calrevio: Android's print spooler (a stand-in here) binds the service. */
@RunWith(RobolectricTestRunner::class)
class CalrevioPrintServiceTest {
    @Before
    fun setUp() {
        // Nobody is signed in here; tests that need a session call signedIn, so the sign-in test
        // can use this same setup.
        AppDriver.prepareWithCloud()
        AppDriver.startPrinter()
    }

    @After
    fun tearDown() = AppDriver.endProcess()

    /** Anna has signed in and opened the app once (which loads the Wi-Fi driver list). */
    private fun signedIn() {
        AppDriver.signIn("anna.berg@example.com", "Calrevio#2024")
        // Runs the launcher intent through InitActivity until the document list opens, which is
        // when the Wi-Fi driver list gets loaded.
        AppDriver.startFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
    }

    /**
     * The spooler binds the service and opens a discovery session while the printer stand-in
     * (and any other printers named) are on the network; the service's Wi-Fi browse takes 20 s of
     * the main looper's clock.
     */
    private fun discover(vararg otherWifiPrinters: String): PrintSpoolerStandIn {
        val spooler = PrintSpoolerStandIn.bind(CalrevioPrintService::class.java)
        spooler.startDiscovery()
        AppDriver.announceWifiPrinter("_pdl-datastream._tcp.", printer, "Back Office", "HP", "HP LaserJet Pro M404")
        otherWifiPrinters.forEachIndexed { i, name ->
            AppDriver.announceWifiPrinter("_pdl-datastream._tcp.", printer, name, "Acme", "Model $i", "127.0.0.${2 + i}")
        }
        // Advancing 20 seconds lets the browse run to its end, so every announced printer is
        // reported before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // 3 is the two cloud printers plus Back Office, so discover("Old Plotter") waits for 4.
        waitUntil("the printers") { spooler.printers.size == 3 + otherWifiPrinters.size }
        return spooler
    }

    /**
     * single fails on two printers of the same name as well as on none.
     */
    private fun PrintSpoolerStandIn.printer(name: String): PrinterInfo = printers.single { it.name == name }

    private fun document(): File = File(app.cacheDir, "invoice.pdf").apply {
        // A minimal one-page PDF whose MediaBox of 595 by 842 points is A4.
        writeText("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n" +
            "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
    }

    @Test
    fun discoveryListsTheCloudPrintersAndAWifiPrinterWithItsDriver() {
        signedIn()
        val spooler = discover("Old Plotter")
        assertEquals(setOf("Reception MFP", "Finance Mono", "Back Office", "Old Plotter"), spooler.printers.map { it.name }.toSet())
        val reception = spooler.printer("Reception MFP").capabilities!!
        // colorModes is a bit mask, so a printer offering both modes reports the two flags ORed
        // together.
        assertEquals(PrintAttributes.COLOR_MODE_COLOR or PrintAttributes.COLOR_MODE_MONOCHROME, reception.colorModes)
        assertEquals(setOf("A4", "Letter", "A5"), reception.mediaSizes.map { it.getLabel(app.packageManager) }.toSet())
        // A4 is 210 by 297 mm
        assertEquals(8267 to 11692, reception.mediaSizes.first { it.getLabel(app.packageManager) == "A4" }.let { it.widthMils to it.heightMils })
        // the HP LaserJet Pro M404's driver prints in black and white only
        val backOffice = spooler.printer("Back Office")
        // A Wi-Fi printer's description is its network address.
        assertEquals("127.0.0.1", backOffice.description)
        assertEquals(PrintAttributes.COLOR_MODE_MONOCHROME, backOffice.capabilities!!.colorModes)
        // a model without a driver is listed without capabilities, pointing to the driver choice
        val plotter = spooler.printer("Old Plotter")
        // With no capabilities the printer cannot be printed to until a driver is chosen.
        assertEquals(null, plotter.capabilities)
        assertEquals(app.getString(R.string.wifi_printer_no_driver_description), plotter.description)
    }

    /** Signed in, another app's job queued at the printer of the name, and completed by the service. */
    private fun printJobOfAnotherApp(printerName: String) {
        signedIn()
        val spooler = discover()
        // The job's state is read back from the spooler, which the service updates as it works.
        val job = spooler.queue(spooler.printer(printerName), document())
        waitUntil("the job to complete") { spooler.stateOf(job) == PrintJobInfo.STATE_COMPLETED }
    }

    private fun printedAtTheCloudOn(printerId: String) {
        // Waits with a longer limit for the only cloud job to reach status 0, then checks which
        // printer id it was sent to.
        waitUntil("the job printed at the print cloud", 60) { cloud.jobs().singleOrNull()?.status == 0 }
        assertEquals(printerId, cloud.jobs().single().printerId)
    }

    @Test
    fun jobOfAnotherAppPrintsOnACloudPrinter() {
        printJobOfAnotherApp("Reception MFP")
        // Cloud and queue printers both print through the cloud and differ only in the printer id
        // the job carries.
        printedAtTheCloudOn("p-hq-reception")
    }

    @Test
    fun jobOfAnotherAppPrintsOnAQueuePrinter() {
        printJobOfAnotherApp("Finance Mono")
        printedAtTheCloudOn("p-hq-finance")
    }

    @Test
    fun jobOfAnotherAppPrintsOnAWifiPrinter() {
        printJobOfAnotherApp("Back Office")
        waitUntil("the bytes at the printer", 60) { printer.jobs().isNotEmpty() }
        // The printer receives the document bytes starting with the PDF header.
        assertTrue(String(printer.jobs().single()).startsWith("%PDF"))
    }

    @Test
    fun jobForAPrinterTheServiceDidNotListFails() {
        signedIn()
        val spooler = discover()
        // The id p-removed was never reported by the service, and the borrowed capabilities keep
        // the job valid in every other respect.
        val gone = PrinterInfo.Builder(PrinterId(ComponentName(app, CalrevioPrintService::class.java), "p-removed"),
            "Removed printer", PrinterInfo.STATUS_IDLE).setCapabilities(spooler.printer("Reception MFP").capabilities!!).build()
        val job = spooler.queue(gone, document())
        waitUntil("the job to fail") { spooler.stateOf(job) == PrintJobInfo.STATE_FAILED }
        // A failed job sends nothing to the cloud.
        assertEquals(emptyList<CloudStandIn.Job>(), cloud.jobs())
    }

    @Test
    fun advancedOptionsReturnTheChosenTrayAndShowItAgain() {
        signedIn()
        val reception = discover().printer("Reception MFP")
        // the print dialog opens the service's advanced options for the printer and the job
        fun open(job: PrintJobInfo) = AppDriver.launch(AdvancedOptionsActivity::class.java,
            Intent(app, AdvancedOptionsActivity::class.java)
                .putExtra(PrintService.EXTRA_PRINTER_INFO, reception)
                .putExtra(PrintService.EXTRA_PRINT_JOB_INFO, job))
        // A job without options opens on the default tray, "Automatic".
        val options = open(PrintJobInfo.Builder(null).build())
        val trays = options.findViewById<Spinner>(R.id.spinner_tray)!!
        assertEquals("Automatic", trays.selectedItem)
        // Finds the position of "Tray 2" by its label, so the test does not depend on the order of
        // the tray list.
        trays.setSelection((0 until trays.count).single { trays.getItemAtPosition(it) == "Tray 2" })
        options.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(options).resultCode)
        val job = shadowOf(options).resultIntent.getParcelableExtra(PrintService.EXTRA_PRINT_JOB_INFO, PrintJobInfo::class.java)!!
        // The chosen tray is returned as advanced int option 2 on the job info.
        assertEquals(2, job.getAdvancedIntOption(CalrevioPrintService.ADVANCED_TRAY_OPTION))
        // Reopening with the returned job shows the stored tray again, so the option survives the
        // round trip.
        assertEquals("Tray 2", open(job).findViewById<Spinner>(R.id.spinner_tray)!!.selectedItem)
    }

    @Test
    fun noDriverInfoShowsItsMessage() {
        // The broadcast goes to NoDriverInfoReceiver with the action the discovery session uses.
        app.sendBroadcast(Intent(app, NoDriverInfoReceiver::class.java).setAction(CalrevioPrinterDiscoverySession.noDriverInfoAction))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.no_printer_driver_info_text), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun discoveryWithNobodySignedInAsksToSignIn() {
        // No sign-in step is taken, so the service has no session to discover with.
        val spooler = PrintSpoolerStandIn.bind(CalrevioPrintService::class.java)
        spooler.startDiscovery()
        shadowOf(Looper.getMainLooper()).idle()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is looked up under the id the service posts it with; a missing one
        // fails through !!.
        val login = notifications.getNotification(648546454)!!
        assertEquals(InitActivity::class.java.name, shadowOf(login.contentIntent).savedIntent.component!!.className)
        // Without a session no printers are reported at all.
        assertEquals(emptyList<PrinterInfo>(), spooler.printers)
    }
}
