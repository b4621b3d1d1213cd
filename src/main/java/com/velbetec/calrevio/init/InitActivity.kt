/*
 * Runs the start-up sequence before any printing screen opens: it reads the launching intent into
 * a StartMode, initialises or logs out the user session, and can switch organisation first. After
 * a successful init it requests the configuration and the Wi-Fi driver list together.
 * checkPermissions waits until both flags are cleared, asks for notification permission on API 33
 * and above, and then startClient forwards to the document, print-dialog or pull-printing screen.
 * Observers act only on states whose uniqueId passes uniqueIdProvider.isKnownId. Errors either
 * swap the progress view for ErrorContainer or send the user to AuthenticationActivity.
 */
package com.velbetec.calrevio.init

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.RequiresApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.authentication.AuthenticationActivity
import com.velbetec.calrevio.authentication.LogoutCallback
import com.velbetec.calrevio.authentication.MicrosoftSignInHelper
import com.velbetec.calrevio.customui.ErrorContainer
import com.velbetec.calrevio.customui.TopAppBarOverview
import com.velbetec.calrevio.documents.SelectDocumentActivity
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.exception.LogonFailedException
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.ForbiddenException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.ui.PrintDialogActivity
import com.velbetec.calrevio.settings.SettingsActivity
import com.velbetec.calrevio.theme.EzeepandroidmobileprintTheme
import com.velbetec.calrevio.theme.progressTextStyle
import com.velbetec.calrevio.util.ExceptionMessages
import com.velbetec.calrevio.util.PrinterLinkIntentParser
import com.velbetec.calrevio.util.UriFileVerifier
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel
import com.velbetec.calrevio.viewmodel.OrganizationViewModel
import calrevio.state.GetCalrevioConfigurationErrorState
import calrevio.state.GetCalrevioConfigurationResponseState
import calrevio.state.GetWifiPrinterDriverErrorState
import calrevio.state.GetWifiPrinterDriverResultState
import calrevio.state.InitResultErrorState
import calrevio.state.InitResultState
import calrevio.state.LogoutResultState
import calrevio.state.SwitchOrganizationErrorState
import calrevio.state.SwitchOrganizationResponseState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Every route out of this activity calls finish() after starting the next screen, so InitActivity
 * never stays on the back stack behind it.
 */
class InitActivity : ComponentActivity() {

    /**
     * Compose state read by InitialProgressBarLoadingAndText; each step that starts work (init,
     * logout, organisation switch) writes its own string here.
     */
    private var progressText: MutableState<String> = mutableStateOf("")
    /**
     * progressVisible and errorVisible are switched together by showErrorState and the
     * ErrorContainer OK handler, so only one of the two views shows.
     */
    private var progressVisible: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Message shown by ErrorContainer; showErrorState overwrites it with the actual error text, so
     * this initial value only shows before any error.
     */
    private var unsupportedTypeText: MutableState<String> = mutableStateOf("The selected file type is not supported")
    private var okButtonText: MutableState<String> = mutableStateOf("OK")
    private var errorVisible: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Set by resolveStartMode from PrinterLinkIntentParser; a non-null value selects
     * PULL_PRINTING_INTENT and is forwarded to SelectDocumentActivity.
     */
    private var pullPrintingPrinterId: String? = null
    /**
     * Both running flags are set before the two requests are sent and cleared by their observers;
     * checkPermissions does nothing while either is true.
     */
    private var configurationRequestRunning = false
    private var wifiDriverListRequestRunning = false
    /**
     * Guards observeConfigurationErrors/observeConfigurationResults so a repeated InitResultState
     * (for example after the error view's OK) does not register the same observers a second time.
     */
    private var configurationObserversAttached = false
    /**
     * Error text from a failed organisation switch, held until openSelectDocument passes it on
     * once and clears it.
     */
    private var organizationError: String? = null

    private val uniqueIdProvider = UniqueIdProvider()

    /**
     * Koin-provided view models; all request methods take uniqueIdProvider.getUniqueId() so their
     * results can be matched with isKnownId.
     */
    private val sessionViewModel by viewModel<InitViewModel>()
    private val printerViewModel by viewModel<CalrevioPrinterViewModel>()
    private val organizationViewModel by viewModel<OrganizationViewModel>()

