package com.velbetec.calrevio.documents

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.view.View
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.CloudPrintFlow.Companion.PDF
import com.velbetec.calrevio.documents.CloudPrintFlow.Companion.RECEPTION
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class])
class DocumentPrintingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val flow = CloudPrintFlow(compose)
    private val app get() = flow.app

    @Before
    fun setUp() = flow.setUp()

    @After
    fun tearDown() = flow.tearDown()

    private fun state(id: Int) = app.getString(R.string.journal_state_with_printer, app.getString(id), RECEPTION.name)

    @Test
    fun aPickedPdfPrintsToACloudPrinterWithTwoGrayscaleCopies() {
        flow.signIn()
        val list = flow.startApp(CloudPrintFlow.launcherIntent(), SelectDocumentActivity::class.java)
        flow.runWork = false
        val dialog = flow.open(PrintDialogActivity::class.java, flow.pick(list, SharedFiles.share(app, "report.pdf", PDF)))
        flow.print(dialog.get())
        assertTrue(dialog.get().isFinishing)
        list.restart().resume()

        assertEquals(state(R.string.journal_wait_in_queue), flow.rowStatus(list.get()))
        val entry = flow.journal().single()
        assertEquals(app.getString(R.string.printing_progress_message), flow.notificationText(entry.notification_id!!))

        flow.runWork = true
        flow.waitFor("journal SUCCESS") { flow.rowStatus(list.get()) == state(R.string.journal_completed) }
        assertEquals(app.getString(R.string.notification_printing_completed, RECEPTION.name), flow.notificationText(entry.notification_id!!))
        val job = flow.cloud.jobs().single()
        assertEquals(RECEPTION.id, job.printerId)
        assertEquals(2, job.properties["copies"])
        assertEquals(false, job.properties["color"])
        assertEquals("pdf", job.type)
        assertTrue(String(job.bytes).startsWith("%PDF"))
    }

    @Test
    fun aTextFileSharedIntoTheAppPrintsTheSameWay() {
        flow.signIn()
        val notes = SharedFiles.share(app, "notes.txt", "Agenda\n1. Budget\n".toByteArray())
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, notes)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Android moves a shared stream into the clip data when it starts the receiving activity.
        send.clipData = ClipData(ClipDescription("notes.txt", arrayOf("text/plain")), ClipData.Item(notes))
        val dialog = flow.startApp(send, PrintDialogActivity::class.java)
        flow.print(dialog.get())

        // The shared document opened the print dialog as the task's root: the document list follows.
        val list = flow.open(SelectDocumentActivity::class.java, flow.nextStarted(SelectDocumentActivity::class.java))
        flow.waitFor("journal SUCCESS") { flow.rowStatus(list.get()) == state(R.string.journal_completed) }
        val job = flow.cloud.jobs().single()
        assertEquals("txt", job.type)
        assertEquals("Agenda\n1. Budget\n", String(job.bytes))
        assertEquals(2, job.properties["copies"])
        assertEquals(false, job.properties["color"])
    }

    @Test
    fun aFileTypeOutsideTheConfigurationsListIsRefusedWithItsMessage() {
        flow.signIn()
        val list = flow.startApp(CloudPrintFlow.launcherIntent(), SelectDocumentActivity::class.java)
        val tool = SharedFiles.share(app, "setup.exe", byteArrayOf(0x4d, 0x5a, 0x90.toByte(), 0))
        val dialog = flow.open(PrintDialogActivity::class.java, flow.pick(list, tool))
        flow.waitFor("refusal") { dialog.get().isFinishing }
        list.restart().resume()

        val banner = flow.listBinding(list.get()).errorContainer
        assertEquals(View.VISIBLE, banner.root.visibility)
        assertEquals(app.getString(R.string.document_error_loading), banner.errorContainerText.text.toString())
        assertTrue(flow.journal().isEmpty())
        assertTrue(flow.cloud.jobs().isEmpty())
    }
}
