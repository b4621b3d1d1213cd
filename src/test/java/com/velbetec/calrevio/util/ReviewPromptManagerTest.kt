/*
 * Checks when the document list asks for an in-app review. The start after the third successful
 * Wi-Fi print makes one request. A start 30 days after that request makes none, and a start 32
 * days after it makes another. Requests are counted from Play Core's log, and time passes by
 * shifting the stored request time back rather than by moving a clock.
 */
package com.velbetec.calrevio.util

import androidx.preference.PreferenceManager
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.support.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The document list asks Play for the review flow after three successful prints. Under
 * Robolectric ReviewManagerFactory.create gives Play's own manager, which finds no Play Store and
 * fails the request; each request shows in Play Core's log.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptManagerTest {
    @Before
    fun setUp() {
        AppDriver.prepareSignedIn("anna.berg@example.com", "Calrevio#2024")
        AppDriver.startPrinter()
    }

    @After
    fun tearDown() = AppDriver.endProcess()

    /**
     * The manager keeps the wall-clock time of its last request (Robolectric's clock moves only
     * the framework's time): days pass by moving that time back.
     */
    private fun daysPass(days: Long) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(AppDriver.app)
        val last = prefs.getLong("sharedPrefReviewTimeStamp", 0)
        // Moves the stored time back by whole days; for example, 30 days is 2,592,000,000 ms.
        // commit finishes the write before it returns, so the next start reads the shifted time.
        prefs.edit().putLong("sharedPrefReviewTimeStamp", last - Duration.ofDays(days).toMillis()).commit()
    }

    /** Starts the app, which opens the document list, and counts the review requests made so far. */
    private fun reviewRequestsAfterAStart(): Int {
        AppDriver.startFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
        // ShadowLog keeps every entry logged during the test, so this is a running total across
        // starts. That is why the expected counts go 0, 1, 1, 2 instead of resetting after each
        // start.
        return ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg }
    }

    @Test
    fun afterThreeSuccessfulPrintsTheReviewIsRequestedAndNotAgainBefore31Days() {
        repeat(2) { assertEquals("SUCCESS", AppDriver.printOnWifi(AppDriver.printer, "LaserJet Pro M404")) }
        assertEquals(0, reviewRequestsAfterAStart())
        assertEquals("SUCCESS", AppDriver.printOnWifi(AppDriver.printer, "LaserJet Pro M404"))
        assertEquals(1, reviewRequestsAfterAStart())

        // Thirty days after the request is not yet enough for a new one. Two more days, 32 in all,
        // is enough, so the cut-off lies between the two.
        daysPass(30)
        assertEquals(1, reviewRequestsAfterAStart())
        daysPass(2)
        assertEquals(2, reviewRequestsAfterAStart())
    }
}
