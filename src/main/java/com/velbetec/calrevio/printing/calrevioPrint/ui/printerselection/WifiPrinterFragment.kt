/*
 * Keeps the found Wi-Fi printers and the cached calrevio printers as two lists and shows them in a
 * RecyclerView, switching between the list, a no-printer message and an error panel with a retry
 * button. Host code pushes results in through showWifiPrinters, setCalrevioPrinters, showError and
 * onPrinterSelected; each stores its data first and touches views only while isVisible, and
 * onResume redraws from the stored lists. The adapter gets the Wi-Fi list minus the entry whose id
 * matches the selected printer, while updatePrinterDisplay receives the merge of both full lists.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

/**
 * Shows a list of all found Wifi printers and handles the click action.
 */
class WifiPrinterFragment : AbstractPrinterFragment() {
    /**
     * Created once and kept when the view is recreated; every !! use relies on onViewCreated
     * having run initAdapter first.
     */
    private var adapter2: WifiPrinterAdapter? = null
    private var wifiPrinters: MutableList<WifiPrinter> = mutableListOf()
    private var calrevioPrinters: MutableList<CalrevioPrinter> = mutableListOf()

    /**
     * Only the cached calrevio list is dropped. The display is redrawn only while visible; otherwise
     * onResume rebuilds it from the lists.
     */
    fun refreshCalrevioPrinters() {
        // The list is cleared even when the fragment is hidden; a visible redraw then shows only
        // Wi-Fi printers.
        calrevioPrinters.clear()
        if (isVisible) {
            searching = true
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        }
    }

    /**
     * Replaces the cached calrevio list without redrawing; the new list shows on the next visible
     * update or in onResume.
     */
    fun setCalrevioPrinters(response: List<CalrevioPrinter>) {
        calrevioPrinters.clear()
        calrevioPrinters.addAll(response)
        searching = true
    }

    /**
     * Stores the given printer, moves mode to network printing, then reloads the printer lists.
     */
    fun onPrinterSelected(printer: AbstractPrinter?) {
        // Stored whether or not the fragment is visible, so onResume filters this printer out of
        // the adapter; the adapter itself is not refreshed here.
        selectedPrinter = printer
        if (isVisible) {
            networkMode = true
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        }
    }

    fun showError(errorMessage: String) {
        // networkMode is set whether or not the fragment is visible, unlike the view changes
        // below.
        networkMode = true

        // Clear previous search results.
        wifiPrinters.clear()
        if (isVisible) {
            binding.selectTitleText.visibility = View.GONE
            binding.printerList.visibility = View.GONE
            binding.errorContainer.root.visibility = View.VISIBLE
            binding.errorContainer.errorContainerText.text = errorMessage
            binding.errorContainer.errorContainerButton.text = getString(R.string.retryButton)
            binding.errorContainer.errorContainerButton.setOnClickListener { v: View -> onErrorRetryClick(v) }
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        }
    }

    private fun onErrorRetryClick(view: View) {
        val interactionCallback = interactionCallback
        // Throws if no interaction callback is attached. Only the error panel is hidden here; the
        // list reappears when a later showWifiPrinters call makes it visible.
        interactionCallback!!.showLoading()
        binding.errorContainer.root.visibility = View.GONE
    }

    fun showWifiPrinters(response: List<WifiPrinter>, printer: AbstractPrinter?) {
        selectedPrinter = printer
        wifiPrinters.clear()
        wifiPrinters.addAll(response)
        if (isVisible) {
            binding.errorContainer.root.visibility = View.GONE
            binding.selectTitleText.visibility = View.VISIBLE
            binding.printerList.visibility = View.VISIBLE
            // Emptiness is judged on the full list before filtering, so a result holding only the
            // selected printer still takes the list branch and shows an empty adapter.
            if (wifiPrinters.size == 0) {
                binding.selectTitleText.visibility = View.GONE
                binding.printerList.visibility = View.GONE
                if (printer != null) {
                    binding.noPrinterText.text = getString(R.string.noPrintersFoundFormatted)
                } else {
                    binding.noPrinterText.text = getString(R.string.noPrintersFound)
                }
                binding.noPrinterText.visibility = View.VISIBLE
            } else {
                binding.selectTitleText.visibility = View.VISIBLE
                binding.printerList.visibility = View.VISIBLE
                binding.noPrinterText.visibility = View.GONE
                // When printer is null, ids are compared with null, so only entries whose id is
                // null are dropped.
                adapter2!!.updatePrinters(wifiPrinters.filter { it.id != printer?.id })
            }

            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
            Log.d(TAG2, "handleGetWifiPrinterResult. setShadow")
            val interactionCallback = interactionCallback
            // True exactly when the list content overflows the view, so that it can scroll up or
            // down.
            interactionCallback!!.isRefreshing =
                (binding.printerList.canScrollVertically(-1) || binding.printerList.canScrollVertically(1))
        }
    }

