/*
 * Lets the user pick one model of a manufacturer and hands it back as a Driver. onCreate reads the
 * manufacturer, the current driver, the best match and the Wi-Fi printer from the intent, and
 * fills the two header rows from currentModel and bestMatchModel. It then restores a saved model
 * list or requests one from the view model, whose answer the observers accept only for this
 * screen's unique id. Header clicks and list clicks both write pendingModel, whose presence alone
 * shows the save button, and onSaveClicked turns it into the result. The search text lives in
 * pattern, and every change to it re-filters through showModels.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import calrevio.state.GetWifiModelForManufacturerError
import calrevio.state.GetWifiModelForManufacturerResult
import com.velbetec.calrevio.R
import com.velbetec.calrevio.databinding.ActivityDriverFromManufacturerSelectionBinding
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import com.velbetec.calrevio.viewmodel.InitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The models of one manufacturer from the downloaded driver database. The printer's current model
 * and the best match are shown above the list (and left out of it); the search in the toolbar
 * narrows the list by model name. A chosen model comes back as a Driver with RESULT_CODE_OK;
 * ManufacturerSelectionActivity then saves it for the Wi-Fi printer. Back returns RESULT_CANCELED.
 */
class DriverFromManufacturerSelectionActivity : AppCompatActivity() {
    companion object {
        val TAG: String = DriverFromManufacturerSelectionActivity::class.java.simpleName
        const val MANUFACTURER_EXTRA = "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER"
        const val DRIVER_EXTRA = "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER"
        const val BEST_MATCH_EXTRA = "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH"
        /**
         * A screen-specific result code rather than Activity.RESULT_OK, so the caller must compare
         * against this constant before reading RESULT_DRIVER_EXTRA.
         */
        const val RESULT_CODE_OK = 301
        const val RESULT_DRIVER_EXTRA = "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_RESULT_DRIVER"
        /**
         * Keys for the saved list and search text; onCreate restores from them only when the list
         * key is present.
         */
        const val MODEL_LIST_STATE_KEY = "INSTANCE_SAVE_MODEL_LIST"
        const val PATTERN_STATE_KEY = "INSTANCE_SAVE_CURRENT_PATTERN"
    }

    private lateinit var binding: ActivityDriverFromManufacturerSelectionBinding
    private val viewModel: CalrevioPrinterViewModel by viewModel()
    private val initViewModel: InitViewModel by viewModel()
    /**
     * Its id travels with every request, and the observers drop states whose id isKnownId rejects,
     * so states carrying another request's id never reach this list.
     */
    private val uniqueIdProvider = UniqueIdProvider()
    private lateinit var adapter: DriverFromManufacturerRecyclerViewAdapter

    private var manufacturer: String = ""
    private var selectedDriver: Driver? = null
    private var bestMatch: BestMatch? = null
    private var wifiPrinter: WifiPrinter? = null
    private var models: ArrayList<Model> = ArrayList()
    private var pattern: String = ""
    /**
     * The model chosen but not yet saved, from a header row or from the list; updateSaveButton
     * shows the save button exactly while this is non-null.
     */
    private var pendingModel: Model? = null

    /** The current driver's model, when it belongs to this manufacturer. */
    private fun currentModel(): Model? {
        val driver = selectedDriver ?: return null
        if (driver.manufacturerName != manufacturer) return null
        // A driver without a model name is shown under its driverName instead.
        return Model(driver.modelName.ifEmpty { driver.driverName }, driver.driverName, driver.modelId)
    }

