/*
 * Lets the user pick a driver for a Wi-Fi printer, either by browsing manufacturers or by
 * searching models, and then records the printer-to-driver link through the shared view model.
 * onCreate reads the printer, current driver and best match from the intent, then wires up the
 * adapters and observers and loads the manufacturers. Choosing a manufacturer, the best match or
 * the current driver opens DriverFromManufacturerSelectionActivity through driverLauncher, and its
 * answer arrives in handleDriverResult. A model picked from search results becomes pendingDriver,
 * which the save panel writes. Every view-model request carries uniqueIdProvider's id, and state
 * events are acted on only when isKnownId accepts their id. As system caller the activity waits
 * for the InsertOrUpdateWifiPrinter event before finishing; otherwise it returns the driver at
 * once.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BestMatch
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.UniqueIdProvider
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener
import com.velbetec.calrevio.printing.calrevioPrint.database.ManufacturerEntry
import com.velbetec.calrevio.printing.printService.service.CalrevioPrinterDiscoverySession
import com.velbetec.calrevio.util.ActivityDimensions
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import app.databinding.SearchManufacturerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import calrevio.state.GetDriverByIdResultState
import calrevio.state.GetWifiDriverSearchError
import calrevio.state.GetWifiDriverSearchResult
import calrevio.state.GetWifiManufacturerError
import calrevio.state.GetWifiManufacturerResult
import calrevio.state.InsertOrUpdateWifiPrinter

/**
 * Screen whose outcome is either a Driver returned to the caller, or, as system caller, a
 * printer/driver row written through the view model.
 */
class ManufacturerSelectionActivity : AppCompatActivity() {
    companion object {
        val TAG: String = ManufacturerSelectionActivity::class.java.simpleName
        /**
         * Intent key for the system-caller flag. When the flag is true, a chosen driver is written
         * and the screen waits for the database event instead of returning a result.
         */
        const val SYSTEM_CALLER_EXTRA = "EXTRA_SYSTEM_CALLER"
        /**
         * This key and the next three are written in onSaveInstanceState and read back in onCreate
         * when the activity is recreated.
         */
        const val MODEL_LIST_STATE_KEY = "INSTANCE_SAVE_MODEL_LIST"
        const val MANUFACTURER_LIST_STATE_KEY = "INSTANCE_SAVE_MANUFACTURER_LIST"
        const val CURRENT_PATTERN_STATE_KEY = "INSTANCE_SAVE_CURRENT_PATTERN"
        const val SYSTEM_CALLER_STATE_KEY = "INSTANCE_SYSTEM_CALLER"
        /**
         * Returned to the caller both after a driver pick and after back navigation. Only a pick
         * also carries RESULT_DRIVER_EXTRA.
         */
        const val RESULT_CODE_OK = 201
        const val RESULT_DRIVER_EXTRA = "EXTRA_MANUFACTURER_SELECTION_ACTIVITY_RESULT_DRIVER"
    }

    private lateinit var binding: SearchManufacturerBinding
    /**
     * Read from EXTRA_BEST_MATCH. When it is null or has no matchingManufacturerName, the
     * best-match control stays hidden.
     */
    private var bestMatch: BestMatch? = null
    private val viewModel: CalrevioPrinterViewModel by viewModel()
    /**
     * Supplies the id sent with each view-model request. Every state branch in observeViewModel
     * drops events whose id fails isKnownId.
     */
    private val uniqueIdProvider = UniqueIdProvider()
    /**
     * Set in onCreate from a required intent extra. Every launch of the driver screen passes it
     * on.
     */
    private lateinit var currentWifiPrinter: WifiPrinter
    /**
     * Created once by ensureManufacturerObserver and reused, so repeated loads register the same
     * observer instance with this activity as owner.
     */
    private var manufacturerListObserver: Observer<List<ManufacturerEntry>>? = null
    private var manufacturerAdapter: ManufacturerRecyclerViewAdapter? = null
    /**
     * Replaced on each manufacturer load and kept across recreation. onSelectClicked looks up the
     * best-match name in this list.
     */
    private var manufacturers: ArrayList<Manufacturer> = arrayListOf()

