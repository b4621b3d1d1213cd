/*
 * Shows printers of two kinds, CalrevioPrinter and WifiPrinter, that arrive from separate searches
 * and are merged into the shared printers list. Each result handler replaces only its own kind.
 * Then, while the fragment is visible, it gives the adapter every printer except the selected one
 * and refreshes the screen through updatePrinterDisplay and updateViewState. onViewCreated must
 * create the adapter first, since the other methods dereference it with !!. The error callbacks
 * and onResume redraw from the stored list without changing it.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection


import com.velbetec.calrevio.R
import android.os.Bundle
import android.util.Log
import android.view.View
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

class CalrevioPrinterFragment : AbstractPrinterFragment() {

    /**
     * While interactionCallback reports isRefreshing, the list is swapped for a container with the
     * printer name and a cancel button. The empty text counts adapter models, which leave out the
     * selected printer, so a lone selected printer gives the no_printer_found_in_room text.
     */
    private fun updateViewState() {
        if (interactionCallback!!.isRefreshing) {
            binding.selectTitleText.visibility = View.GONE
            binding.printerList.visibility = View.GONE
            binding.errorContainer.root.visibility = View.VISIBLE
            binding.errorContainer.errorContainerText.text = interactionCallback!!.printerName
            binding.errorContainer.errorContainerButton.text = getString(R.string.cancel)
            // Cancel empties the shared list and hides loading, so later redraws start with no
            // printers.
            binding.errorContainer.errorContainerButton.setOnClickListener {
                printers.clear()
                interactionCallback!!.hideLoading()
                binding.errorContainer.root.visibility = View.GONE
            }
        } else {
            binding.selectTitleText.visibility = View.VISIBLE
            binding.printerList.visibility = View.VISIBLE
            binding.errorContainer.root.visibility = View.GONE
        }

        // update empty view visibility and text
        if (adapter!!.models.size == 0) {
            if (selectedPrinter != null)
                binding.noPrinterText.text = getString(R.string.no_printer_found_in_room)
            else
                binding.noPrinterText.text = getString(R.string.no_printer_found)
            binding.noPrinterText.visibility = View.VISIBLE
        } else binding.noPrinterText.visibility = View.GONE
    }

    private fun initAdapter() {
        // An existing adapter is reused when the view is recreated, so its models are kept.
        if (adapter != null) return

        val tmpAdapter = AbstractPrinterRecyclerViewAdapter(object : ViewHolderOnClickListener {
            override fun onClick(response: Any?) {
                // Only CalrevioPrinter and WifiPrinter are expected here; any other AbstractPrinter
                // subtype fails the cast.
                if (response is CalrevioPrinter) onNetworkPrinterSelected(response)
                else onWifiPrinterSelected(response as WifiPrinter)
            }

            override fun onLongClick(response: Any?) {
            }
        })

        adapter = tmpAdapter
    }

    private fun setRecyclerViewAdapter() {
        Log.d(TAG, "setRecyclerViewsAdapter")
        binding.printerList.adapter = adapter
        if (adapter!!.itemCount > 0) {
            binding.selectTitleText.visibility = View.VISIBLE
            binding.printerList.visibility = View.VISIBLE
            adapter!!.notifyDataSetChanged()
        }

        // Runs on every layout pass of the list while the fragment is visible, setting
        // isRefreshing to whether the list can scroll in either direction.
        binding.printerList.viewTreeObserver.addOnGlobalLayoutListener {
            if (isVisible) {
                Log.d(TAG, "OnGlobalLayoutListener. isVisible: $isVisible")
                interactionCallback!!.isRefreshing =
                    binding.printerList.canScrollVertically(-1) || binding.printerList.canScrollVertically(1)
            }
        }

    }

    /**
     * Leaves printers untouched; it only sets searching and redraws.
     */
    fun onNetworkPrinterError() {
        if (isVisible) {
            searching = true
            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    fun showCalrevioPrinters(response: List<CalrevioPrinter>, printer: AbstractPrinter?) {
        // The selection and the list are stored even while hidden, so onResume can show them
        // later.
        selectedPrinter = printer

        // Keeps the Wi‑Fi entries and replaces only the calrevio ones, so the two searches can report
        // in any order without erasing each other's results.
        val retainedPrinters = mutableListOf<AbstractPrinter>()
        retainedPrinters.addAll(printers.filterIsInstance<WifiPrinter>())

        printers.clear()
        printers.addAll(retainedPrinters)
        printers.addAll(response)

        Log.d(TAG, "handleGetCalrevioPrinterResult. isVisible: $isVisible")
        if (isVisible) {
            // if a printer is selected update the current location
            if (selectedPrinter is CalrevioPrinter) {
                val loc = (selectedPrinter as CalrevioPrinter).location
                if (!loc.isNullOrEmpty()) {
                    binding.selectedDetailText.text = loc
                    binding.selectedDetailText.visibility = View.VISIBLE
                } else binding.selectedDetailText.visibility = View.GONE
            }

            if (printers.isEmpty()) {
                binding.selectTitleText.visibility = View.GONE
                binding.printerList.visibility = View.GONE
                adapter!!.updatePrinters(emptyList())
            } else {
                binding.selectTitleText.visibility = View.VISIBLE
                binding.printerList.visibility = View.VISIBLE
                // The selected printer is left out by id; with a null printer the filter compares
                // against null and keeps every printer with a non-null id.
                adapter!!.updatePrinters(printers.filter {it.id != printer?.id})
                // Returns to the first row after the list contents change.
                binding.printerList.layoutManager!!.scrollToPosition(0)
            }

            searching = true
            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    /**
     * Stores the new selection at once; the list is redrawn, with networkMode set, only while
     * visible.
     */
    fun onPrinterSelected(printer: AbstractPrinter?) {
        selectedPrinter = printer

        if (isVisible) {
            networkMode = true

            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    fun onWifiPrinterError() {
        if (isVisible) {
            networkMode = true
            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    fun showWifiPrinters(response: List<WifiPrinter>, printer: AbstractPrinter?) {
        selectedPrinter = printer

        // Mirror of handleCalrevioPrinterResult: calrevio entries survive and only the Wi‑Fi entries are
        // replaced.
        val retainedPrinters = mutableListOf<AbstractPrinter>()
        retainedPrinters.addAll(printers.filterIsInstance<CalrevioPrinter>())

        printers.clear()
        printers.addAll(retainedPrinters)
        printers.addAll(response)

        Log.d(TAG, "handleGetWifiPrinterResult. isVisible: $isVisible")
        if (isVisible) {
            if (printers.isEmpty()) {
                binding.selectTitleText.visibility = View.GONE
                binding.printerList.visibility = View.GONE
                adapter!!.updatePrinters(emptyList())
            } else {
                binding.selectTitleText.visibility = View.VISIBLE
                binding.printerList.visibility = View.VISIBLE
                adapter!!.updatePrinters(printers.filter {it.id != printer?.id})
                binding.printerList.layoutManager!!.scrollToPosition(0)
            }

            // Unlike showCalrevioPrinters, this path sets networkMode rather than searching and
            // leaves the location text alone.
            networkMode = true
            updatePrinterDisplay(printers)
            updateViewState()
        }

    }

    override fun onResume() {
        Log.d(TAG, "onResume")
        // Rebuilds the adapter contents from the stored list, covering results that came in while
        // the fragment was hidden.
        if (printers.isEmpty()) {
            binding.selectTitleText.visibility = View.GONE
            binding.printerList.visibility = View.GONE
            adapter!!.updatePrinters(emptyList())
        } else {
            binding.selectTitleText.visibility = View.VISIBLE
            binding.printerList.visibility = View.VISIBLE
            adapter!!.updatePrinters(printers.filter {it.id != selectedPrinter?.id})
        }

        updatePrinterDisplay(printers)
        updateViewState()

        // Same scroll rule as the layout listener, applied once on resume.
        interactionCallback!!.isRefreshing =
            binding.printerList.canScrollVertically(-1) || binding.printerList.canScrollVertically(1)

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")

        // initAdapter must run before updatePrinters and setRecyclerViewAdapter, which both
        // dereference the adapter.
        initAdapter()
        adapter!!.updatePrinters(printers.filter {it.id != selectedPrinter?.id})
        initRefreshListener()
        setRecyclerViewAdapter()

        clearSelection()
    }

    companion object {
        private val TAG = CalrevioPrinterFragment::class.java.simpleName
    }
}
