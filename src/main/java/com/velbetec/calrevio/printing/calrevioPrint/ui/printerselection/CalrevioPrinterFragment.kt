package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection


import com.velbetec.calrevio.R
import android.os.Bundle
import android.util.Log
import android.view.View
import callbacks.OnItemClickListener
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

class CalrevioPrinterFragment : AbstractPrinterFragment() {

    /**
     * While refreshing, the list is swapped for a loading panel whose cancel button drops every
     * collected printer. The empty text depends on whether a printer is selected.
     */
    private fun updateViewState() {
        if (interactionCallback!!.isRefreshing) {
            binding.n.visibility = View.GONE
            binding.j.visibility = View.GONE
            binding.g.root.visibility = View.VISIBLE
            binding.g.d.text = interactionCallback!!.printerName
            binding.g.b.text = getString(R.string.cancel)
            binding.g.b.setOnClickListener {
                printers.clear()
                interactionCallback!!.hideLoading()
                binding.g.root.visibility = View.GONE
            }
        } else {
            binding.n.visibility = View.VISIBLE
            binding.j.visibility = View.VISIBLE
            binding.g.root.visibility = View.GONE
        }

        // update empty view visibility and text
        if (adapter!!.models.size == 0) {
            if (selectedPrinter != null)
                binding.l.text = getString(R.string.no_printer_found_in_room)
            else
                binding.l.text = getString(R.string.no_printer_found)
            binding.l.visibility = View.VISIBLE
        } else binding.l.visibility = View.GONE
    }

    private fun initAdapter() {
        // Keeps an existing adapter so a recreated view reuses its models instead of starting
        // empty.
        if (adapter != null) return

        val tmpAdapter = AbstractPrinterRecyclerViewAdapter(object : OnItemClickListener<AbstractPrinter> {
            override fun onItemClick(response: AbstractPrinter) {
                // Only CalrevioPrinter and WifiPrinter are expected here; any other AbstractPrinter
                // subtype fails the cast.
                if (response is CalrevioPrinter) onNetworkPrinterSelected(response)
                else onWifiPrinterSelected(response as WifiPrinter)
            }

            override fun onItemReset(response: AbstractPrinter) {
            }
        })

        setAdapter(tmpAdapter)
    }

    private fun setRecyclerViewAdapter() {
        Log.d(TAG, "setRecyclerViewsAdapter")
        binding.j.adapter = adapter
        if (adapter!!.itemCount > 0) {
            binding.n.visibility = View.VISIBLE
            binding.j.visibility = View.VISIBLE
            adapter!!.notifyDataSetChanged()
        }

        // After every layout pass while visible, isRefreshing becomes true whenever the list can
        // scroll in either direction.
        binding.j.viewTreeObserver.addOnGlobalLayoutListener {
            if (isVisible) {
                Log.d(TAG, "OnGlobalLayoutListener. isVisible: $isVisible")
                interactionCallback!!.isRefreshing =
                    binding.j.canScrollVertically(-1) || binding.j.canScrollVertically(1)
            }
        }

    }

    fun onSearchStarted() {
        if (isVisible) {
            setSearching(true)
            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    fun handleCalrevioPrinterResult(response: List<CalrevioPrinter>, printer: AbstractPrinter?) {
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
                    binding.o.text = loc
                    binding.o.visibility = View.VISIBLE
                } else binding.o.visibility = View.GONE
            }

            if (printers.isEmpty()) {
                binding.n.visibility = View.GONE
                binding.j.visibility = View.GONE
            } else {
                binding.n.visibility = View.VISIBLE
                binding.j.visibility = View.VISIBLE
                // The selected printer is shown separately, so it is excluded from the rows by id.
                adapter!!.updatePrinters(printers.filter {it.id != printer?.id})
                binding.j.layoutManager!!.scrollToPosition(0)
            }

            setSearching(true)
            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    fun onPrinterSelectionChanged(printer: AbstractPrinter?) {
        selectedPrinter = printer

        if (isVisible) {
            setNetworkMode(true)

            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    fun onNetworkModeEnabled() {
        if (isVisible) {
            setNetworkMode(true)
            updatePrinterDisplay(printers)
            updateViewState()
        }
    }

    fun handleWifiPrinterResult(response: List<WifiPrinter>, printer: AbstractPrinter?) {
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
                binding.n.visibility = View.GONE
                binding.j.visibility = View.GONE
            } else {
                binding.n.visibility = View.VISIBLE
                binding.j.visibility = View.VISIBLE
                adapter!!.updatePrinters(printers.filter {it.id != printer?.id})
                binding.j.layoutManager!!.scrollToPosition(0)
            }

            setNetworkMode(true)
            updatePrinterDisplay(printers)
            updateViewState()
        }

    }

    override fun onResume() {
        Log.d(TAG, "onResume")
        if (printers.isEmpty()) {
            binding.n.visibility = View.GONE
            binding.j.visibility = View.GONE
        } else {
            binding.n.visibility = View.VISIBLE
            binding.j.visibility = View.VISIBLE
            adapter!!.updatePrinters(printers.filter {it.id != selectedPrinter?.id})
        }

        updatePrinterDisplay(printers)
        updateViewState()

        // Same scroll check as the layout listener, so the state is set on resume without waiting
        // for a layout pass.
        interactionCallback!!.isRefreshing =
            binding.j.canScrollVertically(-1) || binding.j.canScrollVertically(1)

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")

        initAdapter()
        // Filled before setRecyclerViewAdapter so its item count check already sees the current
        // printers.
        adapter!!.updatePrinters(printers.filter {it.id != selectedPrinter?.id})
        initRefreshListener()
        setRecyclerViewAdapter()

        clearSelection()
    }

    companion object {
        private val TAG = CalrevioPrinterFragment::class.java.simpleName
    }
}
