/*
 * Releases a stored journal entry to a printer the user picks or scans. startPullPrinting keeps
 * the entry, then either asks the view model for the last used printer or opens
 * PullPrintingAuthenticationActivity; both paths end in printerSelectionLauncher.
 * handleSelectionResult reads the picker result and either releases a Wi-Fi job directly or first
 * requests properties for a chosen Calrevio printer or a scanned id. Replies arrive through the
 * two LiveData observers attached in onCreate, and each reply is acted on only when
 * uniqueIdProvider recognises its id. The pending entry and the deleteAfterPrint flag carry state
 * between these steps, and the entry survives recreation through the saved instance state.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.BundleCompat
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.errorhandling.dialog.DialogHelper
import com.velbetec.calrevio.httplibrary.exception.NoConnectivityException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterSelectionActivity
import com.velbetec.calrevio.util.RestrictionAwareActivity
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import calrevio.state.EmptyState
import calrevio.state.GetCalrevioPrinterPropertiesErrorState
import calrevio.state.GetCalrevioPrinterPropertiesResponseState
import calrevio.state.GetLastUsedPrinterResultState
import calrevio.state.ReleasePullPrintingJobErrorState
import calrevio.state.ReleasePullPrintingJobResultState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Subclasses start the flow with startPullPrinting, or call printJournalEntry when they already
 * hold printer properties; everything after the launch is handled here.
 */
abstract class PrintJobBaseActivity : RestrictionAwareActivity() {
    private val viewModel by viewModel<CalrevioPrinterViewModel>()
    /**
     * Holds the entry waiting for a printer. startPullPrinting sets it and onCreate restores it,
     * and it gets the printer name and id just before release.
     */
    private var journalEntry: JournalEntry? = null
    /**
     * Creates the id sent with each view model request, and later checks incoming states against
     * it so that replies to other requests are skipped.
     */
    private val uniqueIdProvider: UniqueIdProvider = UniqueIdProvider()

    /**
     * Copied into the entry before each release. Each selection result overwrites it from
     * EXTRA_DELETE_AFTER_PRINT, which defaults to true when the extra is absent.
     */
    protected var deleteAfterPrint = true


