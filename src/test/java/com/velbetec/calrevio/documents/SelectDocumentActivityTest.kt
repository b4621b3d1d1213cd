package com.velbetec.calrevio.documents

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.velbetec.calrevio.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: the document list shows the jobs the server holds for the user, and deletes them there. */
@RunWith(RobolectricTestRunner::class)
class SelectDocumentActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val flow = CloudPrintFlow(compose)

    @Before
    fun setUp() = flow.setUp()

    @After
    fun tearDown() = flow.tearDown()

    @Test
    fun heldJobsAreListedAndASwipedDeleteRemovesOneOnTheServer() {
        flow.signIn(CloudPrintFlow.BEN, CloudPrintFlow.BEN_PASSWORD)
        val list = flow.startApp(CloudPrintFlow.launcherIntent(), SelectDocumentActivity::class.java)
        val held = flow.cloud.heldJobs(CloudPrintFlow.BEN)
        assertEquals(3, held.size)
        val rows = (0 until 3).map { flow.row(list.get(), it) }
        assertEquals(held.map { it.displayName() }.sorted(), rows.map { it.documentNameText.text.toString() }.sorted())
        rows.forEach { assertEquals(flow.app.getString(R.string.journal_wait), it.statusText.text.toString()) }

        // Swiped open, a held job offers delete alone.
        val row = rows[0]
        assertEquals(listOf(R.drawable.ic_delete_black_24dp), row.actionSwipeLayout.rightIcons.toList())
        row.actionSwipeLayout.rightViews!![0].performClick()
        val name = row.documentNameText.text.toString()
        flow.waitFor("held job deleted on the server") { flow.cloud.heldJobs(CloudPrintFlow.BEN).none { it.displayName() == name } }
        flow.waitFor("two rows left") { flow.listBinding(list.get()).journalList.adapter!!.itemCount == 3 }
        assertEquals(2, flow.cloud.heldJobs(CloudPrintFlow.BEN).size)
    }
}
