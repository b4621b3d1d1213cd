/*
 * Shows a tray picker for a print job that the print system opens with a PrintJobInfo and a
 * PrinterInfo in the intent. onCreate reads both extras and looks up the printer's
 * PrinterProperties in the discovery session's map by the printer's local id. It then fills a
 * spinner with tray names and preselects one. If no properties are found, it shows a toast and
 * finishes. On confirm or action-bar up, returnSelectedTray copies the job info, stores the chosen
 * tray's index as the "advancedTray" option and returns it with RESULT_OK.
 */
package com.velbetec.calrevio.printing.printService.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.print.PrintJobInfo
import android.print.PrinterInfo
import android.printservice.PrintService
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.httplibrary.request.retrofit.model.Tray
import com.velbetec.calrevio.printing.printService.service.CalrevioPrintService
import com.velbetec.calrevio.repos.PrintRepository
import com.velbetec.calrevio.util.PreferredPropertyHelper
import app.databinding.PrintDetailsBinding
import org.koin.android.ext.android.inject

class AdvancedOptionsActivity : AppCompatActivity() {

    companion object {
        val TAG: String? = AdvancedOptionsActivity::class.simpleName
    }

    private lateinit var binding: PrintDetailsBinding
    private val repository: PrintRepository by inject()
    private var traySpinner: Spinner? = null

    private var printJobInfo: PrintJobInfo? = null
    private var printerInfo: PrinterInfo? = null
    private var printerProperties: PrinterProperties? = null

