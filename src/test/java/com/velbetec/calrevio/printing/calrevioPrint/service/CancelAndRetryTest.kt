/*
 * Runs cancel and retry of a print job end to end through the AppDriver and CloudPrintFlow
 * helpers. printAPdf signs in, opens the document list, shares a PDF, prints it from the dialog
 * while work is held back, and returns the list with the queued row. The cancel tests go through
 * the notification action or the row's button, then check the work chain, the notification and the
 * cloud. The retry tests first stop the cloud so the job fails, restart it and sign in again, then
 * retry from the row or the notification and expect exactly one printed job.
 */
package com.velbetec.calrevio.printing.calrevioPrint.service

import android.view.View
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.CloudPrintFlow.ANNA
import com.velbetec.calrevio.documents.CloudPrintFlow.ANNA_PASSWORD
import com.velbetec.calrevio.documents.CloudPrintFlow.PDF
import com.velbetec.calrevio.documents.CloudPrintFlow.notification
import com.velbetec.calrevio.documents.CloudPrintFlow.pick
import com.velbetec.calrevio.documents.CloudPrintFlow.printFromDialog
import com.velbetec.calrevio.documents.CloudPrintFlow.row
import com.velbetec.calrevio.documents.CloudPrintFlow.rowStatus
import com.velbetec.calrevio.documents.CloudPrintFlow.runNextStep
import com.velbetec.calrevio.documents.CloudPrintFlow.stateAtReception
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.documents.ShadowPdfRenderer
import com.velbetec.calrevio.documents.SharedFiles
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.journal
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** A running job is cancelled from its notification, a failed one is retried from the journal. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class])
class CancelAndRetryTest {
    @get:Rule
    val steps = AppSteps()

    /** Signed in, from the launcher: a picked PDF is printed; its work waits for the network. */
    private fun printAPdf(): ActivityController<SelectDocumentActivity> {
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // This is set before the dialog prints, so the job's work does not run on its own. Tests
        // then advance it with runNextStep or release it in failAJob.
        AppDriver.holdBackWork = true
        val dialog = AppDriver.controller(PrintDialogActivity::class.java, pick(list, SharedFiles.share(app, "report.pdf", PDF)))
        printFromDialog(dialog.get())
        // The list is restarted and resumed after the dialog has printed, and then its row must
        // show the in-queue status.
        list.restart().resume()
        assertEquals(stateAtReception(R.string.journal_wait_in_queue), rowStatus(list.get()))
        return list
    }

    @Test
    fun aRunningJobIsCancelledFromItsNotification() {
        val list = printAPdf()
        runNextStep() // compress
        runNextStep() // prepare upload; the upload waits
        // The job has been compressed and prepared for upload, and the row now shows the upload
        // status.
        assertEquals(stateAtReception(R.string.journal_data_upload), rowStatus(list.get()))

        val entry = journal().single()
        // single() fails unless exactly one notification action carries the cancel title.
        val cancel = notification(entry.notification_id!!)!!.actions
            .single { it.title == app.getString(R.string.notification_btn_cancel_job) }
        // Sending the action's PendingIntent stands in for the user tapping the action.
        cancel.actionIntent.send()
        waitUntil("journal CANCELED") { rowStatus(list.get()) == stateAtReception(R.string.journal_canceled) }
        assertNull(notification(entry.notification_id!!))
        val chain = WorkManager.getInstance(app).getWorkInfosByTag(entry.workmanager_tag!!).get()
        // The four work items under the job's tag are all expected to be cancelled.
        assertEquals(4, chain.count { it.state == WorkInfo.State.CANCELLED })
        // The job was cancelled before its upload, so the cloud holds neither a job nor a blob.
        assertTrue(cloud.jobs().isEmpty())
        assertTrue(cloud.blobs().isEmpty())
    }

    @Test
    fun aQueuedJobIsCancelledAndThenDeletedFromTheJournal() {
        val list = printAPdf()
        val row = row(list.get())
        // A queued row shows its cancel button.
        assertEquals(View.VISIBLE, row.cancelButton.visibility)
        row.cancelButton.performClick()
        waitUntil("journal CANCELED") { rowStatus(list.get()) == stateAtReception(R.string.journal_canceled) }
        val entry = journal().single()
        val chain = WorkManager.getInstance(app).getWorkInfosByTag(entry.workmanager_tag!!).get()
        assertTrue(chain.all { it.state == WorkInfo.State.CANCELLED })
        assertNull(notification(entry.notification_id!!))

        // A cancelled row offers delete alone when swiped open.
        val cancelled = row(list.get())
        // The swipe layout's right side holds the delete icon and nothing else.
        assertEquals(listOf(R.drawable.ic_delete_black_24dp), cancelled.actionSwipeLayout.rightIcons.toList())
        cancelled.actionSwipeLayout.rightViews!![0].performClick()
        waitUntil("journal empty") { journal().isEmpty() }
        assertTrue(cloud.jobs().isEmpty())
    }

    /** The print cloud is out of reach while the job runs; then it is back and the user signs in again. */
    private fun failAJob(list: ActivityController<SelectDocumentActivity>) {
        // The cloud is stopped before held-back work is released, so the job runs against an
        // unreachable server and fails.
        cloud.stop()
        AppDriver.holdBackWork = false
        waitUntil("journal FAILED") { rowStatus(list.get()) == stateAtReception(R.string.journal_failed) }
        // The retry needs a running cloud and a fresh sign-in.
        AppDriver.startCloud()
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
    }

    private fun assertPrintedOnce(list: ActivityController<SelectDocumentActivity>) {
        waitUntil("journal SUCCESS") { rowStatus(list.get()) == stateAtReception(R.string.journal_completed) }
        // The retry reuses the one journal entry instead of adding a new one.
        assertEquals(1, journal().size)
        val job = cloud.jobs().single()
        // The single cloud job carries 2 copies and no color.
        assertEquals(2, job.properties["copies"])
        assertEquals(false, job.properties["color"])
    }

    @Test
    fun aFailedJobIsRetriedFromTheJournal() {
        val list = printAPdf()
        failAJob(list)
        val failed = row(list.get())
        assertEquals(View.VISIBLE, failed.retryButton.visibility)
        failed.retryButton.performClick()
        assertPrintedOnce(list)
    }

    @Test
    fun aFailedJobIsRetriedFromItsNotification() {
        val list = printAPdf()
        failAJob(list)
        val entry = journal().single()
        val retry = notification(entry.notification_id!!)!!.actions
            .single { it.title == app.getString(R.string.notification_btn_retry) }
        retry.actionIntent.send()
        assertPrintedOnce(list)
    }
}
