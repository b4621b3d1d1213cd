/*
 * Prints documents end to end under Robolectric. Each test signs in, takes the document list that
 * InitActivity opens, and reaches PrintDialogActivity: the list's picker answers with a shared
 * file, or a share intent opens the dialog directly. The test then drives the dialog's option
 * sheets and printer choice from CloudPrintFlow. Results are read from the journal row's status
 * text, the journal's notification and the jobs the cloud received. AppDriver.holdBackWork is
 * shared state: while it is true, enqueued print work waits, so a test can see the queued state
 * before letting the job run.
 */
package com.velbetec.calrevio.documents

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.CloudPrintFlow.ANNA
import com.velbetec.calrevio.documents.CloudPrintFlow.ANNA_PASSWORD
import com.velbetec.calrevio.documents.CloudPrintFlow.PDF
import com.velbetec.calrevio.documents.CloudPrintFlow.choosePrinter
import com.velbetec.calrevio.documents.CloudPrintFlow.dialogBinding
import com.velbetec.calrevio.documents.CloudPrintFlow.RECEPTION
import com.velbetec.calrevio.documents.CloudPrintFlow.listBinding
import com.velbetec.calrevio.documents.CloudPrintFlow.notificationText
import com.velbetec.calrevio.documents.CloudPrintFlow.pick
import com.velbetec.calrevio.documents.CloudPrintFlow.printFromDialog
import com.velbetec.calrevio.documents.CloudPrintFlow.rowStatus
import com.velbetec.calrevio.documents.CloudPrintFlow.stateAtReception
import com.velbetec.calrevio.printing.calrevioPrint.ui.PageRangeSheetFragment
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.journal
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * ShadowPdfRenderer takes the place of the platform PDF renderer for every test here, so the
 * dialog can open the test PDFs under Robolectric.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class])
class DocumentPrintingTest {
    @get:Rule
    val steps = AppSteps()

    @Test
    fun aPickedPdfPrintsToACloudPrinterWithTwoGrayscaleCopies() {
        // Signing in must come first; controllerFromInit then follows InitActivity to the list.
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // Work is held back only after the list is up and before Print, so the job stays in the
        // queue long enough for the waiting state to be checked.
        AppDriver.holdBackWork = true
        val dialog = AppDriver.controller(PrintDialogActivity::class.java, pick(list, SharedFiles.share(app, "report.pdf", PDF)))
        // With the defaults, this prints to the Reception printer, 2 copies, in grayscale. Those
        // are the values the job assertions below expect.
        printFromDialog(dialog.get())
        // Pressing Print closes the dialog at once; it does not wait for the job.
        assertTrue(dialog.get().isFinishing)
        // The duplex label still shows long edge, the option in place when Print was pressed.
        assertEquals(app.getString(R.string.prt_duplex_long_edge), dialogBinding(dialog.get()).duplexPropertyLabel.text.toString())
        // pick left the list paused and stopped, so it is brought back before its row is read.
        list.restart().resume()

        // While the work is held, the row shows the job waiting in the queue at the Reception
        // printer.
        assertEquals(stateAtReception(R.string.journal_wait_in_queue), rowStatus(list.get()))
        assertEquals(View.GONE, listBinding(list.get()).printJobVerifiedContainer.root.visibility)
        // The print made exactly one journal entry, and that entry's notification id leads to the
        // progress notification.
        val entry = journal().single()
        assertEquals(app.getString(R.string.printing_progress_message), notificationText(entry.notification_id!!))

        // Releasing the work lets the job run; the row is polled until it shows completion.
        AppDriver.holdBackWork = false
        waitUntil("journal SUCCESS") { rowStatus(list.get()) == stateAtReception(R.string.journal_completed) }
        // The same notification id now carries the completed text with the printer's name.
        assertEquals(app.getString(R.string.notification_printing_completed, RECEPTION.name), notificationText(entry.notification_id!!))
        val job = cloud.jobs().single()
        assertEquals(RECEPTION.id, job.printerId)
        // Copies 2 and color false come from printFromDialog's defaults: 2 copies and grayscale
        // true.
        assertEquals(2, job.properties["copies"])
        assertEquals(false, job.properties["color"])
        assertEquals("pdf", job.type)
        // The job's type is pdf and its bytes begin like the PDF that was picked.
        assertTrue(String(job.bytes).startsWith("%PDF"))
    }

    @Test
    fun aTextFileSharedIntoTheAppPrintsTheSameWay() {
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val notes = SharedFiles.share(app, "notes.txt", "Agenda\n1. Budget\n".toByteArray())
        // The share intent carries the file as a stream, with read permission granted, as a
        // sending app would build it.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, notes)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Android moves a shared stream into the clip data when it starts the receiving activity.
        send.clipData = ClipData(ClipDescription("notes.txt", arrayOf("text/plain")), ClipData.Item(notes))
        // A share intent goes through InitActivity straight to the print dialog, with no document
        // list before it.
        val dialog = AppDriver.controllerFromInit(send, PrintDialogActivity::class.java)
        printFromDialog(dialog.get())

        // The shared document opened the print dialog as the task's root: the document list follows.
        val list = AppDriver.controller(SelectDocumentActivity::class.java, AppDriver.nextStarted(SelectDocumentActivity::class.java))
        // The list opened after Print shows the job's progress like any other print.
        waitUntil("journal SUCCESS") { rowStatus(list.get()) == stateAtReception(R.string.journal_completed) }
        val job = cloud.jobs().single()
        // The text file reaches the cloud as type txt, with exactly the bytes that were shared.
        assertEquals("txt", job.type)
        assertEquals("Agenda\n1. Budget\n", String(job.bytes))
        // The same defaults apply as for the picked PDF: 2 copies, no colour.
        assertEquals(2, job.properties["copies"])
        assertEquals(false, job.properties["color"])
    }