    /**
     * Decides where startClient goes; OPENED_BY_USER remains the default unless onCreate or
     * resolveStartMode changes it.
     */
    private var startMode = StartMode.OPENED_BY_USER

    /**
     * Only read inside the SDK_INT >= TIRAMISU branch of checkPermissions, which satisfies the API
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val requiredPermissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    private val permissionsContract = RequestMultiplePermissions()

    /**
     * Receives a map from permission to granted. A denied notification permission still starts the
     * client. An empty map, which Android returns when the request is interrupted, leaves the
     * activity on the progress screen.
     */
    private val permissionLauncher =
        registerForActivityResult(permissionsContract) { isGranted ->
            Log.d(tag, "multiplePermissionLauncher: Launcher result: $isGranted")
            if (isGranted.isEmpty()) {
                Log.e(
                    tag,
                    "multiplePermissionLauncher: isGranted.isEmpty(). Don't start client"
                )
            } else {
                if (isGranted.containsValue(false)) {
                    Log.w(
                        tag,
                        "multiplePermissionLauncher: permission not granted. Start client anyway"
                    )
                    startClient()
                } else {
                    Log.d(
                        tag,
                        "multiplePermissionLauncher: permission granted. Start client"
                    )
                    startClient()
                }
            }
        }

    /**
     * Result of SettingsActivity launched from the top bar. RESULT_OK carrying actionLogout logs
     * out here. RESULT_CANCELED recreates the activity, so onCreate runs the start-up again with
     * the same intent. Any other result code is ignored.
     */
    private var intentLauncher =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val action = result.data?.action
                if (action == actionLogout) {
                    progressText.value = getString(R.string.logout_in_progress)
                    logoutUser()
                }
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                this.recreate()
            }
        }

    /**
     * Handles init failures from the session view model. Connection errors stay on this screen
     * with a retryable error view. Every other error goes to AuthenticationActivity, with the
     * complete-sign-up flag set only for a ForbiddenException.
     */
    private fun observeAuthState() {
        sessionViewModel.getOrganizationState().observe(this) { state ->
            when (state) {
                is InitResultErrorState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(tag, "InitResultErrorState. " + state.initError.message)
                        if (ExceptionMessages.isConnectionError(state.initError)) {
                            showErrorState(ExceptionMessages.getErrorMessage(state.initError))
                        } else {
                            startAuthActivity(state.initError is ForbiddenException)
                        }
                    }
                }
                else -> { /* Ignore */ }
            }
        }
    }

    /**
     * Reacts to the user state: a successful init starts the configuration phase, a logout result
     * returns to sign-in.
     */
    private fun observeInitState() {
        sessionViewModel.getUserState().observe(this) { state ->
            when (state) {
                is InitResultState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(tag, "setInitUserObserver: InitResultState")
                        // The flag is flipped before attaching so the observers exist before the
                        // first request result can arrive.
                        if (!configurationObserversAttached) {
                            configurationObserversAttached = true
                            observeConfigurationErrors()
                            observeConfigurationResults()
                        }
                        // Both flags must be true before either request starts; otherwise an early
                        // result could let checkPermissions proceed while the other request is
                        // still pending.
                        configurationRequestRunning = true
                        wifiDriverListRequestRunning = true
                        printerViewModel.getConfiguration(uniqueIdProvider.getUniqueId())
                        printerViewModel.getWifiDriverList(uniqueIdProvider.getUniqueId(), "full")
                        // The managed restriction only skips deleting old print-job entries;
                        // readValue() returning null counts as not disallowed because of the !=
                        // true comparison.
                        if (ManagedConfiguration.disallowDeletionPrintJobRestriction.readValue() != true) {
                            printerViewModel.removeOldPrintJobEntries()
                        }
                        printerViewModel.removeUnusedTempFiles()
                        printerViewModel.removeOldWorkManagerTags()
                    }
                }
                is LogoutResultState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        // Starts sign-in after 2000 ms on the main thread, so the logout progress
                        // text stays on screen briefly.
                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed({ startAuthActivity() }, 2000)
                    }
                }
                else -> { /* Ignore */ }
            }
        }
    }

    /**
     * Both a successful and a failed switch continue with startInitialization; the failure only
     * leaves its message in organizationError for the document screen.
     */
    private fun observeOrganizationSwitch() {
        organizationViewModel.observeOrganizationSwitchResponse().observe(this) { state ->
            when (state) {
                is SwitchOrganizationResponseState -> {
                    Log.d(tag, "SwitchOrganizationResponseState")
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        startInitialization()
                    }
                }
                else -> { /* Ignoring this */
                }
            }
        }
        organizationViewModel.observeOrganizationSwitchError().observe(this) { state ->
            when (state) {
                is SwitchOrganizationErrorState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.e(tag, "SwitchOrganizationErrorState")
                        organizationError = state.errorMessage
                        startInitialization()
                    }
                }
                else -> { /* Ignoring this */
                }
            }
        }
    }

    /**
     * Used when UriFileVerifier rejects the incoming content; shows the R.string.username_error
     * text as a toast and closes without starting another screen.
     */
    private fun showErrorAndClose() {
        Toast.makeText(this, getString(R.string.username_error), Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Swaps the progress animation for ErrorContainer with the given message; its OK button
     * reverses this and retries initUser.
     */
    private fun showErrorState(errorMessage: String) {
        unsupportedTypeText.value = errorMessage
        okButtonText.value = getString(R.string.ok)
        errorVisible.value = true
        progressVisible.value = false
    }

    /**
     * NEW_TASK together with CLEAR_TASK replaces the whole task, so AuthenticationActivity becomes
     * its root. completeSignUp is passed as EXTRA_KEY_COMPLETE_SIGNUP.
     */
    private fun startAuthActivity(completeSignUp: Boolean = false) {
        Log.d(tag, "startAuthActivity")
        val intent = Intent(this, AuthenticationActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("EXTRA_KEY_COMPLETE_SIGNUP", completeSignUp)
        }
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.stay)
        startActivity(intent, options.toBundle())
        finish()
    }

    /**
     * Runs only after checkPermissions has seen both requests finish. By then
     * observeConfigurationResults has stored a non-null configuration, and FILEEXT from it is
     * passed on as the allowed type list. LOGOUT_INTENT falls into the else branch and starts
     * nothing.
     */
    private fun startClient() {
        Log.d(tag, "startClient")
        when (startMode) {
            StartMode.OPEN_IN_CLIP_DATA -> {
                // Both open-in modes verify the incoming intent first; a rejected URI ends with a
                // toast and finish instead of a print dialog.
                if (UriFileVerifier(intent).isValid) {
                    openPrintDialogWithClipData(configuration!!.system!!.FILEEXT!!)
                } else {
                    showErrorAndClose()
                }
            }
            StartMode.OPEN_IN_INTENT_DATA -> {
                if (UriFileVerifier(intent).isValid) {
                    openPrintDialogWithData(configuration!!.system!!.FILEEXT!!)
                } else {
                    showErrorAndClose()
                }
            }
            StartMode.PULL_PRINTING_INTENT -> {
                startPullPrinting(configuration!!.system!!.FILEEXT!!)
            }
            StartMode.OPENED_BY_USER -> openSelectDocument(configuration!!.system!!.FILEEXT!!)
            else -> { /* Ignore */
            }
        }
    }

    /**
     * Default destination when the app was opened directly. Besides the type list it carries any
     * pending organisation-switch error, which is cleared so it is delivered only once.
     */
    private fun openSelectDocument(typeList: String) {
        val intent = Intent(this, SelectDocumentActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(extraTypeList,
                typeList)
            if (organizationError != null) {
                putExtra(extraOrganizationError, organizationError)
                organizationError = null
            }
        }
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.stay)
        startActivity(intent, options.toBundle())
        finish()
    }

    /**
     * Forwards the shared clipData URIs to PrintDialogActivity with read permission granted,
     * unless managed configuration blocks in-app printing; in that case a dialog is shown and its
     * confirm closes this activity.
     */
    private fun openPrintDialogWithClipData(typeList: String) {
        if (isBlockedByManagedConfiguration()) { return }
        val printerDialogIntent = Intent(this, PrintDialogActivity::class.java).apply {
            clipData = intent.clipData
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(extraOpenInFlag, true)
            putExtra(extraTypeList, typeList)
        }
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.stay)
        startActivity(printerDialogIntent, options.toBundle())
        finish()
    }

    /**
     * Same as the clipData variant but forwards the single intent data URI.
     */
    private fun openPrintDialogWithData(typeList: String) {
        if (isBlockedByManagedConfiguration()) { return }
        val printerDialogIntent = Intent(this, PrintDialogActivity::class.java).apply {
            data = intent.data
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(extraTypeList, typeList)
            putExtra(extraOpenInFlag, true)
        }
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.stay)
        startActivity(printerDialogIntent, options.toBundle())
        finish()
    }

    /**
     * Tags the pull-printing launch with how the printer link arrived: an NDEF discovery intent
     * gives "NFC_SCAN", any other intent, such as an ACTION_VIEW link, gives "QR_SCAN".
     */
    private fun startPullPrinting(typeList: String) {
        val action = if (intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {
            "NFC_SCAN"
        } else {
            "QR_SCAN"
        }
        val pullPrintingIntent = Intent(this, SelectDocumentActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(extraTypeList, typeList)
            putExtra(extraPullPrintingPrinterId, pullPrintingPrinterId)
            putExtra(extraScanFirstType, action)
        }
        val options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.stay)
        startActivity(pullPrintingIntent, options.toBundle())
        finish()
    }

    /**
     * A null organisation skips the switch and initialises directly. Otherwise the switch
     * observers are attached before the request is sent, and their handlers call
     * startInitialization.
     */
    private fun switchOrganization(selectedOrganization: String?) {
        Log.d(tag, "switchOrganization: $selectedOrganization")
        if (selectedOrganization != null) {
            progressText.value = getString(R.string.select_organization)
            observeOrganizationSwitch()
            organizationViewModel.switchOrganization(
                uniqueIdProvider.getUniqueId(),
                selectedOrganization
            )
        } else {
            startInitialization()
        }
    }

    /**
     * checkPermissions
     *
     * Start the client only when it's safe to do, that is:
     *      - When this method is called by the last pending request
     *        right before starting the client.
     *      - After all required permissions have been checked.
     */
    private fun checkPermissions() {
        if (configurationRequestRunning || wifiDriverListRequestRunning) {
            Log.v(
                tag,
                "checkPermission: wait for request: configurationRequestRunning: " + configurationRequestRunning + ", wifiDriverListRequestRunning: " + wifiDriverListRequestRunning
            )
            return
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices start the
        // client directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(requiredPermissions)) {
                Log.d(
                    tag,
                    "checkPermission: Launching multiple contract permission launcher for all required permissions"
                )
                permissionLauncher.launch(requiredPermissions)
            } else {
                Log.d(tag, "checkPermission: All permissions are already granted")
                startClient()
            }
        } else {
            Log.v(
                tag,
                "checkPermission: no permissions check needed. SDK level below 33 (TIRAMISU): " + Build.VERSION.SDK_INT
            )
            startClient()
        }
    }

    /**
     * Attaches the session observers before the request so its result is received. In
     * LOGOUT_INTENT mode it logs out instead of initialising, and the LogoutResultState then leads
     * back to sign-in.
     */
    private fun startInitialization() {
        progressText.value = getString(R.string.init_user)
        observeInitState()
        observeAuthState()
        if (startMode !== StartMode.LOGOUT_INTENT) {
            sessionViewModel.initUser(uniqueIdProvider.getUniqueId())
        } else {
            progressText.value = getString(R.string.logout_in_progress)
            logoutUser()
        }
    }

    /**
     * Returns true and shows a blocking dialog when in-app printing is disabled by managed
     * configuration. When the print provider is also disabled, the dialog refers to the settings
     * action. Both dialogs finish the activity on confirm. A null readValue() counts as not
     * disabled.
     */
    private fun isBlockedByManagedConfiguration(): Boolean {
        if (ManagedConfiguration.disableAppPrintingRestriction.readValue() == true) {
            if (ManagedConfiguration.disablePrintProviderRestriction.readValue() == true) {
                DialogHelper(this, object : DialogHelper.DialogHelperListener {
                    override fun onConfirmed() {
                        finish()
                    }
                }).showRestrictionError(getString(R.string.action_settings), false)
            } else {
                DialogHelper(this, object : DialogHelper.DialogHelperListener {
                    override fun onConfirmed() {
                        finish()
                    }
                }).showRestrictedFeatureError(false)
            }
            return true
        }
        return false
    }

    /**
     * Returns false at the first permission that is not granted; an empty array returns true.
     */
    private fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d(tag, "hasPermissions: Permission is not granted: $permission")
                return false
            } else {
                Log.d(tag, "hasPermissions: Permissions already granted: $permission")
            }
        }
        return true
    }

    /**
     * Signs out of the Microsoft sign-in helper and then logs out the session; the
     * LogoutResultState handled in observeInitState then starts sign-in.
     */
    private fun logoutUser() {
        val signInHelper = MicrosoftSignInHelper(this, LogoutCallback())
        signInHelper.beginSignOut()
        sessionViewModel.logoutUser(uniqueIdProvider.getUniqueId())
    }

    /**
     * Priority order: clipData (shared content) wins, then a printer link that
     * PrinterLinkIntentParser can read, and only then plain intent data. Only the last case turns
     * on tracing logs through App.enableTracingLog.
     */
    private fun resolveStartMode() {
        if (intent.clipData != null) {
            startMode = StartMode.OPEN_IN_CLIP_DATA
        } else {
            pullPrintingPrinterId = PrinterLinkIntentParser(intent).printerId
            startMode = if (pullPrintingPrinterId != null) {
                StartMode.PULL_PRINTING_INTENT
            } else {
                App.enableTracingLog(true)
                StartMode.OPEN_IN_INTENT_DATA
            }
        }
    }

    /**
     * Both error kinds arrive on observeDiscoveryState. A logon failure returns to sign-in and
     * toasts the message. Any other configuration error shows the error view. A Wi-Fi driver error
     * is not fatal: it only marks that request finished so start-up can continue.
     */
    private fun observeConfigurationErrors() {
        printerViewModel.observeDiscoveryState().observe(this) { state ->
            when (state) {
                is GetCalrevioConfigurationErrorState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.e(
                            tag,
                            "GetCalrevioConfigurationErrorState: " + state.exception
                        )
                        if (state.exception is LogonFailedException) {
                            startAuthActivity()
                            Toast.makeText(this, state.errorString, Toast.LENGTH_LONG).show()
                        } else {
                            showErrorState(state.errorString)
                        }
                    }
                }
                is GetWifiPrinterDriverErrorState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.e(
                            tag,
                            "GetWifiPrinterDriverErrorState: " + state.getWifiPrinterDriverErrorState
                        )
                        wifiDriverListRequestRunning = false
                        checkPermissions()
                    }
                }
                else -> { /* Ignore */
                }
            }
        }
    }

    /**
     * A configuration response with a null configuration is ignored and leaves
     * configurationRequestRunning set. A non-null one is stored in the companion field that
     * startClient reads.
     */
    private fun observeConfigurationResults() {
        printerViewModel.observeDiscoveryStatus().observe(this) { state ->
            when (state) {
                is GetCalrevioConfigurationResponseState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(tag, "GetCalrevioConfigurationResponseState")
                        if (state.configuration != null) {
                            configuration = state.configuration
                            configurationRequestRunning = false
                            checkPermissions()
                        }
                    }
                }
                is GetWifiPrinterDriverResultState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(tag, "GetWifiPrinterDriverResultState")
                        wifiDriverListRequestRunning = false
                        checkPermissions()
                    }
                }
                else -> { /* Ignore */
                }
            }
        }
    }

    /**
     * When a configuration is already cached in the companion object from an earlier start in this
     * process, a VIEW or NDEF printer link goes straight to pull printing without initialising or
     * showing any UI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val action = if (intent != null) intent.action else null

        if (intent != null && action != null && configuration != null) {
            if (action == Intent.ACTION_VIEW || action == NfcAdapter.ACTION_NDEF_DISCOVERED) {
                resolveStartMode()
                if (startMode == StartMode.PULL_PRINTING_INTENT) {
                    startPullPrinting(configuration!!.system!!.FILEEXT!!)
                    return
                }
            }
        }

        // Clears earlier session state before the new observers are attached, so a stale result is
        // not replayed into them.
        sessionViewModel.reset()

        setContent {
            ShowContent()
        }

        // Every listed action, and a missing intent or action, ends in startInitialization or
        // switchOrganization. An action not in the list attaches no observers, so the progress
        // screen stays up.
        if ((intent != null) && (action != null)) {
            when (action) {
                loginAction -> {
                    startMode = StartMode.OPENED_BY_USER
                    startInitialization()
                }
                actionSwitchOrganization -> {
                    if (intent.hasExtra(extraOrganizationSwitch)) {
                        switchOrganization(intent.getStringExtra(extraOrganizationSwitch))
                    } else {
                        startInitialization()
                    }
                }
                // Shared, viewed and NFC intents decide between clipData, printer-link and URI
                // modes before initialising.
                Intent.ACTION_SEND, Intent.ACTION_VIEW, NfcAdapter.ACTION_NDEF_DISCOVERED -> {
                    resolveStartMode()
                    startInitialization()
                }
                actionLogout -> {
                    startMode = StartMode.LOGOUT_INTENT
                    startInitialization()
                }
                Intent.ACTION_MAIN -> {
                    startInitialization()
                }
            }
        } else {
            startInitialization()
        }
    }

    /**
     * Screen layout: a top bar whose settings icon opens SettingsActivity through intentLauncher,
     * the error container, and the progress block below the column.
     */
    @Composable
    fun ShowContent() {

        val context = LocalContext.current

        EzeepandroidmobileprintTheme {
            Surface(
                modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    TopAppBarOverview(
                        title = stringResource(R.string.app_name),
                        iconRes = R.drawable.ic_calrevio_settings
                    ) {
                        // Open the settings; the result is handled by intentLauncher
                        val intent = Intent(context, SettingsActivity::class.java)
                        // Tells SettingsActivity it was opened from this screen.
                        intent.putExtra("CALLING_CLASS", SettingsActivity.Companion.CallingSource.INIT)
                        val compat = ActivityOptionsCompat.makeCustomAnimation(
                            this@InitActivity,
                            R.anim.slide_in_right, R.anim.stay )
                        intentLauncher.launch(intent, compat)
                    }
                    ErrorContainer(unsupportedTypeText, okButtonText, errorVisible) {
                        // OK sends initUser again with a new id, the same call that
                        // startInitialization makes, and swaps the error view back for the
                        // progress view.
                        sessionViewModel.initUser(uniqueIdProvider.getUniqueId())
                        errorVisible.value = false
                        progressVisible.value = true
                    }
                }
                // The text is the step's own (startInitialization, logout, organisation switch).
                InitialProgressBarLoadingAndText(progressText, progressVisible)
            }
        }
    }

    /**
     * Shows the looping Lottie animation and the current progress text only while visible is true;
     * writing either state recomposes this block.
     */
    @Composable
    fun InitialProgressBarLoadingAndText(
        progressInformationText: MutableState<String>,
        visible: MutableState<Boolean>
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.progress_loading))
        if (visible.value) {
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.wrapContentHeight(),
                    iterations = Int.MAX_VALUE
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    progressInformationText.value,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = progressTextStyle
                )
            }
        }
    }

    /**
     * Design-time preview that renders the same ShowContent as the running activity.
     */
    @Preview(showBackground = true)
    @Composable
    fun ContentPreview() {
        ShowContent()
    }

    /**
     * Extra keys and action strings shared with the activities that launch or are launched from
     * here.
     */
    companion object {
        private val tag: String = InitActivity::class.java.simpleName
        const val extraOrganizationSwitch = "EXTRA_ORGANIZATION_SWITCH"
        const val extraOrganizationError = "EXTRA_ORGANIZATION_ERROR"
        const val extraTypeList = "extraTypeList"
        const val extraOpenInFlag = "EXTRA_OPEN_IN_FLAG"
        const val extraPullPrintingPrinterId = "extraPullPrintingPrinterId"
        const val extraScanFirstType = "extraScanFirstType"
        const val loginAction = "loginAction"
        const val actionSwitchOrganization = "actionSwitchOrganization"
        const val actionLogout = "actionLogout"

        /**
         * Kept in the companion object, so it lives for the process rather than for one activity
         * instance; this lets a later onCreate take the pull-printing shortcut.
         */
        private var configuration: Configuration? = null

        /**
         * LOGOUT_INTENT is the only mode for which startInitialization logs out and startClient
         * starts nothing.
         */
        enum class StartMode {
            OPENED_BY_USER, OPEN_IN_CLIP_DATA, OPEN_IN_INTENT_DATA, PULL_PRINTING_INTENT, LOGOUT_INTENT
        }
    }
}
