/*
 * Lets the user pick how a held print job is released (NFC scan, QR scan or release later) and
 * returns the outcome to the caller through setResult. onCreate attaches the printer observer and
 * builds a Compose screen whose option cards follow three MutableState flags that initScanStates
 * fills from the view model and managed configuration restrictions. Each option goes through
 * startScanFlow, which uses an AtomicBoolean to block a second launch and either starts a scan
 * activity through the shared resultLauncher or asks the printer view model for the last used
 * printer. The observer then opens the printer selection through that same launcher. The launcher
 * callback clears the guard, stores a chosen printer, copies the delete-after-print choice into
 * the result and finishes, or shows an error toast.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ripple
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.settings.PullPrintingPreferencesActivity
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.bodyTextStyle
import com.velbetec.calrevio.theme.cardBackgroundColor
import com.velbetec.calrevio.util.RestrictionAwareActivity
import com.velbetec.calrevio.util.ThemeColorResolver
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.androidx.viewmodel.ext.android.viewModel
import calrevio.state.GetLastUsedPrinterResultState

/**
 * Activity to handle pull printing authentication: the user chooses between
 * NFC, QR code or releasing the print job at a later time.
 */
class PullPrintingAuthenticationActivity : RestrictionAwareActivity() {

    /**
     * Set only by resolveScanOrFinish when it starts the QR scan on its own. A cancelled result
     * then closes this activity instead of leaving the user on the option list.
     */
    private var finishOnCancel: Boolean = false
    /**
     * Becomes true when startScanFlow wins compareAndSet and is reset only at the top of the
     * resultLauncher callback. For print later, that reset comes when the printer selection
     * activity returns, not when the printer request is made.
     */
    private var launchInProcess = AtomicBoolean(false)
    /**
     * Defaults to true. It is Compose state, so the checkbox redraws when it changes. Its value is
     * read when a result intent is built and when the printer selection is opened.
     */
    private var deleteAfterPrint: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Both view models are resolved lazily by Koin. authViewModel supplies isUserVerified and
     * isPrintLaterAvailable. printViewModel loads and stores the last used printer.
     */
    private val authViewModel: InitViewModel by viewModel()
    private val printViewModel: CalrevioPrinterViewModel by viewModel()
    /**
     * Supplies the id sent with each getLastUsedPrinter request. observeCalrevioPrinter acts only
     * on results whose id this same instance reports as known.
     */
    private val uniqueIdProvider = UniqueIdProvider()