    /** The best match's model, when it belongs to this manufacturer. */
    private fun bestMatchModel(): Model? {
        val match = bestMatch ?: return null
        // A best match without a modelId, or one from another manufacturer, gives no header row.
        if (match.modelId == null || match.matchingManufacturerName != manufacturer) return null
        return Model(match.matchingModelName ?: match.driverName, match.driverName, match.modelId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDriverFromManufacturerSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system bar insets so the toolbar and list stay clear of the status
        // and navigation bars; the insets are returned unconsumed, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            windowInsets
        }

        // A missing extra leaves manufacturer empty; this value is the title and the name that
        // both headers and the saved manufacturerId are matched against.
        manufacturer = intent.getStringExtra(MANUFACTURER_EXTRA) ?: ""
        selectedDriver = IntentCompat.getParcelableExtra(intent, DRIVER_EXTRA, Driver::class.java)
        bestMatch = IntentCompat.getParcelableExtra(intent, BEST_MATCH_EXTRA, BestMatch::class.java)
        // The key is a plain literal the caller must use too; without this extra the
        // request-driver link stays hidden and the hint shows no printer name.
        wifiPrinter = IntentCompat.getParcelableExtra(intent, "EXTRA_SELECTED_WIFI_PRINTER", WifiPrinter::class.java)
        val isSystemCaller = intent.getBooleanExtra(ManufacturerSelectionActivity.SYSTEM_CALLER_EXTRA, false)
        Log.d(TAG, "onCreate. manufacturer = $manufacturer")

        setSupportActionBar(binding.tbDriverManufacturer)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = manufacturer
        // Always enabled, so back never takes the default path and the caller always gets
        // RESULT_CANCELED with no data.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(RESULT_CANCELED)
                finish()
            }
        })

        // Shown when the print service sent the user here for a printer of another app's job.
        binding.tvPrintServiceManufacturerHint.visibility = if (isSystemCaller) View.VISIBLE else View.GONE
        binding.tvPrintServiceManufacturerHint.text =
            getString(R.string.driver_selection_print_service_hint, wifiPrinter?.name ?: "")

        val current = currentModel()
        binding.tvSearchModelSelectedModelTitle.text = getString(R.string.driver_selection_current_title)
        binding.clSearchModelCurrentlySelected.visibility = if (current != null) View.VISIBLE else View.GONE
        binding.tvSearchModelCurrentlySelectedName.text = current?.model
        // current was computed once above, so this listener keeps that model for the life of the
        // screen.
        binding.clSearchModelCurrentlySelected.setOnClickListener { current?.let { onHeaderModelClicked(it) } }

        val match = bestMatchModel()
        binding.tvBestMatchHeaderModel.text = getString(R.string.driver_selection_best_match_title)
        // Hidden when it is the same model as the current one, so a model is never offered twice:
        // with current id 7 and best-match id 7 only the current row shows.
        binding.controlBestMatchModel.visibility =
            if (match != null && match.id != current?.id) View.VISIBLE else View.GONE
        binding.tvBestMatchContentModel.text = match?.model
        // The check mark starts hidden; only onHeaderModelClicked can show it, and list clicks
        // hide it again.
        binding.icCheckSuggestedModel.visibility = View.INVISIBLE
        binding.controlBestMatchModel.setOnClickListener { match?.let { onHeaderModelClicked(it) } }

        binding.subText.text = getString(R.string.driver_selection_request_hint)
        binding.tvRequestDriver.text = getString(R.string.driver_selection_request_driver)
        binding.tvRequestDriver.visibility = if (wifiPrinter != null) View.VISIBLE else View.GONE
        binding.tvRequestDriver.setOnClickListener {
            wifiPrinter?.let { initViewModel.sendDriverRequestSupportEmail(this, it) }
        }

        binding.btSafeDriverChanges.visibility = View.GONE
        binding.btSafeDriverChanges.setOnClickListener { onSaveClicked() }
        binding.inclErrorContainer.root.visibility = View.GONE

        adapter = DriverFromManufacturerRecyclerViewAdapter(object : ViewHolderOnClickListener {
            override fun onClick(obj: Any?) {
                // Clicks carrying anything other than an ItemSelection are ignored.
                val selection = obj as? DriverFromManufacturerViewHolder.ItemSelection ?: return
                val model = selection.selectedItem as Model
                // The adapter toggles its mark the same way: the same model again clears it.
                pendingModel = if (pendingModel?.id == model.id) null else model
                // A list pick replaces any header pick, so the best-match check mark goes away.
                binding.icCheckSuggestedModel.visibility = View.INVISIBLE
                updateSaveButton()
            }

            override fun onLongClick(obj: Any?) {}
        })
        binding.rvDriverFromManufacturerSelection.adapter = adapter

        observeViewModel()
        // A list is restored only if one was saved, and onSaveInstanceState skips it while the
        // progress bar shows, so a rotation during loading requests the models again instead of
        // showing an empty list.
        if (savedInstanceState != null && savedInstanceState.containsKey(MODEL_LIST_STATE_KEY)) {
            models = BundleCompat.getParcelableArrayList(savedInstanceState, MODEL_LIST_STATE_KEY, Model::class.java) ?: ArrayList()
            pattern = savedInstanceState.getString(PATTERN_STATE_KEY, "")
            binding.pbModelSelection.visibility = View.GONE
            showModels()
        } else {
            loadModels()
        }
    }

    /**
     * Used for the first load and by the retry button; the request carries this screen's unique id
     * so the observers can tell its answer apart.
     */
    private fun loadModels() {
        binding.pbModelSelection.visibility = View.VISIBLE
        binding.inclErrorContainer.root.visibility = View.GONE
        viewModel.getWifiModelForManufacturer(uniqueIdProvider.uniqueId, manufacturer)
    }

    private fun observeViewModel() {
        // Success and error arrive on two different streams, and each observer reacts only to its
        // own state type. A success replaces the whole list and re-filters it with the current
        // pattern.
        viewModel.observeDiscoveryStatus().observe(this) { state ->
            if (state is GetWifiModelForManufacturerResult && uniqueIdProvider.isKnownId(state.uniqueId)) {
                Log.d(TAG, "GetWifiModelForManufacturerResult: ${state.getWifiModelForManufacturer.size} models")
                binding.pbModelSelection.visibility = View.GONE
                models = ArrayList(state.getWifiModelForManufacturer)
                showModels()
            }
        }
        viewModel.observeDiscoveryState().observe(this) { state ->
            if (state is GetWifiModelForManufacturerError && uniqueIdProvider.isKnownId(state.uniqueId)) {
                // The message is shown as the state carries it, and the retry button calls
                // loadModels, which hides this container again.
                Log.e(TAG, "GetWifiModelForManufacturerError: ${state.errorMessage}")
                binding.pbModelSelection.visibility = View.GONE
                binding.inclErrorContainer.errorContainerText.text = state.errorMessage
                binding.inclErrorContainer.errorContainerButton.text = getString(R.string.WifiPrinterNotFoundButtonRetry)
                binding.inclErrorContainer.errorContainerButton.setOnClickListener { loadModels() }
                binding.inclErrorContainer.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The list holds the models whose name contains the search pattern, without the models shown
     * above it.
     */
    private fun showModels() {
        // Models without a name never appear. The match ignores case, and an empty pattern keeps
        // every named model: pattern "jet" keeps "LaserJet 400" and "OfficeJet".
        val filtered = models.filter { it.model != null && it.model!!.contains(pattern, ignoreCase = true) }
        // The header names are recomputed on each call and passed so the adapter can leave those
        // models out.
        adapter.setModelList(filtered, currentModel()?.model, bestMatchModel()?.model)
    }

    private fun onHeaderModelClicked(model: Model) {
        // Clears the list mark so a header pick and a list pick are never marked together.
        adapter.clearSelection()
        // Clicking the picked header again deselects it, the same toggle the list uses.
        pendingModel = if (pendingModel?.id == model.id) null else model
        // The check mark belongs to the best-match row only; picking the current-model header sets
        // pendingModel but leaves the mark hidden.
        binding.icCheckSuggestedModel.visibility =
            if (pendingModel != null && pendingModel?.id == bestMatchModel()?.id) View.VISIBLE else View.INVISIBLE
        updateSaveButton()
    }

    private fun updateSaveButton() {
        binding.btSafeDriverChanges.visibility = if (pendingModel != null) View.VISIBLE else View.GONE
    }

    private fun onSaveClicked() {
        val model = pendingModel ?: return
        // Takes the manufacturerId from whichever source belongs to this manufacturer, best match
        // first, else 0. A best match for another manufacturer plus a current driver with
        // manufacturerId 12 for this one gives 12; a matching best match with a null
        // manufacturerId gives 0.
        val manufacturerId =
            if (bestMatch?.matchingManufacturerName == manufacturer) bestMatch?.manufacturerId ?: 0
            else if (selectedDriver?.manufacturerName == manufacturer) selectedDriver!!.manufacturerId
            else 0
        // Missing model or driver names become empty strings in the Driver.
        val driver = Driver(manufacturer, manufacturerId, model.model ?: "", model.driver ?: "", model.id!!)
        Log.d(TAG, "driver chosen: ${driver.driverName} (${driver.modelId})")
        // The Driver travels as a parcelable extra under RESULT_DRIVER_EXTRA together with
        // RESULT_CODE_OK.
        setResult(RESULT_CODE_OK, Intent().putExtra(RESULT_DRIVER_EXTRA, driver))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        // If the menu item has no SearchView, no listener is set and the list stays unfiltered.
        val searchView = menu.findItem(R.id.action_search)?.actionView as? SearchView
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // false leaves submit to the SearchView's default handling; the list is already
                // filtered by then.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke re-filters the full list held in models, so deleting characters
                // brings rows back.
                pattern = newText ?: ""
                showModels()
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through the back callback, so it also returns RESULT_CANCELED.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (binding.pbModelSelection.visibility != View.VISIBLE) {
            outState.putParcelableArrayList(MODEL_LIST_STATE_KEY, models)
        }
        // The pattern is saved in every case and applied to the restored list in onCreate.
        outState.putString(PATTERN_STATE_KEY, pattern)
        super.onSaveInstanceState(outState)
    }
}
