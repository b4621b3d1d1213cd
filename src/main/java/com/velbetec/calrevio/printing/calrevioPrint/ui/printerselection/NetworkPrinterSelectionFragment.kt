/*
 * Shows the network printers page of the printer selection pager and keeps it in step with results
 * the host delivers. Two caches, one for network printers and one for Wi-Fi printers, are replaced
 * by the handle methods. The views are touched only while isVisible is true, and onResume redraws
 * from the caches, so a result that arrived while the page was hidden still appears. Every view
 * update passes both caches, joined by combineTwoLists, to setLastUsedPrinter. A tap on a row is
 * turned into the printer at that position and forwarded to allPrinterInteractionCallback.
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

class NetworkPrinterSelectionFragment : AbstractPrinterSelectionFragment() {
    /**
     * Created once by initAdapter in onViewCreated; the later !! uses assume that has already run.
     */
    private var mNetworkPrinterRecyclerViewAdapter: NetworkPrinterRecyclerViewAdapter? = null

    /**
     * Latest network printer response. The Wi-Fi cache below is kept as well because
     * setLastUsedPrinter is always given both lists together.
     */
    private val calrevioPrinter = mutableListOf<CalrevioPrinter>()
    private val wifiPrinter = mutableListOf<WifiPrinter>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        initAdapter()
        // The list is loaded before setListViewAdapter runs, so the item count it checks already
        // reflects any cached printers.
        mNetworkPrinterRecyclerViewAdapter!!.setPrinterList(calrevioPrinter, lastUsedPrinter)
        initRecyclerView()
        initSwipeRefresh()
        setListViewAdapter()
        setClickListenerForLastUsed()
    }

    /**
     * Replaces the cached network list. When visible, it resets the error state and shows either
     * the list or the no-printer text. calrevioSearchFinished is set either way.
     */
    fun handleGetNetworkPrinterResult(
        response: List<CalrevioPrinter>,
        lastUsedPrinter: AbstractPrinter?
    ) {
        this.lastUsedPrinter = lastUsedPrinter
        calrevioPrinter.clear()
        calrevioPrinter.addAll(response)
        Log.d(TAG, "handleGetNetworkPrinterResult. isVisible: $isVisible")
        if (isVisible) {
            binding.inclErrorContainer.root.visibility = View.GONE
            binding.tvSelectPrinterTitle.visibility = View.VISIBLE
            binding.rvDlgPrinterSelection.visibility = View.VISIBLE
            // An empty response here always uses the no-printer-assigned text, while onResume
            // chooses between two texts depending on lastUsedPrinter.
            if (response.isEmpty()) {
                binding.rvDlgPrinterSelection.visibility = View.GONE
                binding.tvNoPrinterFound.text =
                    getString(R.string.prt_no_printer_assigned_title)
                binding.tvNoPrinterFound.visibility = View.VISIBLE
            } else {
                binding.rvDlgPrinterSelection.visibility = View.VISIBLE
                binding.tvNoPrinterFound.visibility = View.GONE

            }
            mNetworkPrinterRecyclerViewAdapter!!.setPrinterList(calrevioPrinter, lastUsedPrinter)
            setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
        }
        calrevioSearchFinished = true
    }

    /**
     * Clears the cache, so the page later resumes with an empty list. Only when visible does it
     * show errorMessage with a retry button.
     */
    fun handleGetNetworkPrinterError(errorMessage: String) {
        calrevioPrinter.clear()
        Log.d(TAG, "handleGetNetworkPrinterError. isVisible: ${isVisible}")
        if (isVisible) {
            binding.tvSelectPrinterTitle.visibility = View.GONE
            binding.rvDlgPrinterSelection.visibility = View.GONE
            binding.inclErrorContainer.root.visibility = View.VISIBLE
            binding.inclErrorContainer.errorContainerText.text = errorMessage
            binding.inclErrorContainer.errorContainerButton
                .text = getString(R.string.error_container_retry)
            // Retry starts a new network request through the callback and hides the error box
            // straight away.
            binding.inclErrorContainer.errorContainerButton.setOnClickListener {
                allPrinterInteractionCallback!!.getNetworkPrinters()
                binding.inclErrorContainer.root.visibility = View.GONE
            }
            setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
        }
        calrevioSearchFinished = true
    }

    /**
     * Only replaces the Wi-Fi cache; wifiSearchFinished is set by handleGetWifiPrinterError and
     * handleGetWifiPrinterDone instead.
     */
    fun handleGetWifiPrinterResult(response: List<WifiPrinter>) {
        wifiPrinter.clear()
        wifiPrinter.addAll(response)
        if (isVisible) {
            setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
        }
    }

    fun handleGetWifiPrinterError(errorMessage: String) {
        // As in handleGetWifiPrinterDone, the Wi-Fi search is marked finished even while hidden.
        wifiSearchFinished = true
        wifiPrinter.clear()
        if (isVisible) {
            setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
        }
    }

    fun handleGetWifiPrinterDone() {
        wifiSearchFinished = true
        if (isVisible) {
            setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
        }
    }

    /**
     * Resets the error box and rebuilds the list from the caches each time the page comes back,
     * which picks up results handled while it was hidden.
     */
    override fun onResume() {
        Log.d(TAG, "onResume")
        binding.inclErrorContainer.root.visibility = View.GONE
        binding.tvSelectPrinterTitle.visibility = View.VISIBLE
        binding.rvDlgPrinterSelection.visibility = View.VISIBLE
        mNetworkPrinterRecyclerViewAdapter!!.setPrinterList(calrevioPrinter, lastUsedPrinter)
        if (mNetworkPrinterRecyclerViewAdapter!!.itemCount > 0) {
            binding.rvDlgPrinterSelection.visibility = View.VISIBLE
            binding.tvNoPrinterFound.visibility = View.GONE
        } else {
            binding.rvDlgPrinterSelection.visibility = View.GONE
            if (lastUsedPrinter != null) {
                binding.tvNoPrinterFound.text = getString(R.string.prt_no_additional_assigned)
            } else {
                binding.tvNoPrinterFound.text = getString(R.string.prt_no_printer_assigned_title)

            }
            binding.tvNoPrinterFound.visibility = View.VISIBLE
        }
        setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
        super.onResume()
    }

    private fun initAdapter() {
        // The guard keeps one adapter for the fragment's lifetime, so a recreated view reattaches
        // the same adapter.
        if (mNetworkPrinterRecyclerViewAdapter != null) {
            return
        }

        mNetworkPrinterRecyclerViewAdapter = NetworkPrinterRecyclerViewAdapter(
            context,
            object : ViewHolderOnClickListener {
                override fun onClick(response: Any) {
                    // The listener hands over the row position as Any; it is cast to Int and
                    // resolved to a printer through the adapter.
                    val posSelected = response as Int
                    val selectedPrinter = mNetworkPrinterRecyclerViewAdapter!!.getItem(posSelected)
                    allPrinterInteractionCallback!!.onNetworkPrinterSelected(selectedPrinter)
                }

                override fun onLongClick(response: Any) {
                }
            })
    }

    private fun initRecyclerView() {
        binding.rvDlgPrinterSelection.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = binding.rvDlgPrinterSelection.layoutManager as LinearLayoutManager?
                val topRowVerticalPosition =
                    layoutManager!!.findFirstCompletelyVisibleItemPosition()
                // Pull-to-refresh works only while the first row is fully visible. For example,
                // once row 3 is the first complete row, 3 == 0 is false and the swipe layout is
                // disabled.
                binding.srlDlgPrinterSelection.isEnabled = topRowVerticalPosition == 0
            }
        })
    }

    private fun setListViewAdapter() {
        Log.d(TAG, "setListViewAdapter")
        binding.rvDlgPrinterSelection.adapter = mNetworkPrinterRecyclerViewAdapter
        // With no items, the list's visibility is left as set elsewhere and no redraw is
        // requested.
        if (mNetworkPrinterRecyclerViewAdapter!!.itemCount != 0) {
            binding.rvDlgPrinterSelection.visibility = View.VISIBLE
            mNetworkPrinterRecyclerViewAdapter!!.notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "NetworkPrinterSelectionFragment"
    }
}
