/*
 * Base fragment for a printer selection screen: it inflates the selection dialog layout, wires the
 * driver row and pull-to-refresh, and shows the chosen printer and driver above the list. The
 * selected printer and driver live in the companion object, so every instance of every subclass
 * shares them, and they outlive any single fragment instance. The host context must implement
 * PrinterSelectionView. onAttach stores it and onDetach clears it, so the selection handlers and
 * clearSelection must only run while the fragment is attached. updatePrinterDisplay shows the
 * selection in one of three ways, based on the search results, networkMode and searching: as part
 * of the results, as a "last used" entry, or hidden.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.PrinterSelectionDialogBinding
import com.velbetec.calrevio.httplibrary.request.printing.Driver
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

/**
 * A base printer fragment class holding common printer selection functionality.
 */
abstract class AbstractPrinterFragment : Fragment() {
    /**
     * Null until onCreateView inflates the layout.
     */
    private var _binding: PrinterSelectionDialogBinding? = null
    /**
     * Throws if read before onCreateView; updateDriverDisplay reads _binding directly so it can be
     * called earlier.
     */
    val binding get() = _binding!!
    var adapter: AbstractPrinterRecyclerViewAdapter? = null
    /**
     * Emptied by clearSelection.
     */
    var printers: MutableList<AbstractPrinter> = mutableListOf()

    /**
     * Used with searching: when the selected printer is not in the results, both true hide the
     * selection instead of showing it as last used.
     */
    var networkMode: Boolean = false

    // While searching in network mode the selected printer is hidden
    var searching: Boolean = false
    /**
     * Set in onAttach and nulled in onDetach; every use dereferences it with !!, so calls made
     * while detached throw.
     */
    var interactionCallback: PrinterSelectionView? = null

    /**
     * Resets both mode flags, empties printers and forgets the shared selected printer, but keeps
     * selectedDriver. It then asks the host to hide its loading state.
     */
    fun clearSelection() {
        networkMode = false
        searching = false
        printers.clear()

        // This is companion state, so the selection is cleared for every fragment that shares it.
        selectedPrinter = null

        interactionCallback!!.hideLoading()
    }

    /**
     * Set the selectedDriver variable and grab text views to reflect this.
     * @param driver Driver to set as the currently selected driver.
     */
    fun updateDriverDisplay(driver: Driver?) {
        Log.d(logTag, "setPrinterDriver: $driver")

        // Stored even when no view exists yet, so a later updatePrinterDisplay still shows this
        // driver.
        selectedDriver = driver

        // Without a view, only the stored driver changes.
        _binding?.let {
            if (driver == null) {
                it.selectedDriverText.visibility = View.INVISIBLE
                it.selectDriverText.visibility = View.VISIBLE
            } else {
                it.selectedDriverText.visibility = View.VISIBLE
                it.selectDriverText.visibility = View.INVISIBLE
                it.selectedDriverText.text = selectedDriver!!.driverName
            }
        }
    }