    /**
     * Pattern of the search whose results are currently shown. It is saved and restored, but
     * nothing else here reads it.
     */
    private var currentPattern: String = ""
    /**
     * True while a model search is in flight. onQueryTextChange starts no new search while it is
     * set, and the result handler catches up with the latest query.
     */
    private var searching: Boolean = false
    private var searchView: SearchView? = null
    /**
     * Search results currently shown. The list is cleared on every query change and filled only
     * when a result matches the live query.
     */
    var modelList: MutableList<ManufacturerSearchItem> = ArrayList()
    /**
     * Driver already bound to the printer. It comes from EXTRA_SELECTED_DRIVER and is replaced by
     * whatever the driver screen returns.
     */
    private var selectedDriver: Driver? = null
    /**
     * Set once a system-caller write has started. While it is set, onManufacturersLoaded does not
     * reopen the driver screen automatically.
     */
    private var waitingForInsertDone = false
    private var isSystemCaller = false
    /**
     * Driver picked from search results but not yet saved. The save button writes it, and picking
     * the same model again clears it.
     */
    private var pendingDriver: Driver? = null
    /**
     * Subscribes to the view model's manufacturer LiveData for this screen's id, so that results
     * flow into onManufacturersLoaded through the shared observer.
     */
    private fun loadManufacturers() {
        if (manufacturerListObserver == null) {
            ensureManufacturerObserver()
        }
        viewModel.observeJournalEntriesById(uniqueIdProvider.uniqueId)
            .observe(this, manufacturerListObserver!!)
    }


    /**
     * Adapter for model search results. It is created once in setupAdapters and filled from
     * GetWifiDriverSearchResult or from the saved list.
     */
    private var modelAdapter: ManufacturerSearchAdapter? = null
    /**
     * Closes the soft keyboard using the search view's window. It runs before any navigation or
     * save.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchView?.windowToken, 0)
    }

    /**
     * Slides the save button by dimensions.inset over 500 ms and hides it when the animation ends.
     * It is the reverse of showBindingPanel.
     */
    private fun animateOutBindingPanel() {
        val dimensions = ActivityDimensions(this)
        binding.searchSafeDriverChangesButton.animate()
            .translationY(dimensions.inset)
            .setDuration(500)
            .withEndAction {
                hideBindingPanel()
            }
            .start()
    }

    private fun hideBindingPanel() {
        binding.searchSafeDriverChangesButton.visibility = View.INVISIBLE
    }

    /**
     * Builds each adapter only once. The null guards mean a repeated call keeps the existing
     * adapters and click listeners.
     */
    private fun setupAdapters() {
        if (manufacturerAdapter == null) {
            manufacturerAdapter = ManufacturerRecyclerViewAdapter(object : ViewHolderOnClickListener {
                override fun onClick(response: Any?) {
                    // Responses that are not a ManufacturerViewHolder.Selection are ignored.
                    val clickedItem = response as? ManufacturerViewHolder.Selection ?: return
                    val manufacturer = manufacturerAdapter!!.manufacturerAt(clickedItem.position)
                    Log.d(TAG, "ManufacturerRecyclerViewAdapter.onClick")
                    Log.d(TAG, manufacturer.manufacturer!!)
                    val modelList = manufacturer.modelList
                    for (model in modelList!!) {
                        Log.d(TAG, "model: " + model.model)
                        Log.d(TAG, "driver: " + model.driver)
                    }
                    hideKeyboard()

                    // Same five extras as the other launches: manufacturer name, current driver,
                    // best match, printer and system-caller flag. The answer comes back through
                    // driverLauncher.
                    val intent = Intent(App.context, DriverFromManufacturerSelectionActivity::class.java).apply {
                        putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER", manufacturer.manufacturer)
                        putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER",  selectedDriver)
                        putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH", bestMatch)
                        putExtra("EXTRA_SELECTED_WIFI_PRINTER", currentWifiPrinter)
                        putExtra("EXTRA_SYSTEM_CALLER", isSystemCaller)
                    }
                    driverLauncher.launch(intent)

                }

                override fun onLongClick(response: Any?) {}
            })

            binding.manufacturerSelectionList.adapter = manufacturerAdapter
        }
        if (modelAdapter == null) {
            modelAdapter =
                ManufacturerSearchAdapter(object : ViewHolderOnClickListener {
                    override fun onClick(response: Any?) {
                        // Only ItemClickEvent responses are handled. The position indexes into the
                        // adapter's current items.
                        val clickedItem = response as? ManufacturerSearchViewHolder.ItemClickEvent ?: return
                        val manufacturerSearchItem = modelAdapter!!.getItem(clickedItem.position)
                        Log.d(TAG, "ManufacturerRecyclerViewAdapter.onClick")
                        Log.d(TAG, manufacturerSearchItem.manufacturer.manufacturer!!)
                        hideKeyboard()
                        // An item without a model stands for a whole manufacturer, so it opens
                        // that manufacturer's driver list. An item with a model instead asks for
                        // its driver by id.
                        if (manufacturerSearchItem.model == null) {
                            Log.d(TAG, "manufacturerSearchItem.model == null")

                            val intent = Intent(App.context, DriverFromManufacturerSelectionActivity::class.java).apply {
                                putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER", manufacturerSearchItem.manufacturer.manufacturer)
                                putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER", selectedDriver)
                                putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH", bestMatch)
                                putExtra("EXTRA_SELECTED_WIFI_PRINTER", currentWifiPrinter)
                                putExtra("EXTRA_SYSTEM_CALLER", isSystemCaller)
                            }
                            driverLauncher.launch(intent)

                        } else {
                            val model = manufacturerSearchItem.model!!
                            Log.d(TAG, "model: " + model.model)
                            Log.d(TAG, "driver: " + model.driver)
                            // The reply arrives as GetDriverByIdResultState in observeViewModel,
                            // which shows or hides the save panel.
                            viewModel.getDriverByDriverId(uniqueIdProvider.uniqueId, model.id!!)
                        }
                    }

                    override fun onLongClick(response: Any?) {}
                })

            binding.searchResultList.adapter = modelAdapter
        }
    }

