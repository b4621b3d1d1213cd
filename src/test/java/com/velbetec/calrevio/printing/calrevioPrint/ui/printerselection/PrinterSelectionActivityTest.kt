/*
 * Drives the printer-selection screen under Robolectric and reads its results through
 * ActivityScenario. Each test starts from AppDriver.prepareSignedInOnWifi() and ends with
 * AppDriver.endProcess(). The screen is launched for a result with REQUEST_CODE "selectPrinter",
 * and tabs are switched through the TabLayout. The shown list is read as text rows from whichever
 * page fragment is resumed. Wi-Fi discovery is observed through the NSD listeners registered with
 * ShadowNsdManager. The driver flow needs chooseDriverlessPrinter before openDriverScreen, whose
 * returned request intent is later handed back with a result.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.content.Context
import android.content.Intent
import android.net.nsd.NsdManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSelectionActivity
import com.velbetec.calrevio.support.AppDriver
import com.velbetec.calrevio.support.AppDriver.app
import com.velbetec.calrevio.support.AppDriver.onDb
import com.velbetec.calrevio.support.AppDriver.printer
import com.velbetec.calrevio.support.AppDriver.waitUntil
import calrevio.state.GetWifiPrinterResultState
import com.velbetec.calrevio.repos.PrintRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowNsdManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrinterSelectionActivityTest {
    @Before
    fun setUp() = AppDriver.prepareSignedInOnWifi()

    @After
    fun tearDown() = AppDriver.endProcess()

    /**
     * Launched for a result so that scenario.result can be read once the screen finishes, as the
     * driver tests do.
     */
    private fun launch(): ActivityScenario<PrinterSelectionActivity> = ActivityScenario.launchActivityForResult(
        Intent(app, PrinterSelectionActivity::class.java).putExtra("REQUEST_CODE", "selectPrinter"))

    /**
     * The tests use position 1 for the Wi-Fi page; the !! makes a missing TabLayout or tab fail
     * the test at once.
     */
    private fun ActivityScenario<PrinterSelectionActivity>.selectTab(position: Int) = onActivity {
        it.findViewById<TabLayout>(R.id.tl_printer_selection)!!.getTabAt(position)!!.select()
    }

    /** The texts of the rows the list of the shown page holds. */
    private fun ActivityScenario<PrinterSelectionActivity>.rows(): List<String> {
        // onActivity runs its block on the main thread before returning, so rows is filled by the
        // time it is returned.
        var rows = listOf<String>()
        // single { isResumed } picks the page the pager shows and throws when no page, or more
        // than one, is resumed.
        onActivity { activity ->
            val page = activity.supportFragmentManager.fragments
                .filterIsInstance<AbstractPrinterFragment>().single { it.isResumed }
            // Only the children the RecyclerView has laid out are read, so rows scrolled out of
            // view are not part of the result.
            val list = page.requireView().findViewById<RecyclerView>(R.id.printerList)!!
            rows = (0 until list.childCount).map { i ->
                val row = list.getChildAt(i)
                listOf(R.id.textView, R.id.locationText, R.id.name_textview, R.id.serialnumber_textview)
                    .mapNotNull { row.findViewById<TextView>(it)?.takeIf { t -> t.visibility == View.VISIBLE }?.text }
                    .joinToString(" ")
            }
        }
        return rows
    }

    /**
     * The shadow is extracted again on each read, from the system NsdManager of the app.
     */
    private val nsd get() = Shadow.extract<ShadowNsdManager>(app.getSystemService(Context.NSD_SERVICE) as NsdManager)
    /**
     * orEmpty turns "no listener was ever registered for this type" into an empty list, so a count
     * of 0 is possible.
     */
    private fun discoveries() = nsd.getDiscoveryListeners("_pdl-datastream._tcp.").orEmpty()

    @Test
    fun cloudTabListsTheOrganisationsPrintersAndWifiTabTheDiscoveredPrinters() {
        // the printer stand-in also answers Zebra's discovery, where the tests point it (port 14201)
        printer.answerDiscovery(14201, "ZBR1234", "ZT410", "CPCL")
        val scenario = launch()
        // A cloud row starting with that name shows the organisation's printers have loaded before
        // anything else is checked.
        waitUntil("cloud printers") { scenario.rows().any { it.startsWith("Reception MFP") } }
        // queues are not offered for selection
        assertTrue(scenario.rows().none { it.startsWith("Finance Mono") })

        // The printer is announced only after the cloud page is up, and is then looked for on the
        // Wi-Fi tab.
        AppDriver.announceWifiPrinter("_pdl-datastream._tcp.", printer, "Office Laser", "HP", "LaserJet Pro M404")
        scenario.selectTab(1)
        // The expected list fixes the order as well as the content: the announced printer first,
        // then the one answering on port 14201.
        waitUntil("Wi-Fi printer rows") { scenario.rows() == listOf("Office Laser 127.0.0.1", "ZT410 127.0.0.1") }
        // single() asserts the discovery stored exactly one record under that id.
        val stored = onDb { it.getWifiPrinterById("uuid-office-laser") }.single()
        assertEquals("127.0.0.1", stored.ip)
        // The stored port is the one the printer really listens on, as announced, not a default.
        assertEquals(printer.port(), stored.port)
        assertEquals("HP", stored.bonjourManufacturer)
        // the Zebra printer, which speaks CPCL, prints on the raw port it names
        val zebra = onDb { it.getWifiPrinterById("ZBR1234") }.single()
        assertEquals("SUCCESS", AppDriver.printOnWifi(printer, "ZT410", zebra.port))

        // discovery ends after its browse time and the list stays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // The progress bar going GONE is the sign that discovery has ended.
        waitUntil("progress hidden") {
            var hidden = false
            scenario.onActivity { hidden = it.findViewById<View>(R.id.pb_printer_selection)!!.visibility == View.GONE }
            hidden
        }
        assertEquals(listOf("Office Laser 127.0.0.1", "ZT410 127.0.0.1"), scenario.rows())
    }

    @Test
    fun theLastUsedPrinterIsShownAsTheSelectedOne() {
        val scenario = ActivityScenario.launch<PrinterSelectionActivity>(Intent(app, PrinterSelectionActivity::class.java)
            .putExtra("REQUEST_CODE", "selectPrinter")
            .putExtra("EXTRA_LAST_USED_PRINTER", CalrevioPrinter("Ground floor, reception", "Reception MFP", "p-hq-reception", false)))
        // The selection counts only once its container is shown and the last-used overlay is
        // hidden; then the shown name must be the one passed in the extra.
        waitUntil("the printers loaded") { var selected: CharSequence? = null
            scenario.onActivity { activity ->
                val page = activity.supportFragmentManager.fragments.filterIsInstance<CalrevioPrinterFragment>().single().requireView()
                if (page.findViewById<View>(R.id.selectedPrinterContainer)!!.isShown && !page.findViewById<View>(R.id.lastUsedOverlay)!!.isShown)
                    selected = page.findViewById<TextView>(R.id.selectedNameText)!!.text
            }
            selected == "Reception MFP" }
        // it is not listed a second time among the others
        assertEquals(emptyList<String>(), scenario.rows())
    }

    @Test
    fun printersGoneAtTheNextLoadLeaveNoOldRowsBehind() {
        val scenario = launch()
        waitUntil("cloud printers") { scenario.rows().any { it.startsWith("Reception MFP") } }
        // The cloud forgets the organisation's printers only after the first load, so the next
        // load must clear the rows already shown.
        AppDriver.cloud.removePrinters("o-velbe-hq")
        // the organisation's printers are loaded again, as a page's error panel asks
        scenario.onActivity { it.showEmptyState() }
        // The empty page is recognised by noPrinterText being shown.
        waitUntil("the empty page") { var empty = false
            scenario.onActivity { activity ->
                val page = activity.supportFragmentManager.fragments.filterIsInstance<CalrevioPrinterFragment>().single().requireView()
                empty = page.findViewById<View>(R.id.noPrinterText)!!.isShown
            }
            empty }
        // No row of the first load may survive the second one.
        assertEquals(emptyList<String>(), scenario.rows())
    }

    /** Taps a discovered printer without a known driver; the screen asks for one. */
    private fun ActivityScenario<PrinterSelectionActivity>.chooseDriverlessPrinter() {
        // The announced model is not looked up in a downloaded driver list here, so no driver is
        // found for it.
        AppDriver.announceWifiPrinter("_pdl-datastream._tcp.", printer, "Back Office", "Acme", "Jet 1")
        selectTab(1)
        waitUntil("Wi-Fi printer row") { rows() == listOf("Back Office 127.0.0.1") }
        // findViewById returns the first printerItemContainer in the page, which is the only row.
        onActivity { it.wifiPage().requireView().findViewById<View>(R.id.printerItemContainer)!!.performClick() }
        // Waits until the repository's observed state holds a Wi-Fi printer result, so the lookup
        // has answered before the prompt is checked.
        waitUntil("driver lookup") { GlobalContext.get().get<PrintRepository>().observePrinters().value is GetWifiPrinterResultState }
        waitUntil("driver prompt") { var prompt: CharSequence? = null
            onActivity { prompt = it.wifiPage().requireView().findViewById<TextView>(R.id.selectDriverText)!!.takeIf { v -> v.isShown }?.text }
            // The prompt must be shown and carry the setup_local_printer_driver text.
            prompt == app.getString(R.string.setup_local_printer_driver) }
    }

    /** The driver line of the selected printer opens the driver screen. */
    private fun ActivityScenario<PrinterSelectionActivity>.openDriverScreen(): Intent {
        var asked: Intent? = null
        onActivity {
            it.wifiPage().requireView().findViewById<View>(R.id.printerDriverContainer)!!.performClick()
            // The intent is read in the same onActivity call as the click, so it is the request
            // this click made.
            asked = shadowOf(it).nextStartedActivityForResult.intent
        }
        assertEquals(ManufacturerSelectionActivity::class.java.name, asked!!.component!!.className)
        assertEquals("Back Office", asked!!.getParcelableExtra("EXTRA_SELECTED_WIFI_PRINTER", WifiPrinter::class.java)!!.name)
        // The returned request is later given to receiveResult, which matches the result to it.
        return asked!!
    }

    @Test
    fun aWifiPrinterWithoutDriverAsksForOneAndIsReturnedWithTheChosenDriver() {
        val scenario = launch()
        scenario.chooseDriverlessPrinter()
        // While a driver is still missing the screen stays open.
        scenario.onActivity { assertTrue(!it.isFinishing) }
        val asked = scenario.openDriverScreen()

        // the driver chosen there comes back, and the printer is returned with it
        val driver = com.velbetec.calrevio.httplibrary.request.printing.Driver("HP", 4, "HP LaserJet Pro M404", "HP LaserJet Pro M404-M405 PCL 6", "m-hp-m404")
        // The result carries the chosen driver under RESULT_DRIVER_EXTRA, answering the request
        // openDriverScreen captured.
        scenario.onActivity { shadowOf(it).receiveResult(asked, ManufacturerSelectionActivity.RESULT_CODE_OK,
            Intent().putExtra(ManufacturerSelectionActivity.RESULT_DRIVER_EXTRA, driver)) }
        // Runs the result handling posted to the main looper before the screen's result is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PrinterSelectionActivity.PRINTER_SELECTION_RESULT_CODE, scenario.result.resultCode)
        val chosen = scenario.result.resultData.getParcelableExtra(PrinterSelectionActivity.SELECTED_WIFI_PRINTER_EXTRA, WifiPrinter::class.java)!!
        assertEquals("m-hp-m404", chosen.driverId)
        // The returned printer keeps the port it was discovered on, next to the driver id of the
        // chosen driver.
        assertEquals(printer.port(), chosen.port)
    }

    @Test
    fun comingBackWithoutADriverKeepsTheSelectionAndTheRunningDiscovery() {
        val scenario = launch()
        scenario.chooseDriverlessPrinter()
        val asked = scenario.openDriverScreen()
        // the driver screen covers this one, and the user leaves it with back
        scenario.moveToState(Lifecycle.State.CREATED)
        // An empty Intent carries no driver, as when the driver screen is left without a choice.
        scenario.onActivity { shadowOf(it).receiveResult(asked, ManufacturerSelectionActivity.RESULT_CODE_OK, Intent()) }
        scenario.moveToState(Lifecycle.State.RESUMED)
        shadowOf(Looper.getMainLooper()).idle()

        // still the same printer, still asking for its driver, and no second discovery
        scenario.onActivity {
            val page = it.wifiPage().requireView()
            assertEquals("Back Office", page.findViewById<TextView>(R.id.selectedNameText)!!.text)
            assertTrue(page.findViewById<View>(R.id.selectDriverText)!!.isShown)
            assertTrue(!page.findViewById<View>(R.id.lastUsedOverlay)!!.isShown)
        }
        // Exactly one listener means resuming did not start a second discovery.
        assertEquals(1, discoveries().size)
    }

    @Test
    fun aWifiPrinterWhoseModelIsInTheDriverListIsReturnedWithTheBestMatch() {
        // The driver list is downloaded before launch, so the tapped model can be matched against
        // it.
        AppDriver.downloadDrivers()
        val scenario = launch()
        AppDriver.announceWifiPrinter("_pdl-datastream._tcp.", printer, "Office Laser", "HP", "LaserJet Pro M404")
        scenario.selectTab(1)
        waitUntil("Wi-Fi printer row") { scenario.rows() == listOf("Office Laser 127.0.0.1") }
        scenario.onActivity { it.wifiPage().requireView().findViewById<View>(R.id.printerItemContainer)!!.performClick() }

        // The screen finishing is the sign that it set its result without asking for a driver.
        waitUntil("the selection returned") { var done = false
            scenario.onActivity { done = it.isFinishing }
            done }
        val chosen = scenario.result.resultData.getParcelableExtra(PrinterSelectionActivity.SELECTED_WIFI_PRINTER_EXTRA, WifiPrinter::class.java)!!
        assertEquals("m-hp-m404", chosen.driverId)
        assertEquals("HP LaserJet Pro M404-M405 PCL 6", chosen.driverName)
    }

    /**
     * single() fails when no Wi-Fi page exists or when there are several.
     */
    private fun PrinterSelectionActivity.wifiPage() =
        supportFragmentManager.fragments.filterIsInstance<WifiPrinterFragment>().single()
}