    @Test
    fun aFileTypeOutsideTheConfigurationsListIsRefusedWithItsMessage() {
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // A file whose type is outside the configured list. Its content is never printed.
        val tool = SharedFiles.share(app, "setup.exe", byteArrayOf(0x4d, 0x5a, 0x90.toByte(), 0))
        val dialog = AppDriver.controller(PrintDialogActivity::class.java, pick(list, tool))
        // The dialog refuses the file and finishes by itself; no printer is chosen.
        waitUntil("refusal") { dialog.get().isFinishing }
        // The list is brought back from pick's stop so its error banner can be read.
        list.restart().resume()

        val banner = listBinding(list.get()).errorContainer
        assertEquals(View.VISIBLE, banner.root.visibility)
        assertEquals(app.getString(R.string.document_error_loading), banner.errorContainerText.text.toString())
        // A refused file leaves no journal entry and sends nothing to the cloud.
        assertTrue(journal().isEmpty())
        assertTrue(cloud.jobs().isEmpty())
    }

    @Test
    fun aPageRangeWithAnEmptyFieldIsNotTaken() {
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // launch returns the activity itself, not a controller, because this test never recreates
        // the dialog.
        val dialog = AppDriver.launch(PrintDialogActivity::class.java, pick(list, SharedFiles.share(app, "report.pdf", PDF)))
        // The action bar subtitle is set once the document has been converted, so it marks the
        // dialog as ready for its options.
        waitUntil("the converted document") { dialog.supportActionBar?.subtitle != null }
        dialogBinding(dialog).pageRangeContainer.performClick()
        lateinit var sheet: Fragment
        // The sheet is found by the tag of its class's simple name, kept through also, and used
        // only once it is resumed.
        waitUntil("the page range sheet") { dialog.supportFragmentManager.findFragmentByTag(PageRangeSheetFragment::class.java.simpleName)?.also { sheet = it }?.isResumed == true }
        sheet.requireView().findViewById<RadioButton>(R.id.rb_page_range)!!.performClick()
        // The custom range is chosen with its start field left empty before saving.
        sheet.requireView().findViewById<EditText>(R.id.et_page_range_start)!!.setText("")
        sheet.requireView().findViewById<View>(R.id.btn_page_range_save)!!.performClick()
        // The sheet is still added after Save, so the empty field kept it open and the range was
        // not taken.
        assertTrue(sheet.isAdded)
    }

    @Test
    fun theOptionSheetsComeBackWhenTheDialogIsRecreated() {
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // Adds a second page object after the first, so the same PDF has two pages and the range
        // sheet has an end to show.
        val twoPages = String(PDF).replace("3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n",
            "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n")
        val dialog = AppDriver.controller(PrintDialogActivity::class.java, pick(list, SharedFiles.share(app, "report.pdf", twoPages.toByteArray())))
        // Returns the fragment only while it is resumed, so null covers both "not yet shown" and
        // "being recreated".
        fun sheet(tag: String) = dialog.get().supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed }
        waitUntil("the converted document") { dialog.get().supportActionBar?.subtitle != null }

        // the page range sheet, made again by the system: it knows the page count, and the range reaches the new dialog
        dialogBinding(dialog.get()).pageRangeContainer.performClick()
        waitUntil("the page range sheet") { sheet(PageRangeSheetFragment::class.java.simpleName) != null }
        // Recreation destroys the dialog and its sheet. The fragment manager restores the sheet
        // into the new dialog, which converts the document again.
        dialog.recreate()
        waitUntil("the converted document") { dialog.get().supportActionBar?.subtitle != null }
        val range = sheet(PageRangeSheetFragment::class.java.simpleName)!!.requireView()
        // The restored sheet fills in the end field with the page count, 2, so it knows the
        // document's pages after recreation.
        assertEquals("2", range.findViewById<EditText>(R.id.et_page_range_end)!!.text.toString())
        range.findViewById<RadioButton>(R.id.rb_page_range)!!.performClick()
        // Start 2 with end 2 picks the second page alone. After a printer is chosen, the range
        // label reads "2-2".
        range.findViewById<EditText>(R.id.et_page_range_start)!!.setText("2")
        range.findViewById<View>(R.id.btn_page_range_save)!!.performClick()
        // Choosing the printer comes after the range, and the label is read only once Print is
        // enabled, so the options have loaded by then.
        val options = choosePrinter(dialog.get())
        assertEquals("2-2", options.pageRangePropertyLabel.text.toString())

        // an option sheet, made again by the system, lists the same options
        options.orientationContainer.performClick()
        // Option sheets are tagged by option name; the orientation sheet uses "ORIENTATION".
        waitUntil("the orientation sheet") { sheet("ORIENTATION") != null }
        dialog.recreate()
        waitUntil("the orientation sheet") { sheet("ORIENTATION") != null }
        // After recreation, the sheet lists portrait then landscape; empty texts in the list's
        // views are dropped before comparing.
        assertEquals(listOf(app.getString(R.string.prt_orientation_portrait), app.getString(R.string.prt_orientation_landscape)),
            AppDriver.shownTexts(sheet("ORIENTATION")!!.requireView().findViewById(R.id.rv_property_sheet)!!).filter { it.isNotEmpty() })
    }
}
