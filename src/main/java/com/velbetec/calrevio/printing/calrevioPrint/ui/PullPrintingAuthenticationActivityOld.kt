/*
 * Lets a verified user start pull-print release by QR scan or pick a printer to print later, then
 * passes the child screen's result back to its caller. onCreate inflates the layout, subscribes to
 * the last-used-printer stream, and may at once launch the QR scanner or finish with a print-later
 * result. Every child launch goes through startScan, which allows one launch until onScanResult
 * clears the flag. Print-later first asks the view model for the last used printer; the observer
 * turns that state into a launch of the printer selection screen, and onScanResult stores the
 * chosen printer before forwarding the result.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.settings.PullPrintingPreferencesActivity
import com.velbetec.calrevio.util.RestrictionAwareActivity
import com.velbetec.calrevio.util.ThemeColorResolver
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel
import calrevio.state.EmptyState
import calrevio.state.GetLastUsedPrinterResultState
import app.databinding.PullPrintingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Extends RestrictionAwareActivity and overrides its onRestrictionsChanged hook below to recompute
 * which start options are shown.
 */
class PullPrintingAuthenticationActivityOld : RestrictionAwareActivity() {

    companion object {
        /**
         * Extra key that holds the scan type, both in outgoing intents and in the returned data;
         * onScanResult routes a result by comparing this value with the three type constants.
         */
        const val REQUEST_CODE_EXTRA = "REQUEST_CODE"
        const val NFC_SCAN_TYPE = "NFC_SCAN"
        const val QR_SCAN_TYPE = "QR_SCAN"
        const val PRINT_LATER_TYPE = "PRINT_LATER"
        /**
         * Preference flag that readScanDecision reads and saveScanDecision sets to true; it
         * defaults to false when it was never written.
         */
        const val SCAN_DECISION_PREF_KEY = "SHARED_PREFERENCE_SCAN_DECISION"
        private const val GONE_VISIBILITY = View.GONE
        private val TAG: String = PullPrintingAuthenticationActivityOld::class.java.simpleName
    }

    private val printViewModel by viewModel<CalrevioPrinterViewModel>()
    private val stateViewModel by viewModel<InitViewModel>()

    /**
     * Set only when checkAutoScan launches the QR scanner by itself; while true, a cancelled child
     * result also closes this screen instead of leaving the user on the option list.
     */
    private var qrScanPending = false

    private lateinit var binding: PullPrintingBinding
    /**
     * Guards child launches: startScan sets it with compareAndSet and only onScanResult clears it,
     * so overlapping requests such as a double tap launch once.
     */
    private val launchInProgress = AtomicBoolean(false)

