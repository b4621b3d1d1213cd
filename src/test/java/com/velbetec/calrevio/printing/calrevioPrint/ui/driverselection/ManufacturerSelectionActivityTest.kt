/*
 * Launches the manufacturer screen the way printer selection does for a Wi-Fi printer without a
 * driver. The test waits for the makers of the driver database downloaded from the cloud, searches
 * a model and selects the hit, then saves. It expects RESULT_CODE_OK with the model m-hp-m404 as
 * the driver. It also expects the database to keep a relation tying that model to the printer and
 * the user u-1001.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.onDb
import com.velbetec.calrevio.support.AppDriver.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManufacturerSelectionActivityTest {
    @Before
    fun setUp() = AppDriver.prepareSignedInOnWifi()

    @After
    fun tearDown() = AppDriver.endProcess()

    /** The visible texts of the rows of a list. */
    private fun ActivityScenario<ManufacturerSelectionActivity>.rows(listId: Int, textId: Int): List<View> {
        // onActivity runs its block on the main thread before returning, so the rows are collected
        // into this var and returned afterwards.
        var rows = listOf<View>()
        onActivity { activity ->
            val list = activity.findViewById<RecyclerView>(listId)!!
            // Only shown rows whose text view is present and shown are kept. The ?. skips rows
            // that lack textId.
            rows = (0 until list.childCount).map { list.getChildAt(it) }
                .filter { it.isShown && it.findViewById<TextView>(textId)?.isShown == true }
        }
        return rows
    }

    /**
     * The !! holds because rows() kept only rows that have this text view.
     */
    private fun List<View>.texts(textId: Int) = map { it.findViewById<TextView>(textId)!!.text.toString() }

    @Test
    fun searchingAModelAssignsItsDriverToTheWifiPrinter() {
        // started the way printer selection starts it for a printer without a driver
        val wifiPrinter = WifiPrinter("127.0.0.1", 9100, null, "Acme", "Jet 1", null, "Back Office", "uuid-back-office")
        val scenario = ActivityScenario.launchActivityForResult<ManufacturerSelectionActivity>(
            Intent(app, ManufacturerSelectionActivity::class.java)
                .putExtra("EXTRA_SELECTED_WIFI_PRINTER", wifiPrinter)
                .putExtra("EXTRA_SELECTED_DRIVER", null as Driver?)
                .putExtra("EXTRA_BEST_MATCH", BestMatch(null, null, null, null, null))
                .putExtra("REQUEST_CODE", "REQUESTCODE_PRINTER_SELECTION_ACTIVITY"))

        // the manufacturers of the driver database downloaded from the cloud
        waitUntil("manufacturers") {
            // The makers must appear in exactly this alphabetical order.
            scenario.rows(R.id.rvManufacturerSelection, R.id.text_title)
                .texts(R.id.text_title) == listOf("Brother", "Canon", "Epson", "HP")
        }

        scenario.onActivity {
            val search = it.findViewById<Toolbar>(R.id.tbManufacturer)!!.menu.findItem(R.id.action_search)!!
            // The search item is expanded first, so that its SearchView is in place when the query
            // is set; false sets the query without submitting it.
            search.expandActionView()
            (search.actionView as SearchView).setQuery("M404", false)
        }
        waitUntil("search result") {
            scenario.rows(R.id.rvSearchResult, R.id.model).texts(R.id.model) == listOf("HP LaserJet Pro M404")
        }
        // The click goes to the item_view inside the single search hit.
        scenario.onActivity { scenario.rows(R.id.rvSearchResult, R.id.model).single().findViewById<View>(R.id.item_view)!!.performClick() }
        // The button's visibility is read inside onActivity, on the main thread, and carried out
        // through shown.
        waitUntil("save button") { var shown = false
            scenario.onActivity { shown = it.findViewById<View>(R.id.btSearchSafeDriverChanges)!!.visibility == View.VISIBLE }
            shown }
        scenario.onActivity { it.findViewById<View>(R.id.btSearchSafeDriverChanges)!!.performClick() }

        assertEquals(ManufacturerSelectionActivity.RESULT_CODE_OK, scenario.result.resultCode)
        // The typed getParcelableExtra overload returns null if the extra is missing, which the !!
        // turns into a failure.
        val driver = scenario.result.resultData.getParcelableExtra(ManufacturerSelectionActivity.RESULT_DRIVER_EXTRA, Driver::class.java)!!
        assertEquals("m-hp-m404", driver.modelId)
        assertEquals("HP", driver.manufacturerName)
        // the driver is kept for this printer
        waitUntil("stored driver") {
            // singleOrNull gives null until the relation has been written, so the wait keeps
            // polling.
            onDb { it.getWifiPrinterUserRelation("uuid-back-office", "u-1001") }.singleOrNull()?.modelId == "m-hp-m404"
        }
    }
}
