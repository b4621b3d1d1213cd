/*
 * Lets the user pick a cloud ("calrevio") printer or a Wi-Fi printer and returns the choice to the
 * caller as an activity result. The view model is asked to load printers and run Wi-Fi discovery,
 * and its states come back through two LiveData observers, which refill the local printer lists
 * and push them into the pager adapter. A third observer feeds Wi-Fi printers from the local
 * database until a discovery result or error detaches it. The current choice is kept in
 * selectedPrinter and is shared by the list screens, the QR/NFC scan results and the driver
 * screen. Progress and errors are tracked in a process-wide SelectionState held by the companion
 * object.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velbetec.calrevio.R
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.database.WifiPrinterEntry
import com.velbetec.calrevio.printing.calrevioPrint.ui.NFCScanActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.QrCodeScanActivity
import com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection.ManufacturerSelectionActivity
import com.velbetec.calrevio.util.RestrictionAwareActivity
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import calrevio.state.GetCalrevioConfigurationErrorState
import calrevio.state.GetCalrevioConfigurationResponseState
import calrevio.state.GetCalrevioPrinterErrorState
import calrevio.state.GetCalrevioPrinterPropertiesErrorState
import calrevio.state.DiscoverWifiPrinterErrorState
import calrevio.state.DiscoverWifiPrinterResultState
import calrevio.state.GetCalrevioPrinterResponseState
import calrevio.state.PrintingState
import calrevio.state.GetWifiPrinterResultState
import app.databinding.PrinterSelectionBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Also serves as the PrinterSelectionView for the pager's fragments, which call back into the
 * override methods below to load, refresh and select printers.
 */
class PrinterSelectionActivity : RestrictionAwareActivity(), PrinterSelectionView {
    private lateinit var binding: PrinterSelectionBinding
    private lateinit var printerSelectionAdapter: PrinterPagerAdapter
    /**
     * Holds either a WifiPrinter or a CalrevioPrinter. It starts from the launch extra or the
     * saved state, and is cleared when a refreshed list has no printer of the same name. It is
     * also the value handed back on back navigation and by the release button.
     */
    private var selectedPrinter: AbstractPrinter? = null

    /**
     * Created once and reused, so that removeObserver in the discovery handlers detaches the very
     * instance that observeWifiPrinters attached.
     */
    private var wifiPrinterObserver: Observer<List<WifiPrinterEntry>>? = null

    /**
     * Read once from the launch intent in onCreate. "PRINT_LATER" keeps the screen open and shows
     * a release button. "selectPrinter" returns as soon as a printer is chosen.
     */
    private var requestCode: String? = null
    /** The Wi-Fi restriction the pages were last built for; null before the first resume. */
    private var pagesBuiltRestricted: Boolean? = null
    /**
     * Last best match reported for a selected Wi-Fi printer. chooseDriver passes it on to the
     * driver screen as a suggestion.
     */
    private var bestMatch: BestMatch? = null

    private val viewModel: CalrevioPrinterViewModel by viewModel()
    /**
     * Supplies the id sent with each view model request; incoming states are acted on only when
     * isKnownId accepts their id.
     */
    private val uniqueIdProvider = UniqueIdProvider()