    /**
     * Shows the shared selection against the given results. If a printer with the selected
     * printer's id is in printerList, it is shown without the last-used overlay and the method
     * returns. Otherwise the fallback below either hides the selection or shows it as last used.
     */
    fun updatePrinterDisplay(printerList: List<AbstractPrinter>) {

        //we have a selected printer
        if (selectedPrinter != null) {
            // Matches by id rather than by reference, so a freshly fetched object for the same
            // printer still counts as found.
            val printer = printerList.firstOrNull { it.id == selectedPrinter!!.id }

            //and it is within search results
            if (printer != null) {
                selectedPrinter?.let {

                    binding.selectedPrinterContainer.visibility = View.VISIBLE
                    // The printer is in the current results, so it is not marked as last used.
                    binding.lastUsedOverlay.visibility = View.GONE

                    // Cloud printers get no driver row or bottom spacer; only WifiPrinter shows
                    // them.
                    if (it is CalrevioPrinter) {
                        binding.selectedNameText.text = it.name

                        if (it.location != null && it.location!!.isNotEmpty()) {
                            binding.selectedDetailText.visibility = View.VISIBLE
                            binding.selectedDetailText.text = it.location

                        } else {
                            binding.selectedDetailText.visibility = View.GONE
                        }

                        binding.selectedPrinterDivider.visibility = View.INVISIBLE
                        binding.printerDriverContainer.visibility = View.GONE
                        binding.bottomSpacer.visibility = View.GONE
                    }

                    if (it is WifiPrinter) {
                        binding.selectedNameText.text = it.name
                        val ipAddress = it.ipAddress

                        if (!ipAddress.isNullOrEmpty()) {
                            binding.selectedDetailText.visibility = View.VISIBLE
                            binding.selectedDetailText.text = it.ipAddress
                        }

                        binding.printerDriverContainer.visibility = View.VISIBLE
                        binding.selectedPrinterDivider.visibility = View.VISIBLE
                        binding.bottomSpacer.visibility = View.VISIBLE

                        // Mirrors updateDriverDisplay so the driver row matches selectedDriver.
                        if (selectedDriver == null) {
                            binding.selectedDriverText.visibility = View.INVISIBLE
                            binding.selectDriverText.visibility = View.VISIBLE

                        } else {
                            binding.selectedDriverText.visibility = View.VISIBLE
                            binding.selectDriverText.visibility = View.INVISIBLE
                            binding.selectedDriverText.text = selectedDriver!!.driverName
                        }
                    }

                } ?: run {
                    binding.selectedPrinterContainer.visibility = View.GONE
                    binding.lastUsedOverlay.visibility = View.GONE
                }
                // Skips the fallback, which would otherwise add the last-used overlay.
                return
            }
        }

        // Reached when nothing is selected, or when the selection is missing from printerList.
        // Example: networkMode and searching both true, selected id 5, results without id 5: the
        // container is hidden.
        if (networkMode && searching) {
            binding.selectedPrinterContainer.visibility = View.GONE
            binding.lastUsedOverlay.visibility = View.GONE
        } else {
            selectedPrinter?.let {
                binding.selectedPrinterContainer.visibility = View.VISIBLE
                // Shown with the overlay to mark it as a previous choice rather than a search hit.
                binding.lastUsedOverlay.visibility = View.VISIBLE

                if (it is CalrevioPrinter) {
                    binding.selectedNameText.text = it.name

                    if (it.location != null && it.location!!.isNotEmpty()) {
                        binding.selectedDetailText.visibility = View.VISIBLE
                        binding.selectedDetailText.text = it.location
                    }
                }

                if (it is WifiPrinter) {
                    binding.selectedNameText.text = it.name
                    val ipAddress = it.ipAddress

                    if (!ipAddress.isNullOrEmpty()) {
                        binding.selectedDetailText.visibility = View.VISIBLE
                        binding.selectedDetailText.text = it.ipAddress
                    }

                    if (selectedDriver == null) {
                        binding.selectedDriverText.visibility = View.INVISIBLE
                        binding.selectDriverText.visibility = View.VISIBLE

                    } else {
                        binding.selectedDriverText.visibility = View.VISIBLE
                        binding.selectDriverText.visibility = View.INVISIBLE
                        binding.selectedDriverText.text = selectedDriver!!.driverName
                    }
                }

            } ?: run {
                binding.selectedPrinterContainer.visibility = View.GONE
                binding.lastUsedOverlay.visibility = View.GONE
            }
        }
    }

    /**
     * Returns listOne's items followed by listTwo's, in order; printers present in both lists
     * appear twice.
     */
    fun mergePrinterLists(listOne: List<AbstractPrinter>, listTwo: List<AbstractPrinter>): List<AbstractPrinter> {
        val mergedList = mutableListOf<AbstractPrinter>()
        mergedList.addAll(listOne)
        mergedList.addAll(listTwo)
        return mergedList
    }

    /**
     * Unlike onWifiPrinterSelected, this does not store selectedPrinter; that is left to the
     * host's selectCalrevioPrinter.
     */
    protected fun onNetworkPrinterSelected(printer: CalrevioPrinter) {
        Log.d(logTag, "onNetworkPrinterSelected")
        interactionCallback!!.selectCalrevioPrinter(printer)
    }

    protected fun onWifiPrinterSelected(wifiPrinter: WifiPrinter) {
        Log.d(logTag, "onWifiPrinterSelected")

        // Stored before notifying the host, so the driver row's click handler can read it as a
        // WifiPrinter.
        selectedPrinter = wifiPrinter
        interactionCallback!!.selectWifiPrinter(wifiPrinter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without PrinterSelectionView fails immediately with a RuntimeException.
        if (context is PrinterSelectionView) {
            interactionCallback = context
        } else throw RuntimeException("$context must implement AllPrinterInteractionCallback")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PrinterSelectionDialogBinding.inflate(inflater, container, false)
        initClickListener()
        return binding.root
    }

    private fun initClickListener() {
        Log.d(logTag, "initClickListener")

        binding.printerDriverContainer.setOnClickListener {
            Log.d(logTag, "clPrinterDriverClickContainer. ClickListener")

            // The row is made visible only while a WifiPrinter is displayed, so this cast relies
            // on selectedPrinter being a WifiPrinter whenever the row can be tapped.
            interactionCallback!!.chooseDriver(selectedPrinter as WifiPrinter)
        }
    }

    /**
     * Not called from onCreateView, so a subclass must call it after the view exists.
     */
    fun initRefreshListener() {
        binding.refreshLayout.setOnRefreshListener {
            // The spinner stops at once; a refresh only resets the selection state through
            // clearSelection.
            binding.refreshLayout.isRefreshing = false
            clearSelection()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The fragment stops referring to the detached host.
        interactionCallback = null
    }

    companion object {
        val logTag: String = AbstractPrinterFragment::class.java.simpleName
        /**
         * Shared across all instances; written by updateDriverDisplay and read by
         * updatePrinterDisplay.
         */
        var selectedDriver: Driver? = null
        var selectedPrinter: AbstractPrinter? = null
    }

}