    /**
     * Lifecycle-bound observer of the discovery status; only a GetLastUsedPrinterResultState leads
     * to an action, and every other state leaves the screen unchanged.
     */
    private fun observeLastUsedPrinter() {
        printViewModel.observeDiscoveryStatus()
            .observe(this) {
                when (it) {
                    is GetLastUsedPrinterResultState -> {
                        // A result whose uniqueId the provider does not recognise is ignored, so
                        // no selection screen opens for it.
                        if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                            Log.i(TAG, "GetLastUsedPrinterResultState")

                            val intent = Intent(this, PrinterSelectionActivity::class.java)
                            intent.putExtra(REQUEST_CODE_EXTRA, PRINT_LATER_TYPE)
                            // The cast selects the Parcelable putExtra overload and fails at
                            // runtime if lastUsedPrinter is not Parcelable.
                            intent.putExtra("EXTRA_LAST_USED_PRINTER", it.lastUsedPrinter as Parcelable)
                            val options = ActivityOptionsCompat.makeCustomAnimation(
                                this, R.anim.swipe_left_in, R.anim.swipe_left_out
                            )
                            // Goes through scanLauncher so the selection screen's result reaches
                            // onScanResult, which needs REQUEST_CODE_EXTRA in the returned data to
                            // handle it.
                            scanLauncher.launch(intent, options)

                        }
                    }
                    is EmptyState -> {
                        // skip showing recent printer
                    }
                    else -> {
                        // skip showing recent printer
                    }
                }
            }

    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbarPullPrinting)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.pull_printing))
    }

    /**
     * Its uniqueId is sent with getLastUsedPrinter and checked again when the resulting state
     * arrives.
     */
    private val uniqueIdProvider = UniqueIdProvider()

    // Managed configuration checks
    private val isNfcManaged: Boolean = ManagedConfiguration.disallowPullPrintingReleaseRestriction.readValue() ?: false
    private val isQrManaged: Boolean = ManagedConfiguration.disallowQrCodeReleaseRestriction.readValue() ?: false
    // Always set: hides the NFC button and allows the automatic QR scan
    private val scanAllowed = true



    /**
     * Because scanAllowed is true, the NFC card is always gone. Example: a verified user with
     * neither restriction set sees the QR card and no NFC card, and the print-later card depends
     * only on isPrintLaterAvailable.
     */
    private fun updateButtonVisibility() {
        binding.cvStartNfcScan.visibility =
            if (stateViewModel.isUserVerified() && !isNfcManaged && !scanAllowed ) View.VISIBLE else GONE_VISIBILITY
        binding.cvStartQrScan.visibility =
            if (stateViewModel.isUserVerified() && !isNfcManaged && !isQrManaged) View.VISIBLE else GONE_VISIBILITY
        binding.cvStartSelectPrinter.visibility =
            if (stateViewModel.isPrintLaterAvailable()) View.VISIBLE else GONE_VISIBILITY
    }

    /**
     * Sets the decision flag before the dialog appears, so the flag is stored even if the dialog
     * is dismissed. Both answers start the scan; only yes also stores a preferred mode.
     */
    private fun showScanDecisionDialog(type: String) {
        saveScanDecision()
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(getString(R.string.title_dialog_qr))
        dialogBuilder.setMessage(getString(R.string.message_dialog_qr))
        dialogBuilder.setPositiveButton(
            getString(R.string.yes_qr)
        ) { _, _ -> onScanDecisionYes(type) }
        dialogBuilder.setNegativeButton(
            getString(R.string.no_qr)
        ) { dialog, _ -> onScanDecisionNo(type) }
        val dialog = dialogBuilder.create()
        dialog.show()

        // Set button text colors according to color scheme
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(
            ThemeColorResolver.resolveThemeColor(
                R.attr.colorOnPrimary, this
            )
        )
        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(
            ThemeColorResolver.resolveThemeColor(
                R.attr.colorSecondaryText, this
            )
        )
    }

    /**
     * A type other than QR or NFC stores no mode but is still passed to startScan.
     */
    private fun onScanDecisionYes(type: String) {
        if (type == QR_SCAN_TYPE) {
            PullPrintingPreferencesActivity.set(
                PullPrintingPreferencesActivity.Companion.PullPrintingMode.QR_CODE
            )
        } else if (type == NFC_SCAN_TYPE) {
            PullPrintingPreferencesActivity.set(
                PullPrintingPreferencesActivity.Companion.PullPrintingMode.NFC
            )
        }
        startScan(type)
    }

    private fun onScanDecisionNo(type: String) {
        startScan(type)
    }

    /**
     * The positive button opens the system NFC settings; the negative one only closes the dialog.
     */
    private fun showNfcRequiredDialog() {
        val dialogBuilder = AlertDialog.Builder(this)

        dialogBuilder.setTitle(getString(R.string.pullPrintNfcDialogtitle))
        dialogBuilder.setMessage(getString(R.string.pullPrintNfcDialogMessage))
        dialogBuilder.setPositiveButton(
            getString(R.string.nfc_dialog_confirm)
        ) { _, _ -> openNfcSettings() }
        dialogBuilder.setNegativeButton(
            getString(R.string.nfc_dialog_cancel)
        ) { _, _ -> }
        val dialog = dialogBuilder.create()
        dialog.show()

        // Set button text colors according to color scheme
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(
            ThemeColorResolver.resolveThemeColor(
                R.attr.colorOnPrimary, this
            )
        )
    }

    private fun openNfcSettings() {
        startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
    }

    /**
     * Only the call that turns the flag from false to true does anything; later calls are dropped
     * until onScanResult resets it. An unknown type sets the flag and launches nothing.
     */
    private fun startScan(type: String) {
        if (launchInProgress.compareAndSet(false, true)) {
            when(type) {
                NFC_SCAN_TYPE -> {
                    val intent = Intent(this, NFCScanActivity::class.java)
                    intent.putExtra(
                        "callingClass",
                        NFCScanActivity.Companion.PrintStep.START_PULL_PRINTING
                    )
                    intent.putExtra(REQUEST_CODE_EXTRA, NFC_SCAN_TYPE)
                    val options =
                        ActivityOptionsCompat.makeCustomAnimation(
                            this, R.anim.swipe_left_in, R.anim.swipe_left_out
                        )

                    scanLauncher.launch(intent, options)
                }
                QR_SCAN_TYPE -> {
                    val intent = Intent(this, QrCodeScanActivity::class.java)
                    intent.putExtra(REQUEST_CODE_EXTRA, QR_SCAN_TYPE)
                    val options =
                        ActivityOptionsCompat.makeCustomAnimation(
                            this, R.anim.swipe_left_in, R.anim.swipe_left_out
                        )

                    scanLauncher.launch(intent, options)
                }
                PRINT_LATER_TYPE -> {
                    // Print-later does not open a screen here: the request's outcome arrives
                    // through observeLastUsedPrinter, which launches the selection screen.
                    printViewModel.getLastUsedPrinter(uniqueIdProvider.uniqueId)
                }
            }
        }
    }

    private fun readScanDecision(): Boolean {
        // Throws if App.context has not been set.
        val context = App.context!!
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getBoolean(SCAN_DECISION_PREF_KEY, false)
    }

    private fun requestScan(type: String) {
        startScan(type)
    }

    private fun isNfcEnabled(): Boolean {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // A null adapter means the device has no NFC hardware, which is reported as disabled.
        return nfcAdapter != null && nfcAdapter.isEnabled
    }

    override fun onRestrictionsChanged() {
        updateButtonVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PullPrintingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The observer is registered before any click or auto-scan can request the last used
        // printer, so its state is not missed.
        observeLastUsedPrinter()
        setupActionBar()

        // Runs before the buttons are set up; if it finishes the activity, the remaining setup
        // still runs on a screen that is closing.
        checkAutoScan()
        updateButtonVisibility()
        setupClickListeners()
    }

    /**
     * Acts only for a verified user without print-later. With neither restriction set it opens the
     * QR scanner at once. Otherwise it returns RESULT_OK with empty QrCodeData tagged
     * PRINT_LATER_TYPE and closes. In all other cases the option buttons stay on screen.
     */
    private fun checkAutoScan() {
        if (stateViewModel.isUserVerified() && !stateViewModel.isPrintLaterAvailable()) {
            if (!isNfcManaged && !isQrManaged && scanAllowed) {
                qrScanPending = true
                startScan(QR_SCAN_TYPE)
            } else {
                val resultIntent = Intent().apply {
                    putExtra("QrCodeData", "")
                    putExtra(REQUEST_CODE_EXTRA, PRINT_LATER_TYPE)
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is being
     * constructed, before it is started, as registerForActivityResult requires.
     */
    private val scanLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onScanResult)
    private fun onScanResult(activityResult: ActivityResult) {
        // Cleared first, so any result, including a cancel or an error, allows the next launch.
        launchInProgress.set(false)
        Log.i(TAG, activityResult.toString())
        if (activityResult.resultCode == RESULT_OK) {
            val data = activityResult.data
            Log.i(TAG, "resultLauncher")

            if (data != null) {
                Log.i(TAG, data.getStringExtra(REQUEST_CODE_EXTRA).toString())

                // QR and NFC results are passed through unchanged. equals on a possibly null
                // string means data without the type extra matches none of the three branches and
                // is not forwarded.
                if (data.getStringExtra(REQUEST_CODE_EXTRA).equals(QR_SCAN_TYPE)) {
                    setResult(RESULT_OK, data)
                    finish()
                }
                if (data.getStringExtra(REQUEST_CODE_EXTRA).equals(NFC_SCAN_TYPE)) {
                    setResult(RESULT_OK, data)
                    finish()
                }
                if (data.getStringExtra(REQUEST_CODE_EXTRA).equals(PRINT_LATER_TYPE)) {

                    // Each selected printer extra that is present is stored as the last used
                    // printer before the data is forwarded, so it can be offered on the next
                    // print-later request.
                    if (data.hasExtra("selectedWifiPrinter")) {
                        // API 33 and later use the typed getter; older releases use the deprecated
                        // untyped one with a safe cast that gives null for a wrong type, and that
                        // null is still passed on.
                        val printer =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra("selectedWifiPrinter", WifiPrinter::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            data.getParcelableExtra<Parcelable>("selectedWifiPrinter") as? WifiPrinter
                        }
                        printViewModel.insertOrUpdateLastUsedPrinter(printer)
                    }
                    if (data.hasExtra("selectedCalrevioPrinter")) {
                        val printer =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra("selectedCalrevioPrinter", CalrevioPrinter::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            data.getParcelableExtra<Parcelable>("selectedCalrevioPrinter") as? CalrevioPrinter
                        }
                        printViewModel.insertOrUpdateLastUsedPrinter(printer)
                    }
                    setResult(RESULT_OK, data)
                    finish()
                }
            }
        }
        // A cancel or result code 10 closes this screen only after an automatic QR launch; after a
        // manual launch the user stays on the options.
        if ((activityResult.resultCode == RESULT_CANCELED || activityResult.resultCode == 10) && qrScanPending) {
            finish()
        }
        // Result code 4 with data shows a toast: RESULT_IO gets the IO message, and any other or
        // missing QRCODE_RESULT_CODE gets the unknown-error message. No data means no toast.
        if (activityResult.resultCode == 4) {
            val data = activityResult.data
            if (data != null) {
                when (data.getStringExtra("QRCODE_RESULT_CODE")) {
                    "RESULT_IO" -> Toast.makeText(
                        this@PullPrintingAuthenticationActivityOld,
                        R.string.qrcode_io_error,
                        Toast.LENGTH_LONG
                    ).show()

                    "RESULT_CODE_UNKNOWN_ERROR" -> Toast.makeText(
                        this@PullPrintingAuthenticationActivityOld,
                        getString(R.string.qrcode_unknown_error),
                        Toast.LENGTH_LONG
                    ).show()

                    else -> Toast.makeText(
                        this@PullPrintingAuthenticationActivityOld,
                        getString(R.string.qrcode_unknown_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Only the print-later and QR cards get listeners; the NFC card has none.
     */
    private fun setupClickListeners() {
        binding.cvStartSelectPrinter.setOnClickListener { onPrintLaterClicked(it) }
        binding.cvStartQrScan.setOnClickListener { onQrScanClicked(it) }
    }

    private fun onPrintLaterClicked(view: View) {
        startScan(PRINT_LATER_TYPE)
    }

    private fun onQrScanClicked(view: View) {
        // Reads the restriction again at click time rather than using isQrManaged, so a
        // restriction set after creation still blocks the scan with an error dialog.
        val managedConfig = ManagedConfiguration.disallowQrCodeReleaseRestriction
        val managedValue = managedConfig.readValue()
        val isManaged = managedValue ?: false
        if (isManaged) {
            val dialogHelper = DialogHelper(this)
            val message = getString(R.string.managed_configuration_block_qr_printing)
            dialogHelper.showRestrictionError(message)
        } else {
            requestScan(QR_SCAN_TYPE)
        }
    }

    private fun saveScanDecision() {
        val context = App.context!!
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit().putBoolean(SCAN_DECISION_PREF_KEY, true).apply()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes first and then replaces the closing animation; returning false leaves Up handling
        // to this finish call.
        finish()
        DeprecationHelper.overrideCloseTransition(this, R.anim.stay, R.anim.swipe_right_out)
        return false
    }
}
