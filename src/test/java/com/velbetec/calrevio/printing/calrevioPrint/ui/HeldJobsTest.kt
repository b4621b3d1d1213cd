/*
 * Covers held jobs of the signed-in account ben against the fake cloud: they are listed, released
 * to a cloud printer, to a Wi-Fi printer or to a printer from a decoded QR link, and deleted. Each
 * release drives the chain of screens by hand. nextStarted reads the intent a screen started,
 * launch opens that activity, and returnResult hands each result back to the screen that started
 * it, innermost first. The jobs asserted later match names to ids: the patient leaflet is
 * hj-7c21e0d4, the lunch menu hj-93b6f1aa and the shift plan hj-e4f0093b.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.tabs.TabLayout
import com.velbetec.calrevio.R
import com.velbetec.calrevio.accordionswipelayout.SwipeLayout
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.printer
import com.velbetec.calrevio.support.AppDriver.shownTexts
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeldJobsTest {
    /**
     * cloud.heldJobs(ben) reads this account's held jobs as the server sees them.
     */
    private val ben = "ben.okafor@example.com"

    @Before
    fun setUp() = AppDriver.prepareSignedIn(ben, "Printing!42")

    @After
    fun tearDown() = AppDriver.endProcess()

    private fun openDocumentList(): SelectDocumentActivity {
        val docs = AppDriver.startFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // Held jobs load asynchronously, so the test waits until the three rows are in the list.
        waitUntil("the held jobs") { rows(docs).size == 3 }
        return docs
    }

    /** The entry rows of the document list (the last row is the list's footer). */
    private fun rows(docs: SelectDocumentActivity): List<View> {
        // childCount counts only the children the RecyclerView has laid out. The filter keeps
        // children whose swipe_layout is visible, which drops the footer.
        val list = docs.findViewById<RecyclerView>(R.id.rvJournalFragment)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.swipe_layout)!!.visibility == View.VISIBLE }
    }

    /**
     * first() throws NoSuchElementException when no row shows the name.
     */
    private fun row(docs: SelectDocumentActivity, name: String): View =
        rows(docs).first { name in shownTexts(it) }

    /**
     * Taps the job's release card, chooses to release it at a printer of the list (with "Delete
     * after printing" unticked if keep), picks the printer there and releases; each screen's result
     * goes back to the one that started it (to the document list as resultTo gives it then).
     */
    private fun releaseAtPrinterOfTheList(docs: SelectDocumentActivity, job: String, keep: Boolean = false,
                                          resultTo: () -> SelectDocumentActivity = { docs },
                                          pick: (PrinterSelectionActivity) -> Unit) {
        // Tapping the pull card starts the authentication screen, whose intent nextStarted reads
        // next.
        row(docs, job).findViewById<View>(R.id.pull_card)!!.performClick()
        val toAuthentication = AppDriver.nextStarted(docs)
        val authentication = AppDriver.launch(PullPrintingAuthenticationActivity::class.java, toAuthentication)
        // With keep, the delete-after-printing option is clicked before release later is chosen,
        // which unticks it.
        if (keep) AppDriver.clickComposeNode(authentication, app.getString(R.string.delete_after_printing_option))
        AppDriver.clickComposeNode(authentication, app.getString(R.string.ez1063_release_at_a_later_time))
        val toSelection = AppDriver.nextStarted(authentication)
        val selection = AppDriver.launch(PrinterSelectionActivity::class.java, toSelection)
        pick(selection)
        selection.findViewById<View>(R.id.bt_release)!!.performClick()
        // The results go back innermost first: selection to authentication, then authentication to
        // the list. resultTo is called only here, so a list recreated meanwhile receives the last
        // result.
        AppDriver.returnResult(authentication, toSelection, selection)
        AppDriver.returnResult(resultTo(), toAuthentication, authentication)
    }

    private fun pickBackOffice(selection: PrinterSelectionActivity) {
        // Selects the second tab, then announces the test printer under the raw-print DNS-SD
        // service type so the tab can list it.
        selection.findViewById<TabLayout>(R.id.tl_printer_selection)!!.getTabAt(1)!!.select()
        AppDriver.announceWifiPrinter("_pdl-datastream._tcp.", printer, "Back Office", "HP", "HP LaserJet Pro M404")
        AppDriver.tapText(selection.window.decorView, "Back Office")
        // The release button appears only once a printer has been picked.
        waitUntil("the release button") { selection.findViewById<View>(R.id.bt_release)!!.isShown }
    }

    @Test
    fun heldJobIsReleasedToACloudPrinterPickedInTheList() {
        val docs = openDocumentList()
        releaseAtPrinterOfTheList(docs, "Shift plan.pdf", keep = true) { selection ->
            AppDriver.tapText(selection.window.decorView, "Front Desk")
        }
        // The second argument gives this wait a longer limit than the default.
        waitUntil("the released job's journal entry to succeed", 30) { AppDriver.journal().any { it.state == "SUCCESS" } }
        val job = cloud.jobs().single()
        // The shift plan is hj-e4f0093b, released at the printer p-bright-desk.
        assertEquals("hj-e4f0093b", job.releasedHeldJobId)
        assertEquals("p-bright-desk", job.printerId)
        assertEquals(0, job.status)
        // "Delete after printing" was unticked: the printed job stays on the server
        assertEquals(listOf("hj-7c21e0d4", "hj-93b6f1aa", "hj-e4f0093b"), cloud.heldJobs(ben).map { it.id() })
    }

    @Test
    fun heldJobIsReleasedToAWifiPrinter() {
        AppDriver.startPrinter()
        val docs = openDocumentList()
        releaseAtPrinterOfTheList(docs, "Lunch menu.txt") { pickBackOffice(it) }
        waitUntil("the job at the printer", 30) { printer.jobs().isNotEmpty() }
        // The first line of the bytes the printer received is the first line of the text file.
        assertEquals("Lunch menu, week 20", String(printer.jobs().single()).lines().first())
        waitUntil("the journal entry to succeed") { AppDriver.journal().any { it.state == "SUCCESS" } }
        // keep was false, so the lunch menu (hj-93b6f1aa) was deleted from the server after
        // printing. Two of the three jobs remain.
        assertEquals(listOf("hj-7c21e0d4", "hj-e4f0093b"), cloud.heldJobs(ben).map { it.id() })
    }

    /** Android recreates the document list while the user picks the printer: the job is still released. */
    @Test
    fun heldJobIsReleasedAfterTheDocumentListWasRecreated() {
        AppDriver.startPrinter()
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        waitUntil("the held jobs") { rows(list.get()).size == 3 }
        // Pauses, stops, saves state and destroys the old list, then builds a new one from the
        // same intent and the saved state. The lambda runs only when the final result is
        // delivered.
        val recreated = {
            val saved = Bundle()
            list.pause().stop().saveInstanceState(saved).destroy()
            Robolectric.buildActivity(SelectDocumentActivity::class.java, list.intent).setup(saved).get()
        }
        releaseAtPrinterOfTheList(list.get(), "Lunch menu.txt", resultTo = recreated) { pickBackOffice(it) }
        waitUntil("the job at the printer", 30) { printer.jobs().isNotEmpty() }
    }

    @Test
    fun decodedQrCodeWithAPrinterLinkReleasesTheJobThere() {
        val docs = openDocumentList()
        row(docs, "Patient leaflet.pdf").findViewById<View>(R.id.pull_card)!!.performClick()
        val toAuthentication = AppDriver.nextStarted(docs)
        val authentication = AppDriver.launch(PullPrintingAuthenticationActivity::class.java, toAuthentication)
        AppDriver.clickComposeNode(authentication, app.getString(R.string.ez346_authentication_with_qr_code))
        val toScan = AppDriver.nextStarted(authentication)
        val scan = AppDriver.launch(QrCodeScanActivity::class.java, toScan)
        // the camera's frames are not to be had: the detector's processor gets the decoded code
        val code = Barcode().apply { format = Barcode.QR_CODE; rawValue = "https://127.0.0.1/download?printerid=p-bright-xray" }
        // The detections hold one QR barcode. The final true marks the detector as operational.
        scan.barcodeProcessor!!.receiveDetections(Detector.Detections(SparseArray<Barcode>().apply { put(0, code) }, Frame.Metadata(), true))
        AppDriver.returnResult(authentication, toScan, scan)
        AppDriver.returnResult(docs, toAuthentication, authentication)
        waitUntil("the released job's journal entry to succeed", 30) { AppDriver.journal().any { it.state == "SUCCESS" } }
        val job = cloud.jobs().single()
        // The leaflet's id is hj-7c21e0d4, and the printer id is the printerid query value of the
        // decoded link.
        assertEquals("hj-7c21e0d4" to "p-bright-xray", job.releasedHeldJobId to job.printerId)
    }

    @Test
    fun heldJobsAreListed() {
        val docs = openDocumentList()
        val names = rows(docs).map { it.findViewById<TextView>(R.id.document_name_text)!!.text.toString() }
        assertEquals(setOf("Patient leaflet.pdf", "Lunch menu.txt", "Shift plan.pdf"), names.toSet())
        // Every held-job row shows its pull card.
        assertTrue(rows(docs).all { it.findViewById<View>(R.id.pull_card)!!.isShown })
    }

    /**
     * The first view on the swipe layout's right side deletes the row's job.
     */
    private fun delete(docs: SelectDocumentActivity, job: String) =
        row(docs, job).findViewById<SwipeLayout>(R.id.swipe_layout)!!.rightViews!![0].performClick()

    @Test
    fun deletingAHeldJobRemovesItOnTheServer() {
        val docs = openDocumentList()
        delete(docs, "Lunch menu.txt")
        waitUntil("the list without the deleted job") { rows(docs).size == 2 }
        // Deleting the lunch menu (hj-93b6f1aa) leaves the other two jobs on the server.
        assertEquals(listOf("hj-7c21e0d4", "hj-e4f0093b"), cloud.heldJobs(ben).map { it.id() })
    }

    @Test
    fun deletingAJobThatIsGoneAtTheServerShowsTheServersList() {
        val docs = openDocumentList()
        // released meanwhile at a printer by someone else
        synchronized(cloud) { cloud.account(ben).heldJobs.removeIf { it.id() == "hj-93b6f1aa" || it.id() == "hj-e4f0093b" } }
        delete(docs, "Lunch menu.txt")
        // The server no longer has the deleted job, and the list then shows the server's single
        // remaining job.
        waitUntil("the server's list") { rows(docs).size == 1 }
        assertEquals("Patient leaflet.pdf", rows(docs).single().findViewById<TextView>(R.id.document_name_text)!!.text.toString())
    }
}
