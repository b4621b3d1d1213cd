/*
 * Drives the document list in SelectDocumentActivity for a signed-in user and checks it against
 * the held jobs that the test print cloud reports for that user. Each test signs in first and then
 * starts the activity from the launcher intent, so the app's start runs before the list appears.
 * Rows are read through CloudPrintFlow's row and listBinding helpers. The list's adapter always
 * counts one item beyond its job rows: three held jobs give three rows, and after one delete the
 * count is 3.
 */
package com.velbetec.calrevio.documents

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velbetec.calrevio.AppSteps
import com.velbetec.calrevio.R
import com.velbetec.calrevio.documents.CloudPrintFlow.ANNA
import com.velbetec.calrevio.documents.CloudPrintFlow.ANNA_PASSWORD
import com.velbetec.calrevio.documents.CloudPrintFlow.BEN
import com.velbetec.calrevio.documents.CloudPrintFlow.BEN_PASSWORD
import com.velbetec.calrevio.documents.CloudPrintFlow.PDF
import com.velbetec.calrevio.documents.CloudPrintFlow.listBinding
import com.velbetec.calrevio.documents.CloudPrintFlow.row
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.cloud
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The document list shows the jobs the server holds for the user, and deletes them there. */
@RunWith(RobolectricTestRunner::class)
class SelectDocumentActivityTest {
    @get:Rule
    val steps = AppSteps()

    @Test
    fun heldJobsAreListedAndASwipedDeleteRemovesOneOnTheServer() {
        AppDriver.signIn(BEN, BEN_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        val held = cloud.heldJobs(BEN)
        assertEquals(3, held.size)
        val rows = (0 until 3).map { row(list.get(), it) }
        // Both sides are sorted, so only the set of names is checked, not the order the list shows
        // them in.
        assertEquals(held.map { it.displayName() }.sorted(), rows.map { it.documentNameText.text.toString() }.sorted())
        rows.forEach { assertEquals(app.getString(R.string.journal_wait), it.statusText.text.toString()) }

        // Swiped open, a held job offers delete alone.
        val row = rows[0]
        // The swipe layout's right side carries exactly one action icon, the delete drawable.
        assertEquals(listOf(R.drawable.ic_delete_black_24dp), row.actionSwipeLayout.rightIcons.toList())
        // Clicking the first right view runs the same delete that a swipe followed by a tap would
        // run.
        row.actionSwipeLayout.rightViews!![0].performClick()
        val name = row.documentNameText.text.toString()
        // The delete is asynchronous. The server is polled until no held job of BEN carries the
        // row's name, and only then is the list's count awaited.
        waitUntil("held job deleted on the server") { cloud.heldJobs(BEN).none { it.displayName() == name } }
        // Two remaining jobs plus the extra adapter item give a count of 3.
        waitUntil("two rows left") { listBinding(list.get()).journalList.adapter!!.itemCount == 3 }
        assertEquals(2, cloud.heldJobs(BEN).size)
    }

    @Test
    fun anUnverifiedUserSeesTheNotVerifiedCardWhichCloses() {
        // This is set on the cloud account before sign-in, so the session the app reads already
        // says unverified.
        cloud.account(ANNA).verified = false
        AppDriver.signIn(ANNA, ANNA_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        val b = listBinding(list.get())
        // The verification card lives in the empty-list layout, so the list must be shown empty
        // before the card is checked.
        waitUntil("empty list") { b.emptyPrintJobLayout.visibility == View.VISIBLE }
        val card = b.emptyVerifiedContainer
        assertEquals(View.VISIBLE, card.root.visibility)
        assertEquals(app.getString(R.string.verify_hint_header_text), card.notVerifiedText.text.toString())
        card.closeNotVerifiedIcon.performClick()
        // Closing fades the card out rather than hiding it at once, so the wait is on its alpha
        // reaching 0.
        waitUntil("card faded out") { card.root.alpha == 0f }
    }

    @Test
    fun aPullToRefreshShowsNewHeldJobsAndTheNextPageLoadsAtTheBottom() {
        // More held jobs than one page (100) of the server's list.
        repeat(100) { cloud.addHeldJob(BEN, "scan-$it.pdf", PDF) }
        AppDriver.signIn(BEN, BEN_PASSWORD)
        val list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        val b = listBinding(list.get())
        // BEN's 3 held jobs plus the 100 added make 103. One page of 100 rows plus the extra item
        // gives 101.
        waitUntil("first page") { b.journalList.adapter!!.itemCount == 101 }

        // Scrolling to the full height of the scroll view's child reaches the end of the list,
        // which asks for the next page. 103 rows plus the extra item then give 104.
        b.journalScroll.scrollTo(0, b.journalScroll.getChildAt(0).height)
        waitUntil("second page") { b.journalList.adapter!!.itemCount == 104 }

        cloud.addHeldJob(BEN, "late.pdf", PDF)
        // SwipeRefreshLayout keeps the activity's refresh listener in its private mListener field.
        // Calling that listener directly runs what a pull gesture would, without any touch events.
        val pulled = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(b.journalRefresh) as SwipeRefreshLayout.OnRefreshListener
        pulled.onRefresh()
        // The new job's position in the list is not fixed, so every row of the refreshed first
        // page is searched.
        waitUntil("refreshed first page") { (0 until 100).any { row(list.get(), it).documentNameText.text == "late.pdf" } }
    }
}
