/*
 * Tests the feedback that the document list asks for after a Wi-Fi print, and where that feedback
 * is stored in Firestore. Before each test, the user is signed in, a printer is started and the
 * list is opened through InitActivity; afterwards, the process is ended. A print goes through
 * printOnWifi, which returns its outcome as "SUCCESS" or "FAILED". stored then polls the user's
 * Firestore collection for the one document with this test's printer model. Because earlier
 * feedback for a model would affect the banner, each test uses its own random model name.
 */
package com.velbetec.calrevio.documents

import android.content.res.Configuration
import android.view.View
import android.widget.TextView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.android.material.textfield.TextInputLayout
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.ui.FeedbackSheetFragment
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.util.UUID

/** Feedback on Wi-Fi prints from the document list, kept in the Firestore stand-in. */
@RunWith(RobolectricTestRunner::class)
class SelectDocumentFeedbackTest {
    /**
     * Set in setUp. docs reads the activity through the controller each time, so it follows the
     * new activity after a configuration change.
     */
    private lateinit var list: ActivityController<SelectDocumentActivity>
    private val docs get() = list.get()

    // the stand-in keeps its documents for the whole run, and earlier positive feedback for a
    // printer model hides the banner: each test prints to a model of its own
    private val model = "LaserJet Pro M404 " + UUID.randomUUID().toString().take(8)

    @Before
    fun setUp() {
        // Sign-in is prepared before the list opens, so InitActivity goes straight to the
        // documents.
        AppDriver.prepareSignedIn("anna.berg@example.com", "Calrevio#2024")
        // The printer must be running before the list opens and before any printOnWifi call.
        AppDriver.startPrinter()
        list = AppDriver.controllerFromInit(AppDriver.launcherIntent(), SelectDocumentActivity::class.java)
    }

    @After
    fun tearDown() = AppDriver.endProcess()

    /**
     * The banner views are looked up on each read because the list's activity can change within a
     * test.
     */
    private val banner get() = docs.findViewById<View>(R.id.feedbackContainer)!!
    private val bannerTitle get() = docs.findViewById<TextView>(R.id.tvFeedbackTitle)!!.text.toString()

    /** The one document of Anna's collection stored for this test's printer model, once there is one. */
    private fun stored(collection: String): Map<String, Any> {
        var found: List<Map<String, Any>> = emptyList()
        waitUntil("feedback in $collection") {
            // Reads from the server source, not the cache, and keeps only documents for this
            // test's model, so other tests' feedback is ignored.
            found = FirebaseFirestore.getInstance().collection("organization/o-velbe-hq/user/u-1001/$collection")
                .get(Source.SERVER).result.documents.map { it.data }.filter { it["PrinterModel"] == model }
            found.isNotEmpty()
        }
        // single fails if more than one feedback document was stored for this model.
        return found.single()
    }

    private fun printAndSeeTheBanner() {
        // The banner must be hidden before the print, so showing it is caused by this print.
        assertFalse(banner.isShown)
        assertEquals("SUCCESS", AppDriver.printOnWifi(AppDriver.printer, model))
        waitUntil("the feedback banner") { banner.isShown }
        assertEquals(app.getString(R.string.feedback_rate_calrevio), bannerTitle)
    }

    @Test
    fun afterASuccessfulWifiPrintTheBannerAsksAndThumbsUpStoresPositiveFeedback() {
        printAndSeeTheBanner()
        // Thumbs up stores positive feedback at once and changes the banner's title to the
        // completed one.
        docs.findViewById<View>(R.id.btFeedbackPositive)!!.performClick()
        val feedback = stored("print-feedback")
        // Success is stored as the string "true", not as a boolean.
        assertEquals("true", feedback["Success"])
        assertEquals("HP", feedback["PrinterManufacturer"])
        assertEquals("HP LaserJet Pro M404-M405 PCL 6", feedback["DriverName"])
        assertEquals(app.getString(R.string.feedback_rate_calrevio_completed_title), bannerTitle)
    }

    /** The feedback sheet, once it lists the five fail reasons. */
    private fun failReasons(): FeedbackSheetFragment {
        var sheet: FeedbackSheetFragment? = null
        waitUntil("the fail reasons") {
            sheet = docs.supportFragmentManager.fragments.filterIsInstance<FeedbackSheetFragment>().firstOrNull()
            // The sheet counts as ready only when its list shows five texts, the full set of fail
            // reasons.
            sheet?.view?.findViewById<View>(R.id.list)?.let { AppDriver.shownTexts(it).size == 5 } == true
        }
        return sheet!!
    }

    @Test
    fun thumbsDownOffersTheStoredFailReasonsAndStoresOtherWithTheTypedText() {
        printAndSeeTheBanner()
        docs.findViewById<View>(R.id.btFeedbackNegative)!!.performClick()
        val root = failReasons().requireView()
        // the English reasons of the stand-in's fail-reasons document, "Other" last
        val reasons = AppDriver.shownTexts(root.findViewById(R.id.list)!!)
        assertEquals(setOf("Nothing was printed", "Poor print quality", "Wrong page size or layout",
            "Print options were ignored", "Other"), reasons.toSet())
        assertEquals("Other", reasons.last())
        val input = root.findViewById<TextInputLayout>(R.id.feedback_input_layout)!!
        // The text input stays hidden until "Other" is chosen.
        assertFalse(input.isShown)

        AppDriver.tapText(root, "Other")
        assertTrue(input.isShown)
        input.editText!!.setText("The pages came out blank")
        // The end icon of the input sends the feedback; no separate button is pressed.
        input.findViewById<View>(R.id.text_input_end_icon)!!.performClick()
        val feedback = stored("print-feedback")
        assertEquals("false", feedback["Success"])
        // The stored reason is the lower-case key "other", while the label shown is "Other".
        assertEquals("other", feedback["FailReason"])
        assertEquals("The pages came out blank", feedback["FailDescription"])
    }

    @Test
    fun theFailReasonsComeBackWhenTheListIsRecreated() {
        printAndSeeTheBanner()
        docs.findViewById<View>(R.id.btFeedbackNegative)!!.performClick()
        failReasons()
        // the device turns: the list is made again, and the sheet with it
        list.configurationChange(Configuration(app.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        // After recreation, the restored sheet lists the reasons again, with "Other" still last.
        assertEquals("Other", AppDriver.shownTexts(failReasons().requireView().findViewById(R.id.list)!!).last())
    }

    @Test
    fun aFailedWifiPrintStoresItsClientFeedbackAndAsksNothing() {
        // With the printer stopped, the Wi-Fi print fails and reports "FAILED".
        AppDriver.printer.stop()
        assertEquals("FAILED", AppDriver.printOnWifi(AppDriver.printer, model))
        val feedback = stored("client-feedback")
        // A failed print is stored in client-feedback with a communication failure reason and the
        // user's id.
        assertEquals("nearbyPrintPrinterCommunication", feedback["FailReason"])
        assertEquals("HP LaserJet Pro M404-M405 PCL 6", feedback["DriverName"])
        assertEquals("u-1001", feedback["UserId"])
        // A failed print asks the user nothing: the banner stays hidden.
        assertFalse(banner.isShown)
    }
}