    /**
     * Registered as a property initialiser so it exists before the activity starts, as
     * registerForActivityResult requires. Both the printer picker and the authentication screen
     * return through it.
     */
    protected var printerSelectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            onPrinterSelectionResult(result)
        }

    private fun onPrinterSelectionResult(result: ActivityResult) {
        handleSelectionResult(result)
        Log.i(TAG, result.toString())
    }

    /**
     * The observers attached in onCreate see the response state. The id passed along is what
     * isKnownId checks, so states from other requests are ignored.
     */
    private fun submitPrintRequest(printerId: String) {
        viewModel.getPrinterProperties(uniqueIdProvider.getUniqueId(), printerId)
    }

    /**
     * The observers are attached once for the activity's life, so each state is handled once
     * however many requests are sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restoring the entry lets a selection result that arrives after recreation still find
            // a job to release.
            journalEntry = BundleCompat.getParcelable(savedInstanceState, JOURNAL_ENTRY_STATE_KEY, JournalEntry::class.java)
        }
        observePullPrintingErrors()
        observePullPrintingResults()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null entry is saved as null and comes back as null.
        outState.putParcelable(JOURNAL_ENTRY_STATE_KEY, journalEntry)
        super.onSaveInstanceState(outState)
    }

    private fun handleSelectionResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // When the managed value is missing, the printer change restriction counts as off.
            val disallowRestriction = ManagedConfiguration.disallowChangePrinterRestriction.readValue() ?: false
            if (data != null) {
                val fragmentResultString = data.getStringExtra("REQUEST_CODE")
                val restrictedPrinterId = ManagedConfiguration.defaultPrinterIdRestriction.readValue() ?: ""
                // Any other REQUEST_CODE value, including null, falls through, and then nothing
                // happens.
                when(fragmentResultString) {
                    "PRINT_LATER" -> {
                        deleteAfterPrint = data.getBooleanExtra("EXTRA_DELETE_AFTER_PRINT", true)
                        // The two printer extras are checked independently, so a result that
                        // carries both handles each one.
                        if (data.hasExtra("selectedWifiPrinter")) {
                            val wifiPrinter: WifiPrinter?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                wifiPrinter = data.getParcelableExtra("selectedWifiPrinter", WifiPrinter::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                wifiPrinter = data.getParcelableExtra<Parcelable>("selectedWifiPrinter") as? WifiPrinter
                            }
                            this.journalEntry!!.deleteAfterPrint = this.deleteAfterPrint
                            viewModel.insertOrUpdateLastUsedPrinter(wifiPrinter)
                            // A Wi-Fi printer is released straight away, with no properties
                            // lookup, unlike the Calrevio branch below.
                            viewModel.releaseWifiPullPrintingJob(wifiPrinter!!, this.journalEntry!!)
                        }

                        if (data.hasExtra("selectedCalrevioPrinter")) {
                            val calrevioPrinter: CalrevioPrinter?

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                calrevioPrinter = data.getParcelableExtra("selectedCalrevioPrinter", CalrevioPrinter::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                calrevioPrinter = data.getParcelableExtra<Parcelable>("selectedCalrevioPrinter") as? CalrevioPrinter
                            }
                            viewModel.insertOrUpdateLastUsedPrinter(calrevioPrinter)
                            // An calrevio printer needs a properties lookup. The job is released only
                            // when GetCalrevioPrinterPropertiesResponseState for this id arrives.
                            this.submitPrintRequest(calrevioPrinter!!.id!!)
                        }
                    }
                    "NFC_SCAN", "QR_SCAN" -> {
                        deleteAfterPrint = data.getBooleanExtra("EXTRA_DELETE_AFTER_PRINT", true)
                        // The extra key depends on the scan type. The else arm can't match here,
                        // because this branch only handles the two scan codes.
                        var tmpPrinterId: String? = when(fragmentResultString) {
                            "QR_SCAN" -> {
                                data.getStringExtra("QrCodeData")
                            }

                            "NFC_SCAN" -> {
                                data.getStringExtra("nfcScanData")
                            }

                            else -> {
                                null
                            }
                        }
                        // With the restriction on, only the configured id may be used. For
                        // example, scanning a different id shows the restriction error and sends
                        // no request.
                        if (disallowRestriction) {
                            if (tmpPrinterId != restrictedPrinterId) {
                                DialogHelper(this).showRestrictionError(getString(R.string.restricted_to_log))
                            } else {
                                // Without a pending entry there is nothing to release, so no
                                // properties request is sent.
                                if (this.journalEntry != null) {
                                    submitPrintRequest(tmpPrinterId!!)
                                }
                            }
                        } else if(tmpPrinterId != null && this.journalEntry != null) {
                            submitPrintRequest(tmpPrinterId)
                        }
                    }
                }
            } else if (disallowRestriction) {
                DialogHelper(this).showRestrictionError(getString(R.string.restricted_to_log))
            }
        }
    }

    private fun observePullPrintingErrors() {
        // Observe the pull printing error responses
        viewModel.observeDiscoveryState().observe(this) {
            when (it) {
                is ReleasePullPrintingJobErrorState -> {
                    // A failed release is only logged and no dialog is shown.
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        Log.e(TAG, "ReleasePullPrintingJobErrorState")
                    }
                }

                is GetCalrevioPrinterPropertiesErrorState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        Log.e(TAG, "GetCalrevioPrinterPropertiesErrorState: " + it.exception.message)
                        // A NoConnectivityException shows the network error, any other failure
                        // the printer error.
                        if (it.exception is NoConnectivityException) {
                            DialogHelper(this).showNetworkError()
                        } else {
                            DialogHelper(this).showPrinterError()
                        }
                    }
                }

                is EmptyState -> {}
                else -> {}
            }
        }
    }

    private fun observePullPrintingResults() {
        // Observe the pull printing success responses
        viewModel.observeDiscoveryStatus().observe(this) {
            when (it) {
                is ReleasePullPrintingJobResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        Log.v(TAG, "ReleasePullPrintingJobResultState")
                    }
                }

                is GetCalrevioPrinterPropertiesResponseState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        // Name and id come from the first property entry only. deleteAfterPrint is
                        // copied at this point, so the latest selection result decides it.
                        journalEntry!!.printer_name = it.properties?.get(0)!!.name!!
                        journalEntry!!.printer_id = it.properties!![0].Id!!
                        journalEntry!!.deleteAfterPrint = deleteAfterPrint
                        viewModel.releasePullPrintingJob(journalEntry!!)
                    }
                }

                is GetLastUsedPrinterResultState -> {
                    if (uniqueIdProvider.isKnownId(it.uniqueId)) {
                        // Opens the picker in PRINT_LATER mode and passes the last used printer,
                        // which may be null. The picker's result comes back to
                        // handleSelectionResult.
                        val intent = Intent(this@PrintJobBaseActivity, PrinterSelectionActivity::class.java)
                        intent.putExtra("REQUEST_CODE", "PRINT_LATER")
                        intent.putExtra("EXTRA_LAST_USED_PRINTER", it.lastUsedPrinter as Parcelable?)
                        val options = ActivityOptionsCompat.makeCustomAnimation(
                            this@PrintJobBaseActivity,
                            R.anim.fragment_open_enter, R.anim.fragment_close_exit
                        )
                        printerSelectionLauncher.launch(intent, options)
                    }
                }

                is EmptyState -> {}
                else -> {}
            }
        }
    }

    /**
     * Does the same final step as the properties response handler, but for a given entry and
     * properties. It changes neither the stored entry nor any request id.
     */
    fun printJournalEntry(journalEntry: JournalEntry, printerProperties: PrinterProperties) {
        journalEntry.printer_name = printerProperties.name!!
        journalEntry.printer_id = printerProperties.Id!!
        journalEntry.deleteAfterPrint = deleteAfterPrint
        viewModel.releasePullPrintingJob(journalEntry)
    }

    fun startPullPrinting(journalEntry: JournalEntry, hasValidCredentials: Boolean) {
        // The entry is stored before either branch, so the later selection result or properties
        // response can fill it in.
        this.journalEntry = journalEntry
        if (hasValidCredentials) {
            viewModel.getLastUsedPrinter(uniqueIdProvider.getUniqueId())
        } else {
            // The intent and the animation options use the application context. This screen's
            // result also comes back through onPrinterSelectionResult.
            val intent = Intent(App.context!!, PullPrintingAuthenticationActivity::class.java)
            val options = ActivityOptionsCompat.makeCustomAnimation(
                App.context!!,
                R.anim.fragment_open_enter, R.anim.fragment_close_exit
            )
            printerSelectionLauncher.launch(intent, options)
        }
    }

    companion object {
        val TAG: String = PrintJobBaseActivity::class.java.simpleName
        /**
         * Bundle key that keeps the pending entry across recreation.
         */
        private const val JOURNAL_ENTRY_STATE_KEY = "journalEntry"

    }
}