    /**
     * Back navigation finishes without calling returnSelectedTray, so no result intent is set and
     * the caller keeps the job info it already had.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Log.i(TAG, "handleOnBackPressed")
            finish()
        }
    }

    private fun setupActionBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.label_advanced_options)
    }

    override fun onSupportNavigateUp(): Boolean {
        Log.i(TAG, "onSupportNavigateUp")
        returnSelectedTray()
        finish()
        return false
    }

    private fun returnSelectedTray() {
        // Stays 0 when the spinner was never built or has no items; onCreate reads 0 as "no
        // advanced tray", so 0 here means nothing was chosen.
        var selectedTrayIndex = 0
        (traySpinner)?.let { spinner ->
            if (spinner.adapter.count > 0) {
                // Spinner items are tray names, so the selected name is mapped back to its Tray by
                // name; if two trays share a name, the first match wins.
                val trayName = spinner.adapter.getItem(spinner.selectedItemPosition)
                val tray: Tray? = printerProperties!!.trays!!.find { it.name == trayName }
                selectedTrayIndex = tray!!.index!!
            }
        }
        // The builder starts from the incoming job info, so the other settings are kept and only
        // the "advancedTray" option is written.
        val newBuilder = PrintJobInfo.Builder(printJobInfo)
        newBuilder.putAdvancedOption("advancedTray", selectedTrayIndex)
        val newPrintJobInfo = newBuilder.build()

        val resultIntent = Intent();
        resultIntent.putExtra(PrintService.EXTRA_PRINT_JOB_INFO, newPrintJobInfo)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PrintDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setupActionBar()

        printJobInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(PrintService.EXTRA_PRINT_JOB_INFO, PrintJobInfo::class.java)
        } else {
            intent.getParcelableExtra<android.os.Parcelable>(PrintService.EXTRA_PRINT_JOB_INFO) as? PrintJobInfo
        }

        printerInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(PrintService.EXTRA_PRINTER_INFO, PrinterInfo::class.java)
        } else {
            intent.getParcelableExtra<android.os.Parcelable>(PrintService.EXTRA_PRINTER_INFO) as? PrinterInfo
        }
        Log.d(TAG, "onCreate: mCurrentPrintJobInfo = ${printerInfo!!.name}")

        // Both a missing job and a stored value of 0 give null, so a tray whose index is 0 is
        // never carried over as an earlier choice.
        val advancedTrayIndex = if (printJobInfo?.getAdvancedIntOption("advancedTray") == 0
            || printJobInfo == null
        ) {
            null
        } else {
            printJobInfo?.getAdvancedIntOption("advancedTray")
        }

        // Logs the size and contents of the discovery session's property map, which helps when the
        // lookup below finds no match.
        Log.d(TAG, "onCreate: mapSize = ${
            CalrevioPrintService.printerDiscoverySession
                .printerPropertyMap.size
        }")
        for (printerId in CalrevioPrintService.printerDiscoverySession
            .printerPropertyMap.keys) {
            val printerPropertyMap = CalrevioPrintService.printerDiscoverySession
                .printerPropertyMap[printerId]
            printerPropertyMap?.apply {
                Log.d(
                    TAG, "onCreate: printerPropertyMap = ${this.name} printerId = $printerId"
                )
            }
        }
        Log.d(
            TAG,
            "searching for printer ${printerInfo!!.name} properties with id = ${printerInfo!!.id.localId}"
        )

        // The map is keyed by the printer's local id, so properties gathered during discovery are
        // found only if discovery stored them under that same id.
        printerProperties = CalrevioPrintService.printerDiscoverySession
            .printerPropertyMap[printerInfo!!.id.localId]
        if (printerProperties != null) {
            val sharedPreferences = repository.getSharedPreferences()


            // Supplies the second-priority choice, a preferred tray read from shared preferences,
            // which is used when no advanced option matches.
            val preferredTrayIndex = PreferredPropertyHelper().getTrayIndex(
                printerProperties!!,
                sharedPreferences
            )

            val traysArray = arrayListOf<String>()

            // if the advanced option exists, use it, otherwise the preferred tray, otherwise the default
            val selectedTrayPosition = if (advancedTrayIndex != null &&
                printerProperties?.trays!!.find { it.index == advancedTrayIndex } != null
            ) {
                // indexOfFirst gives the spinner position, not the tray's own index; for trays
                // with indexes [3, 5, 7] and an advanced option of 5, position 1 is selected.
                printerProperties!!.trays!!.indexOfFirst { it.index == advancedTrayIndex }
            } else if (preferredTrayIndex != null &&
                printerProperties!!.trays!!.find { it.index == preferredTrayIndex } != null
            ) {
                printerProperties!!.trays!!
                    .indexOfFirst { it.index == preferredTrayIndex }
            } else {
                // When neither the advanced nor the preferred index matches a tray, the position
                // of the first tray flagged default is used.
                printerProperties!!.trays!!
                    .indexOfFirst { it.default }
            }

            // Names are added in the same order as the trays list, so the spinner positions line
            // up with the positions computed above.
            printerProperties?.trays?.let { tray ->
                tray.forEach {
                    traysArray.add(it.name!!)
                }
            }

            traySpinner = requireViewById<Spinner>(R.id.spinner_tray).apply {
                val arrayAdapter =
                    ArrayAdapter(
                        this@AdvancedOptionsActivity, android.R.layout
                            .simple_spinner_dropdown_item,
                        traysArray
                    )
                arrayAdapter.setDropDownViewResource(android.R.layout
                    .simple_spinner_dropdown_item)
                adapter = arrayAdapter

                // Preselects the position chosen above from the advanced option, the preferred
                // tray or the default tray.
                setSelection(selectedTrayPosition)
            }

            requireViewById<Button>(R.id.btn_confirm).apply {
                setOnClickListener { onConfirmClicked(this@AdvancedOptionsActivity, it) }
            }
        } else {
            Log.e(TAG, "Printer properties not found")
            Toast.makeText(this, "Printer properties not found", Toast.LENGTH_LONG).show()
            finish()
        }


    }

    /**
     * The activity passed in is this same instance, so the call stores the selected tray as the
     * result and then closes the screen.
     */
    private fun onConfirmClicked(activity: AdvancedOptionsActivity, view: View) {
        activity.apply {
            returnSelectedTray()
            finish()
        }
    }

}
