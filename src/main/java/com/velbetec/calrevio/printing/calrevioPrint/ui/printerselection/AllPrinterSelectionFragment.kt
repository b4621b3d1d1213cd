/*
 * Builds one printer selection list from two separate searches, calrevio and Wi-Fi, whose results
 * land in the inherited `abstractPrinter` list. `onViewCreated` creates the adapter once, binds it
 * to the RecyclerView and then starts a search through `refreshCall`. Each result handler merges
 * its own kind into `abstractPrinter` and stores `lastUsedPrinter`. When the fragment is visible,
 * it also pushes the list to the adapter, calls `setLastUsedPrinter` and runs `checkRefreshState`.
 * When it is not visible, only the stored list changes, and `onResume` pushes it later. A row
 * click resolves the position through the adapter and hands the printer to the callback by its
 * type.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.os.Bundle
import android.util.Log
import android.view.View
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

/**
 * Shows calrevio and Wi-Fi printers in one list. Each result handler replaces only its own kind and
 * keeps the other.
 */
class AllPrinterSelectionFragment : AbstractPrinterSelectionFragment() {

    /**
     * The order matters: the adapter must exist before it is filled and attached, and
     * `refreshCall` runs last so that incoming results find an attached adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        initAdapter()
        abstractPrinterRecyclerViewAdapter!!.setPrinterList(abstractPrinter, lastUsedPrinter)
        initSwipeRefresh()
        setRecyclerViewsAdapter()
        setClickListenerForLastUsed()
        refreshCall()
    }

    /**
     * The early return keeps one adapter instance for the fragment, so a recreated view reuses it
     * and its items instead of starting empty.
     */
    private fun initAdapter() {
        if (abstractPrinterRecyclerViewAdapter != null) {
            return
        }
        abstractPrinterRecyclerViewAdapter =
                AbstractPrinterRecyclerViewAdapter(object : ViewHolderOnClickListener {
                    override fun onClick(response: Any) {
                        // The listener receives the clicked position as an Int. Any item that is
                        // not an CalrevioPrinter is cast to WifiPrinter, and that cast throws for any
                        // other type.
                        val pos = response as Int
                        with(abstractPrinterRecyclerViewAdapter!!.getItem(pos)) {
                            if (this is CalrevioPrinter) {
                                // Calrevio printers go to the network-printer callback; every
                                // other item takes the Wi-Fi path below.
                                allPrinterInteractionCallback!!.onNetworkPrinterSelected(this)
                            } else {
                                allPrinterInteractionCallback!!.onWifiPrinterSelected(this as WifiPrinter)
                            }
                        }
                    }

                    override fun onLongClick(response: Any) {
                        //nothing should happen on a long click
                    }
                })
    }

    /**
     * shows the error message with a retry button if [PrinterSelectionCallBack.hasErrors] is true,
     * else it shows the printer list; also updates the "no printer found" hint
     */
    private fun checkRefreshState() {
        // On error, the title and list are hidden and only the error container shows, with text
        // taken from the callback rather than from the handlers' errorMessage arguments.
        if (allPrinterInteractionCallback!!.hasErrors()) {
            binding.tvSelectPrinterTitle.visibility = View.GONE
            binding.rvDlgPrinterSelection.visibility = View.GONE
            binding.inclErrorContainer.root.visibility = View.VISIBLE
            val errorContainerText = binding.inclErrorContainer.errorContainerText
            errorContainerText.text = allPrinterInteractionCallback!!.errorMessage
            binding.inclErrorContainer.errorContainerButton.text =
                    getString(R.string.error_container_retry)
            binding.inclErrorContainer.errorContainerButton.setOnClickListener {
                // Retry empties the cached list before asking for all printers again, so results
                // from the new search are not merged with stale entries.
                abstractPrinter.clear()
                allPrinterInteractionCallback!!.getAllPrinters()
                // Only the error container is hidden here; the title and list stay hidden until a
                // later handler runs `checkRefreshState`.
                binding.inclErrorContainer.root.visibility = View.GONE
            }
        } else {
            binding.tvSelectPrinterTitle.visibility = View.VISIBLE
            binding.rvDlgPrinterSelection.visibility = View.VISIBLE
            binding.inclErrorContainer.root.visibility = View.GONE
        }
        // The hint is driven by what the adapter holds, not by `abstractPrinter`; when a last-used
        // printer exists, the text says that no additional printers are assigned.
        if (abstractPrinterRecyclerViewAdapter!!.allItems.size == 0) {
            if (lastUsedPrinter != null) {
                binding.tvNoPrinterFound.text =
                        getString(R.string.prt_no_additional_assigned)
            } else {
                binding.tvNoPrinterFound.text =
                        getString(R.string.prt_no_printer_assigned_title)
            }
            binding.tvNoPrinterFound.visibility = View.VISIBLE
        } else {
            binding.tvNoPrinterFound.visibility = View.GONE
        }
    }

    /**
     * The title and list are shown only when the adapter already has items, as when a reused
     * adapter is attached to a new view; otherwise their visibility is left unchanged.
     */
    private fun setRecyclerViewsAdapter() {
        Log.d(TAG, "setRecyclerViewsAdapter")
        binding.rvDlgPrinterSelection.adapter = abstractPrinterRecyclerViewAdapter
        with(abstractPrinterRecyclerViewAdapter!!) {
            if (itemCount > 0) {
                binding.tvSelectPrinterTitle.visibility = View.VISIBLE
                binding.rvDlgPrinterSelection.visibility = View.VISIBLE
                notifyDataSetChanged()
            }
        }
    }

