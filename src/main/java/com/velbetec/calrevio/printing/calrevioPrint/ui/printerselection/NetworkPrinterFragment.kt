/*
 * Runs the network printer tab. It keeps the latest cloud printer list and Wi-Fi printer list and
 * passes both, merged, to the base fragment's `updatePrinterDisplay`. The adapter gets the cloud
 * printers minus the currently selected one. The show and clear methods always update the stored
 * lists but change views only while `isVisible`. `onResume` and `onViewCreated` rebuild the
 * display from the stored lists, so data delivered while the tab was hidden appears later. A row
 * click turns its tagged position into a printer and hands it to `onNetworkPrinterSelected`.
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

class NetworkPrinterFragment : AbstractPrinterFragment() {

    /**
     * Null until `onViewCreated` calls `createAdapter`; every `printerAdapter!!` below relies on
     * that having run.
     */
    private var printerAdapter: NetworkPrinterAdapter? = null
    /**
     * Filled by `showNetworkPrinters` and emptied by `showNetworkError`.
     */
    private var calrevioPrinters: MutableList<CalrevioPrinter> = mutableListOf<CalrevioPrinter>()
    /**
     * Filled by `showWifiPrinters` and emptied by `clearWifiPrinters`.
     */
    private var wifiPrinters: MutableList<WifiPrinter> = mutableListOf<WifiPrinter>()

    /**
     * Hides the error panel and asks the host to show its empty state.
     */
    private fun onErrorDismissClick(view: View?) {
        interactionCallback!!.showEmptyState()
        binding.errorContainer.root.visibility = View.GONE
    }

    private fun createAdapter() {
        // Keeps a single adapter when the view is created again, so the list and click listener
        // carry over.
        if (printerAdapter != null) {
            return
        }

        printerAdapter = NetworkPrinterAdapter(object : ViewHolderOnClickListener {
            override fun onClick(response: Any?) {
                // `response` is the position that `bindItemViewHolder` stored in the row's tag.
                val printer = printerAdapter!!.getPrinter(response as Int)
                onNetworkPrinterSelected(printer)
            }

            override fun onLongClick(response: Any?) {}
        })
    }

    private fun setupScrollListener() {
        binding.printerList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = binding.printerList.layoutManager
                val firstCompleteVisibleItemPosition =
                    (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // Pull-to-refresh works only when the first item is fully visible. Position 0
                // enables it. Scrolling so that item 3 is first disables it. An empty list gives
                // `RecyclerView.NO_POSITION` (-1), which also disables it.
                binding.refreshLayout.isEnabled = (firstCompleteVisibleItemPosition == 0)
            }
        })
    }

    private fun attachAdapter() {
        Log.d(TAG, "setListViewAdapter")
        binding.printerList.setAdapter(printerAdapter)
        // With no items, the list's visibility is left as it was.
        if (printerAdapter!!.itemCount != 0) {
            binding.printerList.visibility = View.VISIBLE
            printerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * @param errorMessage the error message to display
     */
    public fun showNetworkError(errorMessage: String) {
        // Cleared before the visibility check, so a hidden tab also drops its old cloud printers.
        calrevioPrinters!!.clear()

        Log.d(TAG, "handleGetNetworkPrinterError. isVisible: " + isVisible)
        if (isVisible) {
            binding.selectTitleText.visibility = View.GONE
            binding.printerList.visibility = View.GONE

            binding.errorContainer.root.visibility = View.VISIBLE
            binding.errorContainer.errorContainerText.text = errorMessage
            binding.errorContainer.errorContainerButton.text = getString(R.string.button_dismiss)

            binding.errorContainer.errorContainerButton.setOnClickListener { view: View ->
                onErrorDismissClick(
                    view
                )
            }
            // calrevioPrinters is empty at this point, so the merged list holds only the Wi-Fi
            // printers.
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        }

        // Set whether or not the views were updated.
        searching = true
    }

    /**
     * @param response list of [CalrevioPrinter] to be displayed
     */
    public fun showNetworkPrinters(response: MutableList<CalrevioPrinter>, printer: AbstractPrinter?) {
        // Written to the shared companion field, which `onResume` and `onViewCreated` read when
        // filtering.
        AbstractPrinterFragment.selectedPrinter = printer

        // The stored list takes the elements of `response`, replacing what it held.
        calrevioPrinters!!.clear()
        calrevioPrinters!!.addAll(response)

        Log.d(TAG, "handleGetNetworkPrinterResult. isVisible: " + isVisible)
        if (isVisible) {
            binding.errorContainer.root.visibility = View.GONE
            binding.selectTitleText.visibility = View.VISIBLE
            binding.printerList.visibility = View.VISIBLE

            // An empty response shows the no-printer text instead of the list.
            if (response!!.isEmpty()) {
                binding.printerList.visibility = View.GONE

                binding.noPrinterText.text = getString(R.string.empty_list_no_network_printer)
                binding.noPrinterText.visibility = View.VISIBLE
            } else {
                binding.printerList.visibility = View.VISIBLE
                binding.noPrinterText.visibility = View.GONE
            }

            // Filters by id. With cloud printers [A, B, C] and B selected, the adapter shows A and
            // C.
            printerAdapter!!.updatePrinters(ArrayList<CalrevioPrinter>(calrevioPrinters).filter { printerCandidate -> printerCandidate.id != printer?.id })
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))

            // True when the list can scroll up or down; the trailing `|| false` leaves the result
            // unchanged.
            interactionCallback!!.setRefreshing(
                binding.printerList.canScrollVertically(-1) || binding.printerList.canScrollVertically(
                    1
                ) || false
            )
        }
        searching = true
    }

    /**
     * Redraws the merged lists in network mode without changing either stored list.
     */
    fun refreshList() {
        if (isVisible) {
            networkMode = true
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        }
    }

    fun clearWifiPrinters() {
        // The mode and the Wi-Fi list change even while hidden; only the redraw waits for
        // visibility.
        networkMode = true
        wifiPrinters.clear()

        if (isVisible) {
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        }
    }

    fun showWifiPrinters(response: List<WifiPrinter>) {
        wifiPrinters.clear()
        wifiPrinters.addAll(response)

        if (isVisible) {
            updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))
        }
    }

    override fun onResume() {
        Log.d(TAG, "onResume")
        binding.errorContainer.root.visibility = View.GONE
        binding.selectTitleText.visibility = View.VISIBLE
        binding.printerList.visibility = View.VISIBLE

        // Uses the same id filter as `showNetworkPrinters`, but against the shared
        // `selectedPrinter`.
        printerAdapter!!.updatePrinters(calrevioPrinters.filter { printerCandidate -> printerCandidate.id != AbstractPrinterFragment.selectedPrinter?.id })
        if (printerAdapter!!.itemCount > 0) {
            binding.printerList.visibility = View.VISIBLE
            binding.noPrinterText.visibility = View.GONE
        } else {
            binding.printerList.visibility = View.GONE
            // If the only cloud printer is the selected one, the adapter ends up empty while
            // `selectedPrinter` is non-null. That case gets the
            // `empty_list_no_network_printer_calrevio` text rather than the plain empty text.
            if (AbstractPrinterFragment.selectedPrinter != null) {
                binding.noPrinterText.text = getString(R.string.empty_list_no_network_printer_calrevio)
            } else {
                binding.noPrinterText.text = getString(R.string.empty_list_no_network_printer)
            }
            binding.noPrinterText.visibility = View.VISIBLE
        }
        updatePrinterDisplay(mergePrinterLists(calrevioPrinters, wifiPrinters))

        Log.d(TAG, "onResume. setShadow")
        interactionCallback!!.setRefreshing(
            binding.printerList.canScrollVertically(-1) || binding.printerList.canScrollVertically(
                1
            ) || false
        )
        // The base `onResume` runs only after the views have been set from the stored lists.
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(TAG, "onViewCreated")
        // The adapter is created and filled before `attachAdapter`, so its `itemCount` check sees
        // the current data.
        createAdapter()
        printerAdapter!!.updatePrinters(calrevioPrinters.filter { printerCandidate -> printerCandidate.id != AbstractPrinterFragment.selectedPrinter?.id })
        setupScrollListener()
        initRefreshListener()
        attachAdapter()
    }

    companion object {
        private val TAG = NetworkPrinterFragment::class.java.simpleName
    }
}