    override fun onResume() {
        binding.selectTitleText.visibility = View.VISIBLE
        binding.printerList.visibility = View.VISIBLE
        // Unlike showWifiPrinters, the choice below uses the filtered adapter count, so a list
        // holding only the selected printer shows the no-printer text.
        adapter2!!.updatePrinters(wifiPrinters.filter { it.id != selectedPrinter?.id })
        if (adapter2!!.itemCount > 0) {
            binding.selectTitleText.visibility = View.VISIBLE
            binding.printerList.visibility = View.VISIBLE
            binding.noPrinterText.visibility = View.GONE
        } else {
            binding.selectTitleText.visibility = View.GONE
            binding.printerList.visibility = View.GONE
            if (selectedPrinter != null) {
                binding.noPrinterText.text = getString(R.string.noPrintersFoundFormatted)
            } else {
                binding.noPrinterText.text = getString(R.string.noPrintersFound)
            }
            binding.noPrinterText.visibility = View.VISIBLE
        }
        updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        Log.d(TAG2, "onResume. setShadow")
        val interactionCallback = interactionCallback
        interactionCallback!!.isRefreshing =
            (binding.printerList.canScrollVertically(-1) || binding.printerList.canScrollVertically(1))
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initAdapter must come first because updatePrinters dereferences adapter2 with !!; the
        // adapter is attached to the RecyclerView later, in setupListView.
        initAdapter()
        adapter2!!.updatePrinters(wifiPrinters.filter { it.id != selectedPrinter?.id })
        setupScrollListener()
        initRefreshListener()
        setupListView()
    }

    private fun initAdapter() {
        // Returning early keeps the existing adapter, along with its list and listener, when the
        // view is created again.
        if (adapter2 != null) {
            return
        }
        adapter2 = WifiPrinterAdapter(object : ViewHolderOnClickListener {
            override fun onClick(response: Any?) {
                if (response is WifiPrinterViewHolder.ClickEvent) {
                    // response.response is the row's tag, the position set in bindItemViewHolder;
                    // it indexes the adapter's own filtered list, not wifiPrinters.
                    val printer = adapter2!!.getWifiPrinter(response.response as Int)
                    onWifiPrinterSelected(printer)
                }
            }

            override fun onLongClick(response: Any?) {
            }
        })
    }

    private fun setupScrollListener() {
        binding.printerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = binding.printerList.layoutManager as LinearLayoutManager
                // Returns 0 only when the first row is fully in view; at any other offset, or with
                // no fully visible row, refresh is disabled.
                val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Pull-to-refresh is only possible while the list is scrolled to the top.
                binding.refreshLayout.isEnabled = (firstPosition == 0)
            }
        })
    }

    private fun setupListView() {
        Log.d(TAG2, "setListViewAdapter")
        binding.printerList.setAdapter(adapter2)
        // The list is shown only when the adapter already has rows; otherwise the visibility set
        // elsewhere stays as it is.
        if (adapter2!!.itemCount != 0) {
            binding.selectTitleText.visibility = View.VISIBLE
            binding.printerList.visibility = View.VISIBLE
            adapter2!!.notifyDataSetChanged()
        }
    }

    companion object {
        private val TAG2 = WifiPrinterFragment::class.java.simpleName
    }
}
