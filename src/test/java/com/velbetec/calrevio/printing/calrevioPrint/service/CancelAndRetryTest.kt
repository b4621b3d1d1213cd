package com.velbetec.calrevio.printing.calrevioPrint.service

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.CloudPrintFlow
import com.velbetec.calrevio.documents.CloudPrintFlow.Companion.PDF
import com.velbetec.calrevio.documents.CloudPrintFlow.Companion.RECEPTION
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.documents.ShadowPdfRenderer
import com.velbetec.calrevio.documents.SharedFiles
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** J16: a running job is cancelled from its notification, a failed one is retried from the journal. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class])
class CancelAndRetryTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val flow = CloudPrintFlow(compose)
    private val app get() = flow.app

    @Before
    fun setUp() = flow.setUp()

    @After
    fun tearDown() = flow.tearDown()

    private fun state(id: Int) = app.getString(R.string.journal_state_with_printer, app.getString(id), RECEPTION.name)

    /** Signed in, from the launcher: a picked PDF is printed; its work waits for the network. */
    private fun printAPdf(): ActivityController<SelectDocumentActivity> {
        flow.signIn()
        val list = flow.startApp(CloudPrintFlow.launcherIntent(), SelectDocumentActivity::class.java)
        flow.runWork = false
        val dialog = flow.open(PrintDialogActivity::class.java, flow.pick(list, SharedFiles.share(app, "report.pdf", PDF)))
        flow.print(dialog.get())
        list.restart().resume()
        assertEquals(state(R.string.journal_wait_in_queue), flow.rowStatus(list.get()))
        return list
    }

    @Test
    fun aRunningJobIsCancelledFromItsNotification() {
        val list = printAPdf()
        flow.runNextStep() // compress
        flow.runNextStep() // prepare upload; the upload waits
        assertEquals(state(R.string.journal_data_upload), flow.rowStatus(list.get()))

        val entry = flow.journal().single()
        val cancel = flow.notification(entry.notification_id!!)!!.actions
            .single { it.title == app.getString(R.string.notification_btn_cancel_job) }
        cancel.actionIntent.send()
        flow.waitFor("journal CANCELED") { flow.rowStatus(list.get()) == state(R.string.journal_canceled) }
        assertNull(flow.notification(entry.notification_id!!))
        val chain = WorkManager.getInstance(app).getWorkInfosByTag(entry.workmanager_tag!!).get()
        assertEquals(4, chain.count { it.state == WorkInfo.State.CANCELLED })
        assertTrue(flow.cloud.jobs().isEmpty())
        assertTrue(flow.cloud.blobs().isEmpty())
    }

    @Test
    fun aQueuedJobIsCancelledAndThenDeletedFromTheJournal() {
        val list = printAPdf()
        val row = flow.row(list.get())
        assertEquals(View.VISIBLE, row.cancelButton.visibility)
        row.cancelButton.performClick()
        flow.waitFor("journal CANCELED") { flow.rowStatus(list.get()) == state(R.string.journal_canceled) }
        val entry = flow.journal().single()
        val chain = WorkManager.getInstance(app).getWorkInfosByTag(entry.workmanager_tag!!).get()
        assertTrue(chain.all { it.state == WorkInfo.State.CANCELLED })
        assertNull(flow.notification(entry.notification_id!!))

        // A cancelled row offers delete alone when swiped open.
        val cancelled = flow.row(list.get())
        assertEquals(listOf(R.drawable.ic_delete_black_24dp), cancelled.actionSwipeLayout.rightIcons.toList())
        cancelled.actionSwipeLayout.rightViews!![0].performClick()
        flow.waitFor("journal empty") { flow.journal().isEmpty() }
        assertTrue(flow.cloud.jobs().isEmpty())
    }

    /** The print cloud is out of reach while the job runs; then it is back and the user signs in again. */
    private fun failAJob(list: ActivityController<SelectDocumentActivity>) {
        flow.cloud.stop()
        flow.runWork = true
        flow.waitFor("journal FAILED") { flow.rowStatus(list.get()) == state(R.string.journal_failed) }
        flow.cloud = flow.startCloud()
        flow.signIn()
    }

    private fun assertPrintedOnce(list: ActivityController<SelectDocumentActivity>) {
        flow.waitFor("journal SUCCESS") { flow.rowStatus(list.get()) == state(R.string.journal_completed) }
        assertEquals(1, flow.journal().size)
        val job = flow.cloud.jobs().single()
        assertEquals(2, job.properties["copies"])
        assertEquals(false, job.properties["color"])
    }

    @Test
    fun aFailedJobIsRetriedFromTheJournal() {
        val list = printAPdf()
        failAJob(list)
        val failed = flow.row(list.get())
        assertEquals(View.VISIBLE, failed.retryButton.visibility)
        failed.retryButton.performClick()
        assertPrintedOnce(list)
    }

    @Test
    fun aFailedJobIsRetriedFromItsNotification() {
        val list = printAPdf()
        failAJob(list)
        val entry = flow.journal().single()
        val retry = flow.notification(entry.notification_id!!)!!.actions
            .single { it.title == app.getString(R.string.notification_btn_retry) }
        retry.actionIntent.send()
        assertPrintedOnce(list)
    }
}