    /**
     * Acts only when the driver screen returns code 301 with data, so any other result leaves the
     * state unchanged. It then requests the printer/driver write and either waits for it (system
     * caller) or returns the driver and finishes without waiting.
     */
    private fun handleDriverResult(result: ActivityResult) {
        // 301 is the result code of a driver chosen in DriverFromManufacturerSelectionActivity
        if (result.data != null && result.resultCode == 301) {
            val intent = result.data!!

            // Use the new API for Android 13 (API level 33) and above
            selectedDriver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_RESULT_DRIVER",
                    Driver::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_RESULT_DRIVER") as? Driver
            }

            viewModel.insertOrUpdateWifiPrinter(
                uniqueIdProvider.uniqueId,
                currentWifiPrinter,
                selectedDriver!!.modelId
            )
            if (isSystemCaller) {
                Log.d(
                    TAG,
                    "Write wifiprinter" + currentWifiPrinter.name + " into db with driver " + selectedDriver!!.modelId
                )
                // The flag stops onManufacturersLoaded from relaunching the driver screen. The
                // overlay stays up until InsertOrUpdateWifiPrinter hides it.
                waitingForInsertDone = true
                binding.dbWaitingOverlay.visibility = View.VISIBLE
            } else {
                // For a non-system caller the driver goes back under RESULT_DRIVER_EXTRA with code
                // 201, and finish runs at once.
                val driverResult = Intent().apply {
                    putExtra(RESULT_DRIVER_EXTRA, selectedDriver)
                }
                setResult(RESULT_CODE_OK, driverResult)
                this@ManufacturerSelectionActivity.finish()
            }
        }
    }

    /**
     * Reached from the toolbar home arrow. It returns code 201 with an empty intent, so the caller
     * receives no driver extra.
     */
    private fun handleBackPressed() {
        Log.d(TAG, "setBackButton onClickListener")
        hideKeyboard()
        val resultIntent = Intent()
        setResult(RESULT_CODE_OK, resultIntent)
        this@ManufacturerSelectionActivity.finish()
    }

    /**
     * Registered in a field initializer, so registration happens during construction as the
     * Activity Result API requires (before the activity is started). Every driver-screen launch in
     * this class uses it.
     */
    private val driverLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handleDriverResult
        )

    private fun setupSelectButton() {
        binding.bestMatchControl.setOnClickListener { view -> onSelectClicked(view) }
    }

    /**
     * Finds the loaded manufacturer whose name equals the best match's name and opens its driver
     * list. The control that calls this is visible only when that name is non-null.
     */
    private fun onSelectClicked(view: View) {
        val manufacturer =
            manufacturers.firstOrNull { manufacturer -> manufacturer.manufacturer == bestMatch!!.matchingManufacturerName }
        val intent = Intent(App.context, DriverFromManufacturerSelectionActivity::class.java).apply {
            putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER", manufacturer!!.manufacturer)
            putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER", selectedDriver)
            putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH", bestMatch)
            putExtra("EXTRA_SELECTED_WIFI_PRINTER", currentWifiPrinter)
            putExtra("EXTRA_SYSTEM_CALLER", isSystemCaller)
        }
        driverLauncher.launch(intent)
    }

    /**
     * Shows the best-match control with the manufacturer name when one is known, and removes it
     * from the layout otherwise.
     */
    private fun updateBestMatchView() {
        if (bestMatch != null && bestMatch!!.matchingManufacturerName != null) {
            binding.bestMatchControl.visibility = View.VISIBLE
            binding.bestMatchContentText.text = bestMatch!!.matchingManufacturerName
        } else {
            binding.bestMatchControl.visibility = View.GONE
        }
    }

    /**
     * Shows the current driver's manufacturer name, or removes the block when no driver is bound.
     */
    private fun updateDriverView() {
        if (selectedDriver != null) {
            binding.currentlySelectedNameText.text = selectedDriver!!.manufacturerName
            binding.currentlySelectedLayout.visibility = View.VISIBLE
        } else {
            binding.currentlySelectedLayout.visibility = View.GONE
        }
    }

    private fun setupDriverButton() {
        binding.currentlySelectedLayout.setOnClickListener { view -> onDriverButtonClicked(view) }
    }

    /**
     * Reopens the driver list for the currently bound driver's manufacturer. Its layout is
     * clickable only when updateDriverView has made it visible.
     */
    private fun onDriverButtonClicked(view: View) {
        val manufacturer = selectedDriver!!.manufacturerName
        val intent = Intent(App.context, DriverFromManufacturerSelectionActivity::class.java).apply {
            putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER", manufacturer)
            putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER", selectedDriver)
            putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH", bestMatch)
            putExtra("EXTRA_SELECTED_WIFI_PRINTER", currentWifiPrinter)
            putExtra("EXTRA_SYSTEM_CALLER", isSystemCaller)
        }
        driverLauncher.launch(intent)
    }

    /**
     * Uses two streams: observeDiscoveryStatus delivers results and observeDiscoveryState delivers
     * errors. Each branch first checks the event id with isKnownId.
     */
    private fun observeViewModel() {
        viewModel.observeDiscoveryStatus().observe(this) { state ->
            when (state) {
                is GetWifiManufacturerResult -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "GetWifiManufacturerResult")
                        binding.manufacturerSelectionRefresh.isRefreshing = false
                        binding.errorContainer.root.visibility = View.GONE
                        val manufacturerSearchResults = state.getWifiManufacturerResult
                        manufacturers.clear()
                        manufacturers.addAll(manufacturerSearchResults)
                        // A system caller whose printer reports a Bonjour manufacturer goes
                        // straight to the driver list when that name equals a result exactly
                        // (String.equals, case-sensitive). This branch does not consult
                        // waitingForInsertDone.
                        if (isSystemCaller && !currentWifiPrinter.bonjourManufacturer.isNullOrEmpty()) {
                            val manufacturer = state.getWifiManufacturerResult.firstOrNull { it.manufacturer.equals(currentWifiPrinter.bonjourManufacturer) }
                            if (manufacturer != null) {
                                val intent = Intent(App.context, DriverFromManufacturerSelectionActivity::class.java).apply {
                                    putExtra("EXTRA_IS_SYSTEM_CALLER", isSystemCaller)
                                    putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER", manufacturer.manufacturer)
                                    putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER", selectedDriver)
                                    putExtra("EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH", bestMatch)
                                    putExtra("EXTRA_SELECTED_WIFI_PRINTER", currentWifiPrinter)
                                    putExtra("EXTRA_SYSTEM_CALLER", isSystemCaller)
                                }
                                driverLauncher.launch(intent)
                            }
                        }
                        // The adapter receives the list plus the bound driver's manufacturer name
                        // and the best-match name, and either of these may be null.
                        val bestMatchManufacturer =
                            if (bestMatch != null) {
                            bestMatch!!.matchingManufacturerName
                        } else null
                        val matchingDriverManufacturer =
                            if (selectedDriver != null) {
                            selectedDriver!!.manufacturerName
                        } else null
                        manufacturerAdapter!!.setManufacturerList(
                            manufacturerSearchResults,
                            matchingDriverManufacturer,
                            bestMatchManufacturer
                        )
                    }
                }

                is GetWifiDriverSearchResult -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        val currentSearch = searchView?.query.toString()
                        // Results are used only if the query still has at least 3 characters and
                        // equals the searched pattern. Example: a search for "bro" is running
                        // while the user types "brot"; the "bro" result mismatches, so a search
                        // for "brot" starts and searching stays true.
                        if (currentSearch.length > 2) {
                            if (state.searchPattern == currentSearch) {
                                currentPattern = state.searchPattern
                                searching = false
                                modelList.clear()
                                modelList.addAll(state.getWifiDriverSearchResult)
                                modelAdapter!!.submitManufacturers(state.getWifiDriverSearchResult.toMutableList())
                                // Jumps to the top so that a new result set starts at its first
                                // item.
                                binding.searchResultList.layoutManager!!.scrollToPosition(0)
                                binding.searchContainer.visibility = View.VISIBLE
                                binding.manufacturerSelectionRefresh.visibility = View.GONE
                            } else {
                                searching = true
                                viewModel.searchForAllModelsMatchingPattern(uniqueIdProvider.uniqueId, searchView?.query.toString())
                            }
                        } else {
                            // The query shrank below 3 characters, so the result is dropped and
                            // the next query change may search again.
                            searching = false
                        }
                    }
                }

                is GetDriverByIdResultState -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        // Toggles on modelId. Picking the pending model again clears it and slides
                        // the panel out; any other model replaces pendingDriver and shows the
                        // panel.
                        if (pendingDriver != null && pendingDriver!!.modelId == state.driver!!.modelId) {
                            pendingDriver = null
                            animateOutBindingPanel()
                        } else {
                            showBindingPanel()
                            pendingDriver = state.driver
                        }
                    }
                }
                is InsertOrUpdateWifiPrinter -> {
                    // Ends the system-caller wait: it hides the overlay, asks the running
                    // discovery session (if any) to refresh this printer, and closes the screen.
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "new printer model relation is added to the database")
                        binding.dbWaitingOverlay.visibility = View.GONE
                        if (isSystemCaller) {
                            Log.d(TAG, "Update WiFi printer in PrintService after driver assignment")
                            CalrevioPrinterDiscoverySession.instance?.updateWifiPrinterAfterDriverAssignment(
                                currentWifiPrinter
                            )
                        }
                        finish()
                    }
                }
                else -> {

                }
            }
        }

        // Error branches show the shared error container, whose retry button repeats the failed
        // request.
        viewModel.observeDiscoveryState().observe(this) { state ->
            when (state) {
                is GetWifiManufacturerError -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "GetWifiManufacturerError")
                        binding.manufacturerSelectionRefresh.isRefreshing = false
                        binding.noManufacturerFoundText.visibility = View.GONE
                        binding.errorContainer.errorContainerText.text = state.getWifiManufacturerError
                        binding.errorContainer.errorContainerButton.text = getString(R.string.WifiPrinterNotFoundButtonRetry)
                        binding.errorContainer.errorContainerButton.setOnClickListener { view ->
                            binding.manufacturerSelectionRefresh.isRefreshing = true
                            binding.errorContainer.root.visibility = View.GONE
                            // Retries the manufacturer load, and the spinner runs until a result
                            // or another error arrives.
                            loadManufacturers()
                        }
                        binding.errorContainer.root.visibility = View.VISIBLE
                    }
                }

                is GetWifiDriverSearchError -> {
                    if (uniqueIdProvider.isKnownId(state.uniqueId)) {
                        Log.d(TAG, "GetWifiDriverSearchError")
                        // Clears the in-flight flag so that the next query change can start a
                        // search.
                        searching = false
                        binding.manufacturerSelectionRefresh.isRefreshing = false
                        binding.noManufacturerFoundText.visibility = View.GONE
                        binding.errorContainer.errorContainerText.text = state.getWifiDriverSearchError
                        binding.errorContainer.errorContainerButton.text = getString(R.string.WifiPrinterNotFoundButtonRetry)
                        binding.errorContainer.errorContainerButton.setOnClickListener { view ->
                            binding.manufacturerSelectionRefresh.isRefreshing = true
                            binding.errorContainer.root.visibility = View.GONE
                            // Re-runs the exact pattern carried by the error state, not the
                            // current query text.
                            viewModel.searchForAllModelsMatchingPattern(
                                uniqueIdProvider.uniqueId,
                                state.pattern
                            )
                        }
                        binding.errorContainer.root.visibility = View.VISIBLE
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Creates the observer once. It only forwards each delivered list to onManufacturersLoaded.
     */
    private fun ensureManufacturerObserver() {
        if(manufacturerListObserver == null) {
            manufacturerListObserver =
                Observer { manufacturerEntryList -> onManufacturersLoaded(manufacturerEntryList) }
        }
    }

    /**
     * Runs on each delivery from the manufacturer LiveData. An empty list shows the error
     * container with a retry button. Otherwise the entries are mapped to Manufacturer by name,
     * manufacturers is replaced, a system caller may be auto-forwarded, and the adapter is filled.
     */
    private fun onManufacturersLoaded(manufacturerEntryList: List<ManufacturerEntry>) {
        Log.d(TAG, "Manufacturer are coming back")
        binding.dbWaitingOverlay.visibility = View.GONE
        if (manufacturerEntryList.isEmpty()) {
            binding.errorContainer.errorContainerText.text = getString(R.string.WifiPrinterNotFoundText)
            binding.errorContainer.errorContainerButton.text = getString(R.string.WifiPrinterNotFoundButtonRetry)
            binding.errorContainer.errorContainerButton.setOnClickListener { view -> onRetryClicked(view) }
            binding.errorContainer.root.visibility = View.VISIBLE
        } else {
            val manufacturerList = manufacturerEntryList.map { Manufacturer(it.manufacturerName) }
            Log.d(TAG, "Added ${manufacturerList.size } to manufacturerList")
            binding.manufacturerSelectionRefresh.isRefreshing = false
            binding.errorContainer.root.visibility = View.GONE
            manufacturers.clear()
            manufacturers.addAll(manufacturerList)
            Log.d(TAG, "isSystemCaller = $isSystemCaller")
            var bonjourManufacturerNullOrEmpty =
                currentWifiPrinter.bonjourManufacturer.isNullOrEmpty()
            Log.d(TAG, "bonjourManufacturerNullOrEmpty = $bonjourManufacturerNullOrEmpty")
            if (isSystemCaller && !bonjourManufacturerNullOrEmpty) {
                Log.d(TAG, "bonjourManufacturer = ${currentWifiPrinter.bonjourManufacturer}")
                val manufacturer =
                    manufacturerList.firstOrNull { it.manufacturer.equals(currentWifiPrinter.bonjourManufacturer) }
                Log.d(TAG, "waitingForInsertDone = $waitingForInsertDone")
                // Once a write is under way, later deliveries of the list no longer open the
                // driver screen. This keeps it from appearing again while the screen waits to
                // finish.
                if (manufacturer != null && !waitingForInsertDone) {
                    Log.d(TAG, "start Activity DriverFromManufacturerSelectionActivity")
                    val intent =
                        Intent(
                            App.context,
                            DriverFromManufacturerSelectionActivity::class.java
                        ).apply {
                            putExtra("EXTRA_IS_SYSTEM_CALLER", isSystemCaller)
                            putExtra(
                                "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER",
                                manufacturer.manufacturer
                            )
                            putExtra(
                                "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER",
                                selectedDriver
                            )
                            putExtra(
                                "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH",
                                bestMatch
                            )
                            putExtra("EXTRA_SELECTED_WIFI_PRINTER",
                                currentWifiPrinter)
                            putExtra("EXTRA_SYSTEM_CALLER", isSystemCaller)
                        }
                    driverLauncher.launch(intent)
                }
            }
            // Same marker names as in the GetWifiManufacturerResult branch; either may be null.
            val bestMatchManufacturer =
                if (bestMatch != null) {
                bestMatch!!.matchingManufacturerName
            } else null
            val matchingDriverManufacturer =
                if (selectedDriver != null) {
                selectedDriver!!.manufacturerName
            } else null
            manufacturerAdapter!!.setManufacturerList(
                manufacturerList,
                matchingDriverManufacturer,
                bestMatchManufacturer
            )
        }
    }

    /**
     * Restarts the load and shows the waiting overlay, which onManufacturersLoaded hides when data
     * arrives.
     */
    private fun onRetryClicked(view: View) {
        loadManufacturers()
        binding.errorContainer.root.visibility = View.GONE
        binding.dbWaitingOverlay.visibility = View.VISIBLE
    }

    private fun setupBackButton() {
        binding.searchSafeDriverChangesButton.setOnClickListener { view -> onBackButtonClicked(view) }
    }

    /**
     * Bound to searchSafeDriverChangesButton by setupBackButton and does nothing without a
     * pendingDriver. Otherwise it follows the same write-then-wait or return-and-finish flow as
     * handleDriverResult, using pendingDriver.
     */
    private fun onBackButtonClicked(view: View) {
        if (pendingDriver != null) {
            hideKeyboard()
            viewModel.insertOrUpdateWifiPrinter(
                uniqueIdProvider.uniqueId,
                currentWifiPrinter,
                pendingDriver!!.modelId
            )
            if (isSystemCaller) {
                Log.d(
                    TAG,
                    "Write wifiprinter" + currentWifiPrinter.name + " into db with driver " + pendingDriver!!.modelId
                )
                waitingForInsertDone = true
                binding.dbWaitingOverlay.visibility = View.VISIBLE
            } else {
                val resultIntent = Intent().apply {
                    putExtra(RESULT_DRIVER_EXTRA, pendingDriver)
                }
                setResult(RESULT_CODE_OK, resultIntent)
                this@ManufacturerSelectionActivity.finish()
            }
        }
    }

    /**
     * Called only from onCreateOptionsMenu, once searchView exists.
     */
    private fun setupSearchView() {
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String?): Boolean {
                modelList.clear()
                // The length check alone decides the branch. Example: "ep" hides search results,
                // shows the manufacturer list and slides the save panel out, while "eps" starts a
                // search unless one is already running.
                if (query != null && query.isNotEmpty() && query.length >= 3) {
                    if (!searching) {
                        searching = true
                        viewModel.searchForAllModelsMatchingPattern(
                            uniqueIdProvider.uniqueId, query)
                    }

                } else {
                    animateOutBindingPanel()
                    binding.searchContainer.visibility = View.GONE
                    binding.manufacturerSelectionRefresh.visibility = View.VISIBLE
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }

            override fun onQueryTextSubmit(newText: String?): Boolean {
                return false
            }
        })
    }

    /**
     * Pull-to-refresh reloads manufacturers through the same observer.
     */
    private fun setupRefresh() {
        binding.manufacturerSelectionRefresh.setOnRefreshListener { onRefresh() }
    }

    private fun onRefresh() {
        loadManufacturers()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.manufacturerToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.calrevioMainAppName)
    }

    /**
     * Slides the save button to dimensions.offset over 500 ms and makes it visible as the
     * animation starts.
     */
    private fun showBindingPanel() {
        val dimensions = ActivityDimensions(this)
        binding.searchSafeDriverChangesButton.animate().translationY(dimensions.offset).let {
            it.setDuration(500)
                .withStartAction {
                    binding.searchSafeDriverChangesButton.visibility = View.VISIBLE
                }
                .start()
        }
    }

    /**
     * The extras are read before setupAdapters and the other setup calls because the views and
     * listeners they configure use selectedDriver, bestMatch and currentWifiPrinter. A fresh start
     * loads manufacturers, while a recreation restores the lists from the bundle instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchManufacturerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the system-bar insets so content does not sit under the status or
        // navigation bars. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsetsCompat ->
            val insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())

            view.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
            )
            windowInsetsCompat
        }
        setupToolbar()
        Log.d(TAG, "onCreate")

        selectedDriver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("EXTRA_SELECTED_DRIVER", Driver::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("EXTRA_SELECTED_DRIVER") as? Driver
        }
        bestMatch = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("EXTRA_BEST_MATCH", BestMatch::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("EXTRA_BEST_MATCH") as? BestMatch
        }
        // The printer extra is mandatory, because the !! throws when it is absent or not a
        // WifiPrinter.
        currentWifiPrinter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("EXTRA_SELECTED_WIFI_PRINTER", WifiPrinter::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("EXTRA_SELECTED_WIFI_PRINTER") as? WifiPrinter
        }!!

        // The value may be replaced below by the saved flag when the activity is recreated.
        isSystemCaller = intent.getBooleanExtra(SYSTEM_CALLER_EXTRA, false)

        Log.d(TAG, "currentWifiPrinter = ${currentWifiPrinter.name}")
        binding.selectedWifiPrinterNameText.text = currentWifiPrinter.name
        // The spinner runs until the first manufacturer result or error arrives.
        binding.manufacturerSelectionRefresh.isRefreshing = true
        binding.noManufacturerFoundText.visibility = View.GONE
        binding.errorContainer.root.visibility = View.GONE
        setupAdapters()
        setupBackButton()
        updateBestMatchView()
        setupSelectButton()
        observeViewModel()
        updateDriverView()
        setupDriverButton()
        setupRefresh()
        // Restoration runs only when the saved bundle holds the model-list key; in that case both
        // lists and the flag come from it.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(MODEL_LIST_STATE_KEY)) {
                modelList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(
                        MODEL_LIST_STATE_KEY,
                        ManufacturerSearchItem::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelableArrayList<ManufacturerSearchItem>(MODEL_LIST_STATE_KEY)
                }!!
                manufacturers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelableArrayList(
                        MANUFACTURER_LIST_STATE_KEY,
                        Manufacturer::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getParcelableArrayList<Manufacturer>(MANUFACTURER_LIST_STATE_KEY)
                }!!
                currentPattern = savedInstanceState.getString(CURRENT_PATTERN_STATE_KEY, "")
                isSystemCaller = savedInstanceState.getBoolean(SYSTEM_CALLER_STATE_KEY, false)
                // Shows the restored search results without a new query. The search view and its
                // query are only rebuilt later in onCreateOptionsMenu.
                modelAdapter!!.submitManufacturers(modelList)
                val bestMatchManufacturer =
                    if (bestMatch != null) {
                    bestMatch!!.matchingManufacturerName
                } else null
                val matchingDriverManufacturer =
                    if (selectedDriver != null) {
                    selectedDriver!!.manufacturerName
                } else null
                manufacturerAdapter!!.setManufacturerList(
                    manufacturers,
                    matchingDriverManufacturer,
                    bestMatchManufacturer
                )
                // Non-empty saved results mean a search was showing, so the search container
                // replaces the manufacturer list.
                if(modelList.isNotEmpty()) {
                    binding.searchContainer.visibility = View.VISIBLE
                    binding.manufacturerSelectionRefresh.visibility = View.GONE
                } else {
                    binding.errorContainer.root.visibility = View.GONE
                    updateBestMatchView()
                }
            }
        } else {
            loadManufacturers()
        }
        // On first creation only, a pass-through start opens the driver list at once: for the
        // bound driver's manufacturer, or the best match's when no driver is bound. The
        // savedInstanceState check stops a relaunch on recreation, while the launched screen's
        // result still reaches driverLauncher.
        val passThrough = intent.getBooleanExtra("EXTRA_PAS_THROUGH", false)
        if (passThrough && savedInstanceState == null) {
            val intent =
                Intent(App.context, DriverFromManufacturerSelectionActivity::class.java).apply {
                    putExtra(
                        "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_DRIVER",
                        selectedDriver
                    )
                    putExtra(
                        "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_BEST_MATCH",
                        bestMatch
                    )
                    putExtra(
                        "EXTRA_SELECTED_WIFI_PRINTER",
                        currentWifiPrinter
                    )
                    putExtra("EXTRA_PAS_THROUGH", passThrough)
                    if (selectedDriver != null) {
                        putExtra(
                            "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER",
                            selectedDriver!!.manufacturerName
                        )
                    } else {
                        putExtra(
                            "EXTRA_DRIVER_FROM_MANUFACTURER_SELECTION_ACTIVITY_MANUFACTURER",
                            bestMatch!!.matchingManufacturerName
                        )
                    }
                    putExtra(SYSTEM_CALLER_EXTRA, isSystemCaller)
                }
            driverLauncher.launch(intent)
        }
    }

    /**
     * Creates searchView, so until this runs hideKeyboard and the search checks see it as null.
     * The expand listener returns true both ways, allowing the action view to open and close.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.search_menu, menu)
        searchView = menu?.findItem(R.id.action_search)?.actionView as SearchView
        setupSearchView()
        val onActionExpandListener: MenuItem.OnActionExpandListener =
            object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    return true
                }
            }
        menu?.findItem(R.id.action_search)?.setOnActionExpandListener(onActionExpandListener)
        return true
    }

    /**
     * The home arrow goes through handleBackPressed. The search item returns true because
     * expanding its action view is all it does.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBackPressed()
                true
            }
            R.id.action_search -> true
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Saves the search results, manufacturers, pattern and system-caller flag. Other fields come
     * back from the intent or start at their defaults on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(
            MODEL_LIST_STATE_KEY,
            modelList as ArrayList<ManufacturerSearchItem>
        )
        outState.putParcelableArrayList(MANUFACTURER_LIST_STATE_KEY, manufacturers)
        outState.putString(CURRENT_PATTERN_STATE_KEY, currentPattern)
        outState.putBoolean(SYSTEM_CALLER_STATE_KEY, isSystemCaller)
        super.onSaveInstanceState(outState)
    }
}