    // While set, the NFC option is not offered and an unrestricted QR scan is started directly.
    private val nfcOptionHidden = true
    /**
     * These three flags decide which option cards onCreate composes. initScanStates writes them,
     * and a change triggers recomposition.
     */
    internal var showNfcScanState: MutableState<Boolean> = mutableStateOf(false)
    internal var showQrScanState: MutableState<Boolean> = mutableStateOf(false)
    internal var showPrintLaterState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Registered in a property initializer so registration happens before the activity starts. All
     * three launches share this one launcher, so the callback tells them apart by the
     * REQUEST_CODE_EXTRA value in the returned intent, which the launched activity has to send
     * back.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launchInProcess.set(false)
            // Logs the raw result before the result code is examined.
            Log.i(TAG, result.toString())
            // A successful result is acted on only if it carries an intent and one of the three
            // known request types. Otherwise the activity stays open.
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                Log.i(TAG, "resultLauncher")
                if (intent != null) {
                    Log.i(TAG, intent.getStringExtra(REQUEST_CODE_EXTRA).toString())
                    // QR and NFC results are handled the same way: the returned intent is passed
                    // up unchanged except for the added delete-after-print flag.
                    if (intent.getStringExtra(REQUEST_CODE_EXTRA) == QR_SCAN_TYPE) {
                        intent.putExtra(DELETE_AFTER_PRINT_EXTRA, deleteAfterPrint.value)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    if (intent.getStringExtra(REQUEST_CODE_EXTRA) == NFC_SCAN_TYPE) {
                        intent.putExtra(DELETE_AFTER_PRINT_EXTRA, deleteAfterPrint.value)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    // This branch does not add the delete flag itself. The flag was put on the
                    // intent that opened the printer selection.
                    if (intent.getStringExtra(REQUEST_CODE_EXTRA) == PRINT_LATER_TYPE) {
                        // The two printer extras are checked independently. If both are present,
                        // the CalrevioPrinter is set last and wins.
                        if(intent.hasExtra("selectedWifiPrinter")) {
                            val selectedPrinter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // From API 33 the typed getter returns a WifiPrinter or null.
                                intent.getParcelableExtra("selectedWifiPrinter", WifiPrinter::class.java)
                            } else {
                                // Before API 33 the untyped getter is used with a safe cast, so a
                                // Parcelable of another type yields null, and null is passed to
                                // insertOrUpdateLastUsedPrinter.
                                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("selectedWifiPrinter") as? WifiPrinter
                            }
                            // Called even when the extracted printer is null.
                            printViewModel.insertOrUpdateLastUsedPrinter(selectedPrinter)
                        }

                        if(intent.hasExtra("selectedCalrevioPrinter")) {
                            val selectedPrinter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                intent.getParcelableExtra("selectedCalrevioPrinter", CalrevioPrinter::class.java)
                            } else {
                                @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>("selectedCalrevioPrinter") as? CalrevioPrinter
                            }
                            printViewModel.insertOrUpdateLastUsedPrinter(selectedPrinter)
                        }
                        // The whole returned intent, including any printer extras, is forwarded to
                        // the caller.
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }

            // Cancelled scans only close this screen when the scan was started automatically.
            if (result.resultCode == RESULT_CANCELED || result.resultCode == 10) {
                if (finishOnCancel) {
                    finish()
                }
            }

            // Result code 4 carries a QRCODE_RESULT_CODE string. An unknown error, a missing value
            // and any unlisted value all show the same generic message. The activity stays open on
            // this path.
            if (result.resultCode == 4) {
                result.data?.let { intent ->
                    val resultCode: String? = intent.getStringExtra("QRCODE_RESULT_CODE")
                    when (resultCode) {
                        "RESULT_CODE_UNKNOWN_ERROR" -> {
                            Toast.makeText(
                                this,
                                getString(R.string.ez1397_error_unknown),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        "RESULT_IO" -> {
                            // Uses the Toast.makeText overload that takes a string resource id
                            // directly.
                            Toast.makeText(
                                this,
                                R.string.qr_scan_io_error,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        else -> {
                            Toast.makeText(
                                this,
                                getString(R.string.ez1397_error_unknown),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
        }

    /** Screen title. */
    @Composable
    fun setUiContent(){
        // Padding is larger at the top (48dp) to leave room above the first card.
        Text(
            text = stringResource(R.string.ez1163_authentication),
            modifier = Modifier
                .padding(start = 16.dp, top = 48.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            style = bodyTextStyle
        )
    }

    /**
     * Renders a single QR card with an empty click handler, followed by the checkbox, inside the
     * app theme.
     */
    @Preview(showBackground = true)
    @Composable
    fun contentPreview() {
        EzeepandroidmobileprintTheme {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column {
                    releaseOptions(
                        cardContentDescription = "QR Scan",
                        releaseImage = R.drawable.ic_qr_scan,
                        iconContentDescription = "qr scan icon",
                        releaseType = LocalContext.current.getString(R.string.ez346_authentication_with_qr_code),
                        selectionArrowDescription = "",
                        onClick = {

                        }
                    )

                    deleteAfterPrintCheckbox()
                }
            }
        }
    }

    /**
     * Checkbox that toggles [deleteAfterPrint], with an info button that opens a dialog.
     */
    @Composable
    fun deleteAfterPrintCheckbox(){
        // Despite its name, this controls only whether the info dialog is open. The checkbox state
        // lives in deleteAfterPrint. Because it is remembered, it resets when this composable
        // leaves the composition.
        val isChecked = remember { mutableStateOf(false) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .clickable {
                    // A tap on the row and a tap on the checkbox both write the same state, so
                    // they cannot get out of step.
                    deleteAfterPrint.value = !deleteAfterPrint.value
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = deleteAfterPrint.value,
                onCheckedChange = {
                    deleteAfterPrint.value = it
                }
            )
            Text(
                text = stringResource(R.string.delete_after_printing_option),
                modifier = Modifier.padding(start = 8.dp),
                style = bodyTextStyle
            )
            // The info button opens the dialog below without changing the checkbox.
            IconButton(
                onClick = { isChecked.value = true },
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(24.dp)
            ) {
                Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
            }
        }
        if (isChecked.value) {
            // Fully qualified because the imported AlertDialog is the appcompat one used by the
            // View-based dialogs further down.
            androidx.compose.material3.AlertDialog(
                onDismissRequest = { isChecked.value = false },
                confirmButton = {
                    TextButton(onClick = { isChecked.value = false }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                title = {
                    Icon(imageVector = Icons.Outlined.Info, contentDescription = null)
                },
                text = {
                    Text(text = stringResource(R.string.delete_after_printing_option))
                }
            )
        }
    }

    /**
     * Draws one clickable option card: an icon, a label that fills the remaining width, and an
     * arrow. The card-level content description is the text announced for the card as a whole.
     */
    @Composable
    fun releaseOptions(cardContentDescription: String,
                       @DrawableRes releaseImage: Int,
                       iconContentDescription: String,
                       releaseType: String,
                       selectionArrowDescription: String,
                       onClick: () -> Unit,
    ) {
        // focusable makes the card reachable by keyboard or D-pad. The remembered interaction
        // source and black ripple give the tap feedback.
        Surface(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .focusable()
                .background(cardBackgroundColor)
                .semantics { contentDescription = cardContentDescription }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = Color.Black),
                    onClick = { onClick() }
                ),
            shape = RoundedCornerShape(5.dp),
            color = cardBackgroundColor,
            shadowElevation = 4.dp
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(16.dp)
            ) {
                Icon(
                    painter = painterResource(releaseImage),
                    contentDescription = iconContentDescription,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = releaseType,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp)
                )
                // A caller may pass an empty description for the arrow, as the preview does.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowRight,
                    contentDescription = selectionArrowDescription
                )
            }
        }
    }

    /**
     * onCreate must run before setContent's first composition, because the LaunchedEffect there
     * may start a flow whose result the observer has to catch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is attached once, tied to this activity's lifecycle.
        observeCalrevioPrinter()

        setContent {
            // Runs during composition, so the three flags are set before the cards below read them
            // on first composition.
            initScanStates()
            EzeepandroidmobileprintTheme {
                Surface(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    color = MaterialTheme.colorScheme.background
                ){
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier.fillMaxHeight()
                    ) {
                        setUiContent()

                        // The NFC card is composed only when its flag is set. With nfcOptionHidden
                        // fixed to true, initScanStates never sets that flag.
                        if (showNfcScanState.value) {
                            releaseOptions(
                                cardContentDescription = stringResource(R.string.ez1064_authentication_with_nfc),
                                releaseImage = R.drawable.ic_nfc_scan,
                                iconContentDescription = "nfc scan icon",
                                releaseType = stringResource(R.string.ez1064_authentication_with_nfc),
                                selectionArrowDescription = stringResource(R.string.ez1075_secondary_screen_arrow),
                                onClick = {
                                    onScanTypeSelected(NFC_SCAN_TYPE)
                                }
                            )
                        }

                        if (showQrScanState.value) {
                            releaseOptions(
                                cardContentDescription = stringResource(R.string.ez346_authentication_with_qr_code),
                                releaseImage = R.drawable.ic_qr_scan,
                                iconContentDescription = "qr scan icon",
                                releaseType = stringResource(R.string.ez346_authentication_with_qr_code),
                                selectionArrowDescription = stringResource(R.string.ez1075_secondary_screen_arrow),
                                onClick = {
                                    onScanTypeSelected(QR_SCAN_TYPE)
                                }
                            )
                        }

                        // Print later skips onScanTypeSelected and calls startScanFlow directly.
                        if (showPrintLaterState.value) {
                            releaseOptions(
                                cardContentDescription = stringResource(R.string.ez1063_release_at_a_later_time),
                                releaseImage = R.drawable.ic_release_now,
                                iconContentDescription = "print later icon",
                                releaseType = stringResource(R.string.ez1063_release_at_a_later_time),
                                selectionArrowDescription = stringResource(R.string.ez1075_secondary_screen_arrow),
                                onClick = {
                                    startScanFlow(PRINT_LATER_TYPE)
                                })
                        }

                        deleteAfterPrintCheckbox()
                    }
                }
                // Keyed on Unit, so it runs once after the first composition of each activity
                // instance, including one recreated after a configuration change.
                LaunchedEffect(Unit) {
                    resolveScanOrFinish()
                }
            }
        }
    }

    /**
     * For logged in users without the print later option, either starts the QR scan
     * directly or returns a print later result.
     */
    internal fun resolveScanOrFinish() {
        // Acts only for verified users when print later is unavailable. In every other case
        // nothing happens here and the option list stays on screen.
        if(authViewModel.isUserVerified() && !authViewModel.isPrintLaterAvailable()) {
            val enterpriseNfcAuthenticationRestriction =
                ManagedConfiguration.disallowNfcReleaseRestriction.readValue() ?: false
            val enterpriseQrCodeAuthenticationRestriction =
                ManagedConfiguration.disallowQrCodeReleaseRestriction.readValue() ?: false

            // A null restriction counts as not set. With nfcOptionHidden true, the choice depends
            // only on the restrictions: if either NFC or QR release is disallowed, a print later
            // result is returned at once; if neither is, the QR scan starts by itself.
            if (enterpriseNfcAuthenticationRestriction || enterpriseQrCodeAuthenticationRestriction || !nfcOptionHidden) {
                val i = Intent()
                i.putExtra("QrCodeData", "")
                // The caller receives PRINT_LATER_TYPE as the request code, even though no printer
                // selection took place.
                i.putExtra(REQUEST_CODE_EXTRA, PRINT_LATER_TYPE)
                setResult(RESULT_OK, i)
                finish()
            } else {
                // Set before the launch so that the callback sees it. It stays set even if
                // startScanFlow declines because a launch is already in progress.
                finishOnCancel = true
                startScanFlow(QR_SCAN_TYPE)
            }
        }
    }

    /**
     * Re-reads the restrictions into the state flags, and the composition then shows or hides
     * cards to match.
     */
    override fun onRestrictionsChanged() {
        initScanStates()
    }

    /**
     * Callback for when a scan option is selected.
     */
    internal fun onScanTypeSelected(type: String) {
        // Used by the NFC and QR cards. Like every path, it goes through the launch guard in
        // startScanFlow.
        startScanFlow(type)
    }

    /**
     * Initializes the UI states for scan options.
     */
    private fun initScanStates() {
        // A restriction that reads as null counts as not disallowed.
        val disableNfcScanning = ManagedConfiguration.disallowNfcReleaseRestriction.readValue() ?: false
        val disableQrScanning = ManagedConfiguration.disallowQrCodeReleaseRestriction.readValue() ?: false

        // The NFC card requires a verified user, no NFC restriction and nfcOptionHidden false.
        // Because that field is always true, this flag is always false.
        showNfcScanState.value = authViewModel.isUserVerified() && !disableNfcScanning && !nfcOptionHidden
        showQrScanState.value = authViewModel.isUserVerified() && !disableQrScanning
        // Print later depends only on the view model, not on verification or restrictions.
        showPrintLaterState.value = authViewModel.isPrintLaterAvailable()
    }

    /** Checks if NFC is enabled on the device. */
    private fun isNfcEnabled(): Boolean {
        // getDefaultAdapter returns null on devices without NFC. The comparison with true maps
        // that case to false.
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        return nfcAdapter?.isEnabled == true
    }

    /**
     * The decision flag is saved when the dialog opens, before the user answers. Both buttons
     * start the flow. Only the positive button also stores QR code or NFC as the preferred pull
     * printing mode, and for any other type it stores nothing.
     */
    private fun showScanDialog(type: String) {
        saveScanDecision()
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.pp92_dialog_decision_title))
        builder.setMessage(getString(R.string.pp92_dialog_decision_message))
        builder.setPositiveButton(getString(R.string.pp92_dialog_decision_positive)) { _, _ ->
            if (type == QR_SCAN_TYPE) {
                PullPrintingPreferencesActivity.set(
                    PullPrintingPreferencesActivity.Companion.PullPrintingMode.QR_CODE
                )
            } else if (type == NFC_SCAN_TYPE) {
                PullPrintingPreferencesActivity.set(
                    PullPrintingPreferencesActivity.Companion.PullPrintingMode.NFC
                )
            }
            startScanFlow(type)
        }
        builder.setNegativeButton(getString(R.string.pp92_dialog_decision_negative)) { _, _ ->
            startScanFlow(type)
        }
        val alert = builder.create()
        alert.show()
        // Button colours are set after show(), because AlertDialog creates its buttons only when
        // shown.
        alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(
                ThemeColorResolver.resolveThemeColor(
                    androidx.appcompat.R.attr.colorAccent,
                    this
                )
            )
        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(
                ThemeColorResolver.resolveThemeColor(
                    R.attr.textColorNegativeButton,
                    this
                )
            )
    }

    /**
     * Shows a dialog to enable NFC on the device.
     */
    private fun showNfcDisabledDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.pp74_nfc_dialog_title))
        builder.setMessage(getString(R.string.pp74_nfc_dialog_message))
        // The positive button opens the system NFC settings screen. The negative button only
        // dismisses the dialog.
        builder.setPositiveButton(getString(R.string.pp74_nfc_dialog_positive)) { _, _ ->
            val intent =
                Intent(Settings.ACTION_NFC_SETTINGS)
            this.startActivity(intent)
        }
        builder.setNegativeButton(getString(R.string.pp74_nfc_dialog_negative)) { _, _ ->
        }
        val alert = builder.create()
        alert.show()
        alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(
                ThemeColorResolver.resolveThemeColor(
                    androidx.appcompat.R.attr.colorAccent,
                    this
                )
            )
    }

    /**
     * Only a caller that moves launchInProcess from false to true gets through, so repeated taps
     * or a tap racing the automatic QR start produce a single launch.
     */
    internal fun startScanFlow(type: String) {
        if(launchInProcess.compareAndSet(false, true)) {
            when (type) {
                QR_SCAN_TYPE -> {
                    val intent = Intent(this, QrCodeScanActivity::class.java)
                    // The request type is sent along so the scan activity can return it and the
                    // shared callback can tell which flow finished.
                    intent.putExtra(REQUEST_CODE_EXTRA, QR_SCAN_TYPE)
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        this,
                        R.anim.slide_in_right, R.anim.slide_out_left
                    )
                    resultLauncher.launch(intent, options)
                }

                NFC_SCAN_TYPE -> {
                    val intent = Intent(this, NFCScanActivity::class.java)
                    // Tells NFCScanActivity that it was opened for the start of pull printing.
                    intent.putExtra(
                        "callingClass",
                        NFCScanActivity.Companion.PrintStep.START_PULL_PRINTING
                    )
                    intent.putExtra(REQUEST_CODE_EXTRA, NFC_SCAN_TYPE)
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        this,
                        R.anim.slide_in_right, R.anim.slide_out_left
                    )
                    resultLauncher.launch(intent, options)
                }

                PRINT_LATER_TYPE -> {
                    // No activity is started here. A fresh id is requested, and the printer
                    // selection is opened from observeCalrevioPrinter once a result carrying a known
                    // id arrives.
                    printViewModel.getLastUsedPrinter(
                        uniqueIdProvider.getUniqueId()
                    )
                }
            }
        }
    }

    /**
     * The extra keys and type values below are shared with the caller and with the activities this
     * screen launches, so they must match on both sides.
     */
    companion object {
        private val TAG =
            PullPrintingAuthenticationActivity::class.java.simpleName
        const val REQUEST_CODE_EXTRA = "REQUEST_CODE"
        const val NFC_SCAN_TYPE = "NFC_SCAN"
        const val QR_SCAN_TYPE = "QR_SCAN"
        const val PRINT_LATER_TYPE = "PRINT_LATER"
        /**
         * Preference key written by saveScanDecision and read by isScanDecisionSaved.
         */
        const val SCAN_DECISION_PREF_KEY = "SHARED_PREFERENCE_SCAN_DECISION"
        /**
         * Extra carrying the delete-after-print choice as a boolean, both to the printer selection
         * and in the returned result.
         */
        const val DELETE_AFTER_PRINT_EXTRA = "EXTRA_DELETE_AFTER_PRINT"
    }

    /**
     * Opens the printer selection once the last used printer for this request is loaded. Attached
     * once in onCreate.
     */
    internal fun observeCalrevioPrinter() {
        // Only a GetLastUsedPrinterResultState leads to any action. All other states from this
        // LiveData are ignored.
        val lastUsedPrinterLiveData = printViewModel.observeDiscoveryStatus()
        lastUsedPrinterLiveData.observe(this, Observer {
            when (it) {
                is GetLastUsedPrinterResultState -> {
                    // Results whose id this provider does not recognise are dropped, so only an
                    // answer to this screen's own request opens the printer selection.
                    when (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        true -> {
                            Log.i(TAG, "GetLastUsedPrinterResultState")
                            val intent = Intent(this, PrinterSelectionActivity::class.java)
                            intent.putExtra(REQUEST_CODE_EXTRA, PRINT_LATER_TYPE)
                            // The cast picks the Parcelable overload of putExtra and lets a null
                            // last used printer through.
                            intent.putExtra("EXTRA_LAST_USED_PRINTER", it.lastUsedPrinter as Parcelable?)
                            // The current checkbox value is copied here, so a later change on this
                            // screen does not reach the printer selection.
                            intent.putExtra(DELETE_AFTER_PRINT_EXTRA, deleteAfterPrint.value)
                            val options = ActivityOptionsCompat.makeCustomAnimation(
                                this,
                                R.anim.slide_in_right, R.anim.slide_out_left
                            )
                            // Launched through the shared launcher, whose callback handles the
                            // print later result and resets launchInProcess.
                            resultLauncher.launch(intent, options)
                        }
                        false -> {

                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    private fun saveScanDecision() {
        val context = App.context
        // The !! throws if App.context is null. apply() writes the preference asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context!!).edit()
            .putBoolean(SCAN_DECISION_PREF_KEY, true).apply()
    }

    private fun isScanDecisionSaved(): Boolean {
        val context = App.context
        // Returns false until saveScanDecision has stored the flag.
        return PreferenceManager.getDefaultSharedPreferences(context!!)
            .getBoolean(SCAN_DECISION_PREF_KEY, false)
    }
}