    /**
     * Both lists are created as ArrayList and are only ever cleared and refilled. This keeps the
     * ArrayList casts in onSaveInstanceState valid.
     */
    private var calrevioPrinters: MutableList<CalrevioPrinter> = ArrayList()
    private var wifiPrinters: MutableList<WifiPrinter> = ArrayList()
    /**
     * One launcher serves the QR scan, the NFC scan and the driver screen. handleActivityResult
     * tells their results apart by result code and by the REQUEST_CODE extra.
     */
    private var activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleActivityResult(result)
        }
    /**
     * Back navigation always ends the screen with PRINTER_SELECTION_RESULT_CODE. The selected
     * printer is put under the extra key for its type, and the intent stays empty when nothing is
     * selected. The same callback is called directly once a driver has been settled outside
     * PRINT_LATER mode.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.i(TAG, "handleOnBackPressed")
            val resultIntent = Intent()
            val printer = selectedPrinter
            if (printer != null) {
                if (printer is WifiPrinter) {
                    resultIntent.putExtra(SELECTED_WIFI_PRINTER_EXTRA, printer)
                }
                if (printer is CalrevioPrinter) {
                    resultIntent.putExtra(SELECTED_CALREVIO_PRINTER_EXTRA, printer)
                }
            }
            setResult(PRINTER_SELECTION_RESULT_CODE, resultIntent)
            finish()
        }

    }


    /**
     * Hides the button entirely (GONE) rather than disabling it, so "enabled" here means visible.
     */
    private fun setReleaseButtonEnabled(enabled: Boolean) {
        Log.v(TAG, "enableReleaseButton. $enabled")
        binding.btRelease.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Called from onCreate after requestCode and selectedPrinter are known, because visibility
     * depends on both.
     */
    private fun setupClickListeners() {
        enableButtons()
        // The release button starts visible only in PRINT_LATER mode with a preselected printer.
        // Otherwise it appears later through setReleaseButtonEnabled.
        if (requestCode == "PRINT_LATER" && selectedPrinter != null) {
            binding.btRelease.visibility = View.VISIBLE
        } else {
            binding.btRelease.visibility = View.GONE
        }
        // Both branches leave the NFC button hidden. The QR button is shown only outside
        // PRINT_LATER mode.
        if (requestCode == "PRINT_LATER") {
            binding.btScanQR.visibility = View.GONE
            binding.btScanNFC.visibility = View.GONE
        } else {
            binding.btScanQR.visibility = View.VISIBLE
            binding.btScanNFC.visibility = View.GONE
        }

        binding.btScanQR.setOnClickListener { this.onQrScanClick(it) }
        binding.btScanNFC.setOnClickListener { this.onNfcScanClick(it) }
        binding.btRelease.setOnClickListener { this.onBtReleaseClick(it) }
    }

    /**
     * Scanning needs at least one calrevio printer, because the result is looked up in that list.
     * With none, only a dialog is shown.
     */
    private fun onQrScanClick(v: View?) {
        // Uses the list as last filled by the calrevio printer state (queues excluded). It is
        // empty before the first load completes or after a load error.
        if (calrevioPrinters.isEmpty()) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(getString(R.string.noPrinter_title))
            alertDialog.setMessage(getString(R.string.noCloudPrinter_text))
            alertDialog.setPositiveButton(
                getString(R.string.onboarding_ok)
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            alertDialog.show()
            return
        }

        // The scanner is expected to echo "QR_SCAN" back in REQUEST_CODE; handleActivityResult
        // routes on that value.
        val intent = Intent(this, QrCodeScanActivity::class.java)
        intent.putExtra("REQUEST_CODE", "QR_SCAN")
        val anim = ActivityOptionsCompat.makeCustomAnimation(
            this,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        // The custom slide animation is applied only to the QR scan launch; the NFC scan launches
        // with default options.
        activityResultLauncher.launch(intent, anim)
    }

    /**
     * Same guard as the QR scan, with NFC-specific dialog texts.
     */
    private fun onNfcScanClick(v: View?) {
        if (calrevioPrinters.isEmpty()) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle(getString(R.string.nfcNoPrinterTitle))
            alertDialog.setMessage(getString(R.string.nfcNoPrinterSubTitle))
            alertDialog.setPositiveButton(
                getString(R.string.onboarding_ok)
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            alertDialog.show()
            return
        }

        // The callingClass extra tells the NFC screen which print step started it.
        val intent = Intent(this, NFCScanActivity::class.java)
        intent.putExtra(
            "callingClass",
            NFCScanActivity.Companion.PrintStep.SELECT_PRINTER
        )
        intent.putExtra("REQUEST_CODE", "NFC_SCAN")
        activityResultLauncher.launch(intent, null)
    }

    /**
     * Unlike back navigation, this returns RESULT_OK. It also forwards the launch intent's
     * REQUEST_CODE and EXTRA_DELETE_AFTER_PRINT (default true when absent).
     */
    private fun onBtReleaseClick(v: View) {
        Log.i(TAG, "btRelease")
        val resultIntent = Intent()
        val printer = selectedPrinter
        if (printer is WifiPrinter) {
            resultIntent.putExtra(SELECTED_WIFI_PRINTER_EXTRA, printer)
        }
        if (printer is CalrevioPrinter) {
            resultIntent.putExtra(SELECTED_CALREVIO_PRINTER_EXTRA, printer)
        }
        resultIntent.putExtra(
            "REQUEST_CODE",
            intent.getStringExtra("REQUEST_CODE")
        )
        // Passed through unchanged so the caller gets its own delete flag back together with the
        // choice.
        resultIntent.putExtra(
            "EXTRA_DELETE_AFTER_PRINT",
            intent.getBooleanExtra("EXTRA_DELETE_AFTER_PRINT", true)
        )
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Page 0 shows cloud printers, page 1 Wi-Fi and page 2 LPR. Any other position leaves the tab
     * without text.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = getString(R.string.scan_cloud_printers)
            1 -> tab.text = getString(R.string.scan_wifi_printers)
            2 -> tab.text = getString(R.string.scan_lpr_printers)
        }
    }

    /**
     * Each call creates a fresh adapter. Lists and driver shown in an earlier adapter are not
     * copied over by this method.
     */
    private fun setupAdapter() {
        printerSelectionAdapter = PrinterPagerAdapter(this)
        binding.vpPrinterSelection.adapter = printerSelectionAdapter
    }

    /**
     * Callers pass sharedState.isWaiting(), so the bar stays up while either the printer load or
     * the discovery is still WAITING.
     */
    private fun showRefreshing(isRefreshing: Boolean) {
        Log.d(TAG, "isRefreshing: $isRefreshing")
        if (isRefreshing) {
            binding.pbPrinterSelection.visibility = View.VISIBLE
        } else {
            binding.pbPrinterSelection.visibility = View.GONE
        }
    }

    /**
     * Must run after setupAdapter, because the mediator binds to the adapter currently set on the
     * pager.
     */
    private fun setupTabs() {
        val tabs = binding.tlPrinterSelection
        val viewPager = binding.vpPrinterSelection
        TabLayoutMediator(
            tabs,
            viewPager
        ) { tab: TabLayout.Tab, position: Int -> this.configureTab(tab, position) }.attach()
    }

    /**
     * Pads the root by the system bar insets so content does not sit under the status or
     * navigation bar.
     */
    private fun applyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val topInset = insets.top
        val leftInset = insets.left
        val rightInset = insets.right
        val bottomInset = insets.bottom
        view.setPadding(leftInset, topInset, rightInset, bottomInset)
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets
    }

    /**
     * The up arrow is routed through onSupportNavigateUp to the same back callback.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarPrinterSelection)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setTitle(getString(R.string.chose_printer))
        }
    }

    /**
     * The checks are independent ifs on the result code. RESULT_OK results are routed to
     * handleScanResult only when their REQUEST_CODE names one of the two scans.
     */
    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                if (data.getStringExtra("REQUEST_CODE") == "QR_SCAN") {
                    handleScanResult(result)
                }
                if (data.getStringExtra("REQUEST_CODE") == "NFC_SCAN") {
                    handleScanResult(result)
                }
            }
        }
        // Code 10 is only logged here, together with RESULT_CANCELED; neither changes any state.
        if (result.resultCode == RESULT_CANCELED || result.resultCode == 10) {
            Log.v(TAG, "resultCode: RESULT_CANCELED or RESULT_TIMEOUT")
        }
        // For result code 4, the QRCODE_RESULT_CODE extra decides between the "not recognized"
        // toast ("RESULT_IO") and the "not readable" toast (any other value, including none).
        // Nothing is shown when the intent carries no data.
        if (result.resultCode == 4) {
            val data = result.data
            if (data != null) {
                val errvalue = data.getStringExtra("QRCODE_RESULT_CODE")
                if (errvalue == "RESULT_IO") {
                    Toast.makeText(this, R.string.qr_code_not_recognized, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(
                        this,
                        getString(R.string.qr_code_not_readable),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        // driver chosen in ManufacturerSelectionActivity
        if (result.resultCode == 201) {
            val data = result.data
            if (data == null) {
                Log.e(TAG, "RESULT_CODE_MANUFACTURER_SELECTION_ACTIVITY: data == null")
                return
            }
            // API 33 and later use the typed getParcelableExtra. Older versions read untyped and
            // use a safe cast, so a wrong type also ends up null and is logged below.
            val driver =
                if (Build.VERSION.SDK_INT >= 33) data.getParcelableExtra(
                    "EXTRA_MANUFACTURER_SELECTION_ACTIVITY_RESULT_DRIVER",
                    Driver::class.java
                ) else data.getParcelableExtra<Parcelable>(
                    "EXTRA_MANUFACTURER_SELECTION_ACTIVITY_RESULT_DRIVER"
                ) as? Driver

            if (driver == null) {
                Log.e(TAG, "RESULT_CODE_MANUFACTURER_SELECTION_ACTIVITY: driver == null")
                return
            }
            Log.d(TAG, "RESULT_CODE_MANUFACTURER_SELECTION_ACTIVITY. driver: " + driver.driverName)
            // The adapter shows the new driver before it is copied into the selected Wi-Fi
            // printer, which is the object returned to the caller.
            printerSelectionAdapter.updateDriver(driver)
            // The cast assumes chooseDriver stored the Wi-Fi printer in selectedPrinter before
            // launching ManufacturerSelectionActivity. If selectedPrinter is null or an
            // CalrevioPrinter here, this throws.
            val wifiPrinter = selectedPrinter as WifiPrinter
            wifiPrinter.driverName = driver.driverName
            wifiPrinter.driverId = driver.modelId
            // In PRINT_LATER mode the user confirms with the release button; otherwise the screen
            // returns the printer at once through the back callback.
            if (requestCode == "PRINT_LATER") {
                setReleaseButtonEnabled(true)
            } else {
                backPressedCallback.handleOnBackPressed()
            }
        }
    }

    /**
     * QR data takes precedence over NFC data. A scanned value is matched against calrevio printer
     * ids. An unmatched id shows the network error; a missing scan value or an empty printer list
     * shows the update error.
     */
    private fun handleScanResult(result: ActivityResult) {
        // Only one of the two scan values can be read, because REQUEST_CODE holds a single string.
        // For example, a QR result "abc" with a printer whose id is "abc" selects that printer;
        // with no such id the network error dialog appears.
        val data = result.data
        if (data != null) {
            var qrCodeResult: String? = null
            if (data.getStringExtra("REQUEST_CODE") == "QR_SCAN") {
                qrCodeResult = data.getStringExtra("QrCodeData")
            }

            var nfcScanResult: String? = null
            if (data.getStringExtra("REQUEST_CODE") == "NFC_SCAN") {
                nfcScanResult = data.getStringExtra("nfcScanData")
            }

            if (qrCodeResult != null && !calrevioPrinters.isEmpty()) {
                val calrevioPrinter =
                    calrevioPrinters.firstOrNull { p: CalrevioPrinter -> p.id == qrCodeResult }
                if (calrevioPrinter != null) {
                    selectCalrevioPrinter(calrevioPrinter)
                } else {
                    val dialogHelper = DialogHelper(this)
                    dialogHelper.showNetworkError()
                }
            } else if (nfcScanResult != null && !calrevioPrinters.isEmpty()) {
                val calrevioPrinter =
                    calrevioPrinters.firstOrNull { p: CalrevioPrinter -> p.id == nfcScanResult }
                if (calrevioPrinter != null) {
                    selectCalrevioPrinter(calrevioPrinter)
                } else {
                    val dialogHelper = DialogHelper(this)
                    dialogHelper.showNetworkError()
                }
            } else {
                val dialogHelper = DialogHelper(this)
                dialogHelper.showUpdateError()
            }
        }
    }

    /**
     * Registers two observers. The first handles successful states from observeDiscoveryStatus;
     * the second handles error states from observeDiscoveryState. Both are bound to this
     * activity's lifecycle, so they stop delivering once it is destroyed.
     */
    private fun observeCalrevioPrinters() {
        val printerDiscoveryObserver =
            Observer { state: PrintingState ->
                if (state is GetCalrevioPrinterResponseState) {
                    // States whose uniqueId is not accepted by uniqueIdProvider are skipped
                    // entirely.
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "GetCalrevioPrinterResponseState")
                        // Absent managed configuration values fall back to "not restricted" and an
                        // empty pinned printer id.
                        val printerChangeRestricted =
                            ManagedConfiguration.disallowChangePrinterRestriction.readValue() ?: false
                        val pinnedPrinter = ManagedConfiguration.defaultPrinterIdRestriction.readValue() ?: ""
                        // with a restricted printer change only the configured printer may be used
                        if (printerChangeRestricted) {
                            // With a pinned id present in the response, only the release button is
                            // enabled and the list is not shown. With an empty pinned id, the
                            // screen ends at once with RESULT_OK and REQUEST_CODE "PRINT_LATER"
                            // and no printer.
                            if (!pinnedPrinter.isEmpty()) {
                                if (state.calrevioPrinters.any { p: CalrevioPrinter ->
                                        p.id == pinnedPrinter
                                    }) {
                                    setReleaseButtonEnabled(true)
                                }
                            } else {
                                val resultIntent = Intent()
                                resultIntent.putExtra("REQUEST_CODE", "PRINT_LATER")
                                setResult(RESULT_OK, resultIntent)
                                finish()
                            }
                            return@Observer
                        }

                        // Queue entries are dropped here, which matches onCreate, where a queue
                        // cannot stay preselected.
                        this.calrevioPrinters.clear()
                        this.calrevioPrinters.addAll(
                            state.calrevioPrinters.filter { p: CalrevioPrinter -> !p.is_queue }
                        )

                        // The selection survives a refresh only if some printer has the same name.
                        // For example, a selected "Office 2" is cleared when the new list holds
                        // only "Office 1".
                        if (selectedPrinter is CalrevioPrinter) {
                            val selectedName = (selectedPrinter as CalrevioPrinter).name
                            val anyMatch = this.calrevioPrinters.any { p -> p.name == selectedName }
                            if (!anyMatch) {
                                selectedPrinter = null
                            }
                        }
                        printerSelectionAdapter.showCalrevioPrinters(this.calrevioPrinters, selectedPrinter)
                        // Clears only the calrevio track, so a discovery still WAITING keeps the
                        // progress bar visible.
                        sharedState.reset()
                        showRefreshing(sharedState.isWaiting())
                        enableButtons()
                    }
                } else if (state is GetCalrevioConfigurationResponseState) {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "GetCalrevioConfigurationResponseState")
                        val configurationValue =
                            state.configuration
                        Log.d(TAG, "" + configurationValue)
                    }
                } else if (state is DiscoverWifiPrinterResultState) {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "DiscoverWifiPrinterResultState")
                        val viewModel = viewModel
                        val observeWifiPrinterEntries = viewModel.observeWifiPrinterEntries()
                        // Once a discovery result arrives, database updates no longer replace the
                        // Wi-Fi list. The observer must have been created by observeWifiPrinters,
                        // which onCreate calls before any request.
                        observeWifiPrinterEntries.removeObserver(wifiPrinterObserver!!)
                        this.wifiPrinters.clear()
                        this.wifiPrinters.addAll(state.discoveredWifiPrinterList)

                        if (selectedPrinter is WifiPrinter) {
                            val selectedName = (selectedPrinter as WifiPrinter).name
                            val anyMatch = this.wifiPrinters.any { p -> p.name == selectedName }
                            if (!anyMatch) {
                                selectedPrinter = null
                            }
                        }
                        // The list is passed together with the selection, and updateSelection is
                        // then called with it, after the name check has possibly cleared it.
                        printerSelectionAdapter.showWifiPrinters(this.wifiPrinters, selectedPrinter)
                        printerSelectionAdapter.updateSelection(selectedPrinter)
                        sharedState.finishDiscovery()
                        showRefreshing(sharedState.isWaiting())
                    }
                } else if (state is GetWifiPrinterResultState) {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "GetWifiPrinterResultState")
                        // Kept in the field so that a later chooseDriver can pass it to the driver
                        // screen.
                        val bestMatch = state.bestMatch
                        this.bestMatch = bestMatch
                        val driver = state.selectedDriver
                        // There are three outcomes. A database model applies the stored driver
                        // when both the printer's driverId and a selected driver exist. Otherwise,
                        // a best match with a modelId becomes the driver. Otherwise the driver is
                        // cleared and the release button is hidden.
                        if (state.hasDBModel) {
                            Log.d(TAG, "GetWifiPrinterResultState. hasDBModel")
                            // These casts rely on selectWifiPrinter having stored the Wi-Fi
                            // printer in selectedPrinter before it requested this result.
                            if ((state.wifiPrinter).driverId != null && driver != null) {
                                printerSelectionAdapter.updateDriver(driver)
                                val wifiPrinter = selectedPrinter as WifiPrinter
                                wifiPrinter.driverId = driver.modelId
                                wifiPrinter.driverName = driver.driverName
                            }
                            if (requestCode == "PRINT_LATER") {
                                setReleaseButtonEnabled(true)
                            } else {
                                backPressedCallback.handleOnBackPressed()
                            }
                        } else if (bestMatch.modelId != null) {
                            Log.d(TAG, "GetWifiPrinterResultState. bestMatch")
                            (selectedPrinter as WifiPrinter).driverId = bestMatch.modelId
                            (selectedPrinter as WifiPrinter).driverName = bestMatch.driverName
                            // Only the driver name and id come from the printer. The remaining
                            // fields are left empty or 0, so chooseDriver later treats this driver
                            // as one without a manufacturer.
                            val driver1 = Driver(
                                "",
                                0,
                                "",
                                (selectedPrinter as WifiPrinter).driverName!!,
                                (selectedPrinter as WifiPrinter).driverId!!
                            )
                            printerSelectionAdapter.updateDriver(driver1)
                            if (requestCode == "PRINT_LATER") {
                                setReleaseButtonEnabled(true)
                            } else {
                                backPressedCallback.handleOnBackPressed()
                            }
                        } else {
                            // With neither a stored model nor a best match, the printer keeps no
                            // driver. The release button is then hidden until a driver is picked
                            // on the driver screen.
                            val wifiPrinter = selectedPrinter as WifiPrinter
                            wifiPrinter.driverId = null
                            wifiPrinter.driverName = null
                            printerSelectionAdapter.updateDriver(null)
                            setReleaseButtonEnabled(false)
                        }
                    }
                }
            }
        val discoveryStatus = viewModel.observeDiscoveryStatus()
        discoveryStatus.observe(this, printerDiscoveryObserver)

        // Error counterparts of the states above. Only the calrevio printer error and the
        // discovery error change lists and progress; the properties and configuration errors are
        // only logged.
        val printerErrorObserver =
            Observer { state: PrintingState ->
                if (state is GetCalrevioPrinterErrorState) {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.e(TAG, "GetCalrevioPrinterErrorState: " + state.exception)
                        // The list is emptied so that a scan after a failed load shows the "no
                        // printer" dialog instead of matching stale entries.
                        calrevioPrinters.clear()
                        printerSelectionAdapter.showError(state.errorMessage)
                        sharedState.setError(state.errorMessage)
                        showRefreshing(sharedState.isWaiting())
                        enableButtons()
                    }
                } else if (state is GetCalrevioPrinterPropertiesErrorState) {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.e(
                            TAG,
                            "GetCalrevioPrinterPropertiesErrorState: " + state.exception
                        )
                    }
                } else if (state is GetCalrevioConfigurationErrorState) {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.e(
                            TAG,
                            "GetCalrevioConfigurationErrorState: " + state.exception
                        )
                    }
                } else if (state is DiscoverWifiPrinterErrorState) {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.e(TAG, "DiscoverWifiPrinterErrorState: " + state.errorMessage)
                        val viewModel = viewModel
                        val observeWifiPrinterEntries = viewModel.observeWifiPrinterEntries()
                        // As on success, a failed discovery detaches the database observer, so the
                        // adapter keeps the error display instead of later database rows.
                        observeWifiPrinterEntries.removeObserver(wifiPrinterObserver!!)
                        wifiPrinters.clear()
                        printerSelectionAdapter.showPrinterError(state.errorMessage)
                        sharedState.setDiscoveryError(state.errorMessage)
                        showRefreshing(sharedState.isWaiting())
                    }
                }
            }

        // This LiveData is separate from observeDiscoveryStatus above, and only the error states
        // are handled on it.
        val errorStatus = viewModel.observeDiscoveryState()
        errorStatus.observe(this, printerErrorObserver)
    }

    private fun observeWifiPrinters() {
        // The observer is created only on the first call. Later calls attach the same instance
        // again, which LiveData accepts for the same owner.
        if (wifiPrinterObserver == null) {
            wifiPrinterObserver =
                Observer { wifiPrinterListFromDB: List<WifiPrinterEntry> ->
                    onWifiPrinterListChanged(
                        wifiPrinterListFromDB
                    )
                }
        }
        val observeWifiPrinterEntries = viewModel.observeWifiPrinterEntries()
        // Called from onCreate, showEmptyState and hideLoading. This re-attaches database updates
        // after a discovery result or error has removed them.
        observeWifiPrinterEntries.observe(this, wifiPrinterObserver!!)
    }

    /**
     * Rebuilds the whole Wi-Fi list from the database rows on every change; the previous list is
     * discarded, not merged.
     */
    private fun onWifiPrinterListChanged(wifiPrinterListFromDB: List<WifiPrinterEntry>) {
        Log.d(TAG, "Printer are coming back")
        val printerList: MutableList<WifiPrinter> = ArrayList()
        for (wifiPrinter in wifiPrinterListFromDB) {
            Log.d(TAG, "LiveDataObserver. WifiPrinter = " + wifiPrinter.bonjourModel)
            // The driver id and driver name positions are passed as null, so database rows never
            // carry a driver; one is set only through selectWifiPrinter or the driver screen.
            printerList.add(
                WifiPrinter(
                    wifiPrinter.ip,
                    wifiPrinter.port,
                    null,
                    wifiPrinter.bonjourManufacturer,
                    wifiPrinter.bonjourModel,
                    null,
                    wifiPrinter.wifiPrinterName,
                    wifiPrinter.wifiPrinterId
                )
            )
        }
        wifiPrinters.clear()
        wifiPrinters.addAll(printerList)
        printerSelectionAdapter.showWifiPrinters(this.wifiPrinters, selectedPrinter)
    }

    /**
     * Both scan buttons are enabled after every calrevio load result, success or error, even when
     * the button is hidden.
     */
    private fun enableButtons() {
        binding.btScanNFC.isEnabled = true
        binding.btScanQR.isEnabled = true
    }

    /**
     * Returns the calrevio load error message, empty after a reset or a new load.
     */
    override fun getPrinterName(): String {
        // Only the calrevio track's message is returned; a discovery error message is never
        // exposed here.
        return sharedState.getErrorMessage()
    }

    override fun onRestrictionsChanged() {
        // Here we update the view
        val printerPrintingRestricted = ManagedConfiguration.disallowWifiPrintingRestriction.readValue() ?: false
        // Every resume reports here: the pages are rebuilt only when the restriction changed, so a
        // return from the driver screen keeps the shown pages, selection and running discovery.
        if (printerPrintingRestricted == pagesBuiltRestricted) return
        pagesBuiltRestricted = printerPrintingRestricted
        if (printerPrintingRestricted) {
            setupAdapter()
            setupTabs()
            binding.tlPrinterSelection.visibility = View.GONE
        } else {
            setupAdapter()
            setupTabs()
            binding.tlPrinterSelection.visibility = View.VISIBLE
        }
    }

    /**
     * The Wi-Fi printer is stored as selectedPrinter before launch, because the result handler for
     * code 201 writes the chosen driver into it.
     */
    override fun chooseDriver(wifiPrinter: WifiPrinter) {
        Log.d(TAG, "onSelectDriverSelected")
        selectedPrinter = wifiPrinter as AbstractPrinter?

        val intent = Intent(this, ManufacturerSelectionActivity::class.java)
        intent.putExtra("EXTRA_SELECTED_WIFI_PRINTER", wifiPrinter as Parcelable)
        // The printer's current driver goes as a Driver when its manufacturer is known (a driver
        // made from a best match has none); the best match goes along for the suggestion.
        val driver = AbstractPrinterFragment.selectedDriver
            ?.takeIf { it.modelId == wifiPrinter.driverId && it.manufacturerName.isNotEmpty() }
        // When the current driver does not match the printer's driverId or has an empty
        // manufacturer name, the extra is null.
        intent.putExtra("EXTRA_SELECTED_DRIVER", driver)
        intent.putExtra("EXTRA_BEST_MATCH", bestMatch)
        intent.putExtra("REQUEST_CODE", REQUEST_CODE_PRINTER_SELECTION)
        activityResultLauncher.launch(intent)
    }

    /**
     * Starts only a Wi-Fi discovery; the calrevio list is not reloaded. Nothing happens when
     * either Wi-Fi printing or printer change is restricted.
     */
    override fun showLoading() {
        val printerPrintingRestricted = ManagedConfiguration.disallowWifiPrintingRestriction.readValue() ?: false
        val printerChangeRestricted = ManagedConfiguration.disallowChangePrinterRestriction.readValue() ?: false
        if (!printerPrintingRestricted && !printerChangeRestricted) {
            val viewModel = viewModel
            sharedState.startDiscovery()
            showRefreshing(true)
            viewModel.discoverWifiPrinterLong(uniqueIdProvider.getUniqueId())
        }
    }

    /**
     * In PRINT_LATER mode the choice is only marked and the release button shown. With
     * "selectPrinter" the screen returns at once with PRINTER_SELECTION_RESULT_CODE. For any other
     * requestCode the call has no effect.
     */
    override fun selectCalrevioPrinter(calrevioPrinter: CalrevioPrinter) {
        val intent = Intent()
        intent.putExtra(SELECTED_CALREVIO_PRINTER_EXTRA, calrevioPrinter as Parcelable)
        if (requestCode != null) {
            intent.putExtra("REQUEST_CODE", requestCode)
        }
        if (requestCode == "PRINT_LATER") {
            Log.v(TAG, "onNetworkPrinterSelected. PRINT_LATER")
            selectedPrinter = calrevioPrinter as AbstractPrinter
            printerSelectionAdapter.showCalrevioPrinters(calrevioPrinters, selectedPrinter)
            setReleaseButtonEnabled(true)
        } else if (requestCode == "selectPrinter") {
            setResult(PRINTER_SELECTION_RESULT_CODE, intent)
            finish()
        }
    }

    /**
     * Loads only the calrevio printers; Wi-Fi discovery is not started here.
     */
    override fun showEmptyState() {
        val viewModel = viewModel
        // Sets only the calrevio track to WAITING, matching the single getPrinter request below.
        sharedState.startLoadingPrinters()
        showRefreshing(true)
        observeWifiPrinters()
        viewModel.getPrinter(uniqueIdProvider.getUniqueId())
    }

    /**
     * Starts the full load: calrevio printers always, and Wi-Fi discovery unless Wi-Fi printing is
     * restricted (an unset restriction counts as allowed).
     */
    override fun hideLoading() {
        val viewModel = viewModel
        // startLoading applies the same restriction check as the discovery call below. Without
        // that match, the discovery track would be left WAITING with no request running, and the
        // progress bar would never hide.
        sharedState.startLoading()
        showRefreshing(true)
        observeWifiPrinters()
        viewModel.getPrinter(uniqueIdProvider.getUniqueId())
        if (ManagedConfiguration.disallowWifiPrintingRestriction.readValue()?.not() ?: true) {
            viewModel.discoverWifiPrinterLong(uniqueIdProvider.getUniqueId())
        }
    }

    /**
     * Fades the shadow line in or out over 200 ms. The alpha check avoids starting an animation
     * when the line is already at the target value.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        Log.d(TAG, "setScanButtonsShadow($isRefreshing)")
        if (isRefreshing) {
            if (binding.shadowLineSelectPrinter.alpha != 1f) {
                binding.shadowLineSelectPrinter.animate().alpha(1f).setDuration(200).start()
            }
        } else {
            if (binding.shadowLineSelectPrinter.alpha != 0f) {
                binding.shadowLineSelectPrinter.animate().alpha(0f).setDuration(200).start()
            }
        }
    }

    /**
     * Unlike selectCalrevioPrinter, this never ends the screen directly. It marks the printer and
     * asks the view model for its driver data, and the GetWifiPrinterResultState handler decides
     * whether to return or to show the release button.
     */
    override fun selectWifiPrinter(wifiPrinter: WifiPrinter) {
        val intent = Intent()
        intent.putExtra(SELECTED_WIFI_PRINTER_EXTRA, wifiPrinter as Parcelable)
        if (requestCode != null) {
            intent.putExtra("REQUEST_CODE", requestCode)
        }
        if (requestCode == "PRINT_LATER" || requestCode == "selectPrinter") {
            Log.v(TAG, "onWifiPrinterSelected. $requestCode")
            selectedPrinter = wifiPrinter as AbstractPrinter
            printerSelectionAdapter.showWifiPrinters(wifiPrinters, selectedPrinter)
            Log.v(TAG, "call getWifiPrinterResult")
            viewModel.getWifiPrinterResult(uniqueIdProvider.getUniqueId(), wifiPrinter)
        }
    }

    /**
     * True when the calrevio load or the discovery failed.
     */
    override fun isRefreshing(): Boolean {
        return sharedState.isFailed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        // Registered with this activity as lifecycle owner, so system back and the up arrow both
        // use the same callback.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        if (intent.hasExtra("REQUEST_CODE")) {
            requestCode = intent.getStringExtra("REQUEST_CODE")
        }

        binding = PrinterSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { view: View, windowInsets: WindowInsetsCompat ->
            this.applyWindowInsets(
                view,
                windowInsets
            )
        }
        setupToolbar()

        // On API 33 and later the extra is read with Any::class.java as the class. On both paths
        // the value is then cast to AbstractPrinter, so a parcelable of another type fails the
        // cast.
        val lastUsedPrinter =
            (if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(
                "EXTRA_LAST_USED_PRINTER",
                Any::class.java
            ) as Parcelable? else intent.getParcelableExtra<Parcelable>("EXTRA_LAST_USED_PRINTER")) as AbstractPrinter?
        selectedPrinter = lastUsedPrinter
        // queues cannot be preselected
        if (lastUsedPrinter is CalrevioPrinter && lastUsedPrinter.is_queue) {
            selectedPrinter = null
        }
        // The adapter and tabs must exist before the observers are attached, because their
        // callbacks write into the adapter.
        setupAdapter()
        setupTabs()
        observeCalrevioPrinters()
        observeWifiPrinters()


        // The two list keys are always written by onSaveInstanceState, so the !! holds for a state
        // saved by this activity. The saved selection replaces the one taken from the launch
        // intent.
        if (savedInstanceState != null) {
            calrevioPrinters.clear()
            calrevioPrinters.addAll(
                if (Build.VERSION.SDK_INT >= 33) savedInstanceState.getParcelableArrayList(
                    CALREVIO_PRINTER_LIST_EXTRA,
                    CalrevioPrinter::class.java
                )!!
                else savedInstanceState.getParcelableArrayList<CalrevioPrinter>(CALREVIO_PRINTER_LIST_EXTRA)!!
            )
            wifiPrinters.clear()
            wifiPrinters.addAll(
                if (Build.VERSION.SDK_INT >= 33) savedInstanceState.getParcelableArrayList(
                    WIFI_PRINTER_LIST_EXTRA,
                    WifiPrinter::class.java
                )!!
                else savedInstanceState.getParcelableArrayList<WifiPrinter>(WIFI_PRINTER_LIST_EXTRA)!!
            )
            selectedPrinter =
                (if (Build.VERSION.SDK_INT >= 33) savedInstanceState.getParcelable(
                    LAST_USED_PRINTER_EXTRA,
                    Any::class.java
                ) as Parcelable? else savedInstanceState.getParcelable<Parcelable>(LAST_USED_PRINTER_EXTRA)) as AbstractPrinter?
        } else {
            // Only a fresh start clears the stored Wi-Fi entries. A recreated activity keeps them,
            // next to the restored lists.
            viewModel.cleanWifiPrinterEntryTable()
        }
        setupClickListeners()
        printerSelectionAdapter.showCalrevioPrinters(calrevioPrinters, selectedPrinter)
        // sharedState lives in the companion object, so this clears a calrevio track that an
        // earlier instance may have left behind.
        sharedState.reset()

        printerSelectionAdapter.showWifiPrinters(wifiPrinters, selectedPrinter)

        // A preselected Wi-Fi printer with a driverId gets its driver shown right away. This
        // requires driverName to be set whenever driverId is.
        if (selectedPrinter != null) {
            if (selectedPrinter is WifiPrinter) {
                if ((selectedPrinter as WifiPrinter).driverId != null) {
                    val driver = Driver(
                        "",
                        0,
                        "",
                        (selectedPrinter as WifiPrinter).driverName!!,
                        (selectedPrinter as WifiPrinter).driverId!!
                    )
                    printerSelectionAdapter.updateDriver(driver)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The lists are saved so a recreated activity can show them without waiting for a new
        // load; the selection is saved only when present.
        outState.putParcelableArrayList(CALREVIO_PRINTER_LIST_EXTRA, calrevioPrinters as ArrayList<out Parcelable>)
        outState.putParcelableArrayList(WIFI_PRINTER_LIST_EXTRA, wifiPrinters as ArrayList<out Parcelable>)
        if (selectedPrinter != null) {
            outState.putParcelable(LAST_USED_PRINTER_EXTRA, selectedPrinter as Parcelable)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * The up arrow returns the same result as system back.
     */
    override fun onSupportNavigateUp(): Boolean {
        Log.i(TAG, "onSupportNavigateUp")
        backPressedCallback.handleOnBackPressed()
        return true
    }

    /**
     * Tracks two independent operations: the calrevio printer load (status, errorMessage) and Wi-Fi
     * discovery (discoveryStatus, discoveryError). The progress bar is shown while either one is
     * WAITING.
     */
    private class SelectionState {
        /**
         * Both tracks start as SUCCESS, so nothing is waiting or failed until a load starts.
         */
        private var status = OperationState.SUCCESS
        private var discoveryStatus = OperationState.SUCCESS
        private var errorMessage = ""
        private var discoveryError = ""

        private enum class OperationState {
            WAITING, FAILED, SUCCESS
        }

        fun getErrorMessage(): String {
            return errorMessage
        }

        /**
         * True if either track FAILED. A failed discovery therefore counts even when the calrevio
         * load succeeded.
         */
        fun isFailed(): Boolean {
            return status == OperationState.FAILED || discoveryStatus == OperationState.FAILED
        }

        /**
         * Decides the progress bar. For example, after startLoading with Wi-Fi allowed, reset()
         * alone still leaves this true until finishDiscovery or setDiscoveryError.
         */
        fun isWaiting(): Boolean {
            return status == OperationState.WAITING || discoveryStatus == OperationState.WAITING
        }

        /**
         * Resets only the calrevio track; a discovery still WAITING keeps isWaiting() true.
         */
        fun reset() {
            errorMessage = ""
            status = OperationState.SUCCESS
        }

        /**
         * Marks the calrevio track FAILED; getErrorMessage returns this text until the next reset
         * or load.
         */
        fun setError(error: String) {
            errorMessage = error
            status = OperationState.FAILED
        }

        /**
         * Starts both tracks together. The discovery track is set to WAITING only when Wi-Fi
         * printing is not restricted; otherwise it keeps its previous value.
         */
        fun startLoading() {
            status = OperationState.WAITING
            if (ManagedConfiguration.disallowWifiPrintingRestriction.readValue()?.not() ?: true) {
                discoveryStatus = OperationState.WAITING
            }
            errorMessage = ""
            discoveryError = ""
        }

        /**
         * Used when only calrevio printers are requested, so the discovery track keeps its current
         * value.
         */
        fun startLoadingPrinters() {
            status = OperationState.WAITING
            errorMessage = ""
        }

        /**
         * Used by showLoading, which starts a discovery without a calrevio reload.
         */
        fun startDiscovery() {
            discoveryStatus = OperationState.WAITING
            discoveryError = ""
        }

        /**
         * Marks discovery done without an error; the calrevio track is left as it is.
         */
        fun finishDiscovery() {
            discoveryError = ""
            discoveryStatus = OperationState.SUCCESS
        }

        /**
         * A failed discovery still clears isWaiting for its track; the text is kept here but is
         * not returned by getErrorMessage.
         */
        fun setDiscoveryError(error: String) {
            discoveryError = error
            discoveryStatus = OperationState.FAILED
        }
    }

    /**
     * Keys and result codes shared with the activities that start this screen or are started by
     * it.
     */
    companion object {
        private val TAG: String = PrinterSelectionActivity::class.java.simpleName

        /**
         * Returned on back navigation and on a direct "selectPrinter" choice. The release button
         * returns RESULT_OK instead.
         */
        const val PRINTER_SELECTION_RESULT_CODE: Int = 101

        /**
         * Sent as REQUEST_CODE to the driver screen.
         */
        const val REQUEST_CODE_PRINTER_SELECTION: String =
            "REQUESTCODE_PRINTER_SELECTION_ACTIVITY"

        const val SELECTED_CALREVIO_PRINTER_EXTRA: String = "selectedCalrevioPrinter"

        const val SELECTED_WIFI_PRINTER_EXTRA: String = "selectedWifiPrinter"


        const val CALREVIO_PRINTER_LIST_EXTRA: String = "calrevioPrinterList"
        const val WIFI_PRINTER_LIST_EXTRA: String = "wifiPrinterList"
        const val LAST_USED_PRINTER_EXTRA: String = "lastUsedPrinter"

        fun getTag() = TAG

        /**
         * A single instance for the whole process. Every PrinterSelectionActivity instance reads
         * and writes the same progress and error state, and it outlives activity recreation.
         */
        private var sharedState = SelectionState()
    }
}