    fun handleGetCalrevioPrinterResult(response: List<CalrevioPrinter>, lastUsedPrinter: AbstractPrinter?) {
        this.lastUsedPrinter = lastUsedPrinter
        val list = mutableListOf<AbstractPrinter>()
        // Keeps cached Wi-Fi printers first and replaces all calrevio printers. Example: 2 Wi-Fi and
        // 3 calrevio, plus a response of 4, gives 2 Wi-Fi followed by 4 calrevio.
        val wifiPrinters = abstractPrinter.filterIsInstance<WifiPrinter>()
        list.addAll(wifiPrinters)
        // `wifiPrinters` is a separate list produced by `filterIsInstance`, so clearing the shared
        // list here does not lose the Wi-Fi entries being kept.
        abstractPrinter.clear()
        abstractPrinter.addAll(list)
        abstractPrinter.addAll(response)
        Log.d(TAG, "handleGetCalrevioPrinterResult. isVisible: $isVisible")
        // When the fragment is hidden, the merged list is still stored, and `onResume` later hands
        // it to the adapter.
        if (isVisible) {
            // Both branches give the adapter the same list; they differ only in whether the title
            // and list are visible.
            if (abstractPrinter.isEmpty()) {
                binding.tvSelectPrinterTitle.visibility = View.GONE
                binding.rvDlgPrinterSelection.visibility = View.GONE
                abstractPrinterRecyclerViewAdapter!!.setPrinterList(abstractPrinter, lastUsedPrinter)
            } else {
                binding.tvSelectPrinterTitle.visibility = View.VISIBLE
                binding.rvDlgPrinterSelection.visibility = View.VISIBLE
                abstractPrinterRecyclerViewAdapter!!.setPrinterList(abstractPrinter, lastUsedPrinter)
            }
            calrevioSearchFinished = true
            setLastUsedPrinter(abstractPrinter)
            checkRefreshState()
        }
    }

    /**
     * This handler changes no data; it marks the calrevio search as finished and refreshes the
     * view, but only when the fragment is visible.
     */
    fun handleGetCalrevioPrinterError(errorMessage: String) {
        if (isVisible) {
            calrevioSearchFinished = true
            setLastUsedPrinter(abstractPrinter)
            checkRefreshState()
        }
    }

    fun handleGetWifiPrinterResult(response: List<WifiPrinter>, lastUsedPrinter: AbstractPrinter?) {
        this.lastUsedPrinter = lastUsedPrinter
        val list = mutableListOf<AbstractPrinter>()
        // Mirror of the calrevio merge: calrevio printers are kept first and the Wi-Fi ones are replaced
        // by the response.
        val calrevioPrinters = abstractPrinter.filterIsInstance<CalrevioPrinter>()
        list.addAll(calrevioPrinters)
        abstractPrinter.clear()
        abstractPrinter.addAll(list)
        abstractPrinter.addAll(response)
        Log.d(TAG, "handleGetWifiPrinterResult. isVisible: $isVisible")
        if (isVisible) {
            if (abstractPrinter.isEmpty()) {
                binding.tvSelectPrinterTitle.visibility = View.GONE
                binding.rvDlgPrinterSelection.visibility = View.GONE
                abstractPrinterRecyclerViewAdapter!!.setPrinterList(abstractPrinter, this.lastUsedPrinter)
            } else {
                binding.tvSelectPrinterTitle.visibility = View.VISIBLE
                binding.rvDlgPrinterSelection.visibility = View.VISIBLE
                abstractPrinterRecyclerViewAdapter!!.setPrinterList(abstractPrinter, this.lastUsedPrinter)
            }
            wifiSearchFinished = false
            setLastUsedPrinter(abstractPrinter)
            checkRefreshState()
        }
    }

    /**
     * Unlike the other handlers, this one stores the last-used printer even when the fragment is
     * not visible, and it leaves the printer list untouched.
     */
    fun handleGetWifiPrinterDone(lastUsedPrinter: AbstractPrinter?) {
        this.lastUsedPrinter = lastUsedPrinter
        if (isVisible) {
            wifiSearchFinished = true
            setLastUsedPrinter(abstractPrinter)
            checkRefreshState()
        }
    }

    fun handleGetWifiPrinterError(errorMessage: String) {
        if (isVisible) {
            wifiSearchFinished = true
            setLastUsedPrinter(abstractPrinter)
            checkRefreshState()
        }
    }

    /**
     * Re-pushing the stored list here covers results that arrived while the fragment was not
     * visible; `super.onResume` is called only after the views are updated.
     */
    override fun onResume() {
        Log.d(TAG, "onResume")
        if (this.abstractPrinter.isEmpty()) {
            binding.tvSelectPrinterTitle.visibility = View.GONE
            binding.rvDlgPrinterSelection.visibility = View.GONE
            abstractPrinterRecyclerViewAdapter!!.setPrinterList(abstractPrinter, lastUsedPrinter)
        } else {
            binding.tvSelectPrinterTitle.visibility = View.VISIBLE
            binding.rvDlgPrinterSelection.visibility = View.VISIBLE
            abstractPrinterRecyclerViewAdapter!!.setPrinterList(abstractPrinter, lastUsedPrinter)
        }
        setLastUsedPrinter(abstractPrinter)
        checkRefreshState()
        super.onResume()
    }

    companion object {
        private const val TAG = "AllPrinterSelectionFragment"
    }
}
