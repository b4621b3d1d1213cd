/*
 * Opens InitActivity with an ACTION_VIEW printer link or an NFC NDEF intent for the user in ben.
 * It checks that the document list shows the release sheet for the printer named by the link's
 * printerid parameter. openReleaseSheet waits for the sheet's dialog and checks the printer name.
 * print ticks "Delete after printing", submits, and waits for the expected number of successful
 * journal entries. The cloud then shows which held jobs were released to which printer and which
 * are still held.
 */
package com.velbetec.calrevio.init

import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.view.View
import android.widget.TextView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.JournalBottomSheet
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A printer link opened from outside the app, or read from an NFC tag, releases held jobs there. */
@RunWith(RobolectricTestRunner::class)
class PrinterLinkTest {
    private val ben = "ben.okafor@example.com"
    /**
     * The printerid query parameter names the printer whose held jobs are released.
     */
    private val xRayRoomLink = Uri.parse("https://127.0.0.1/download?printerid=p-bright-xray")

    @Before
    fun setUp() = AppDriver.prepareSignedIn(ben, "Printing!42")

    @After
    fun tearDown() = AppDriver.endProcess()

    /** Starts the app with the intent; the document list it opens shows the release sheet. */
    private fun openReleaseSheet(intent: Intent): JournalBottomSheet {
        val docs = AppDriver.startFromInit(intent, SelectDocumentActivity::class.java)
        var sheet: JournalBottomSheet? = null
        waitUntil("the release sheet") {
            // The sheet is kept from inside the wait so the same fragment is returned. It counts
            // only once its dialog is showing.
            sheet = docs.supportFragmentManager.fragments.filterIsInstance<JournalBottomSheet>().firstOrNull()
            sheet?.dialog?.isShowing == true
        }
        assertEquals("X-Ray Room", sheet!!.requireView().findViewById<TextView>(R.id.printerName)!!.text.toString())
        return sheet!!
    }

    /** Prints the chosen jobs with "Delete after printing" ticked. */
    private fun print(sheet: JournalBottomSheet, expectedJobs: Int) {
        sheet.requireView().findViewById<View>(R.id.delete_after_print)!!.performClick()
        sheet.requireView().findViewById<View>(R.id.btnSubmit)!!.performClick()
        // Printing runs asynchronously, so this wait gets a longer limit of 60 and counts SUCCESS
        // journal entries.
        waitUntil("$expectedJobs released jobs to be printed", 60) {
            AppDriver.journal().count { it.state == "SUCCESS" } == expectedJobs
        }
    }

    @Test
    fun printerLinkOpensTheReleaseSheetAndPrintsTheChosenJobs() {
        val sheet = openReleaseSheet(Intent(Intent.ACTION_VIEW, xRayRoomLink).setClass(app, InitActivity::class.java))
        // The text's parent is the job row, which holds that job's checkbox.
        val lunchMenu = AppDriver.awaitText(sheet.requireView(), "Lunch menu.txt").parent as View
        // All held jobs start ticked. This click unticks one, so two of the three are printed.
        lunchMenu.findViewById<View>(R.id.journal_item_checkbox)!!.performClick()
        print(sheet, 2)
        assertEquals(setOf("hj-7c21e0d4", "hj-e4f0093b"), cloud.jobs().map { it.releasedHeldJobId }.toSet())
        assertEquals(setOf("p-bright-xray"), cloud.jobs().map { it.printerId }.toSet())
        // Delete after printing removed the printed jobs from the held list, while the unticked
        // job stays.
        assertEquals(listOf("hj-93b6f1aa"), cloud.heldJobs(ben).map { it.id() })
    }

    @Test
    fun linkToAPrinterOutsideTheOrganisationShowsThePrinterError() {
        // This printer id is not in the user's organisation.
        val link = Uri.parse("https://127.0.0.1/download?printerid=p-hq-reception")
        val docs = AppDriver.startFromInit(Intent(Intent.ACTION_VIEW, link).setClass(app, InitActivity::class.java), SelectDocumentActivity::class.java)
        waitUntil("the printer error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        AppDriver.awaitText(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.app_error_title_printer))
        // No release sheet opens for that printer.
        assertEquals(emptyList<JournalBottomSheet>(), docs.supportFragmentManager.fragments.filterIsInstance<JournalBottomSheet>())
    }

    @Test
    fun nfcTagWithAPrinterLinkOpensTheReleaseSheet() {
        // The NDEF message holds the same link as a URI record, and the intent's data carries it
        // too.
        val tag = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED, xRayRoomLink).setClass(app, InitActivity::class.java)
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(NdefRecord.createUri(xRayRoomLink))))
        // Nothing is unticked, so all three held jobs print and none stay held.
        print(openReleaseSheet(tag), 3)
        assertEquals(setOf("p-bright-xray"), cloud.jobs().map { it.printerId }.toSet())
        assertEquals(emptyList<String>(), cloud.heldJobs(ben).map { it.id() })
    }
}
