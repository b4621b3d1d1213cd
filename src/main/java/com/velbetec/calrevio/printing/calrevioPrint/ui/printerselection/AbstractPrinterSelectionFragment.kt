/*
 * Base fragment for a printer picker that shows one "last used" printer above the results of two
 * separate printer searches. Its view binding is inflated in onCreateView, and the host context,
 * which must implement PrinterSelectionCallBack, is stored in onAttach and cleared in onDetach.
 * Swipe-to-refresh and taps on the last-used entry are forwarded to that callback. refreshCall
 * resets the two search-finished flags, the collected list and the last-used printer before asking
 * the host for printers again. setLastUsedPrinter reads those flags to decide whether an unmatched
 * last-used printer stays visible with an overlay or is hidden.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.velbetec.calrevio.R
import com.velbetec.calrevio.databinding.FragmentPrinterselectionBinding
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

abstract class AbstractPrinterSelectionFragment : Fragment() {

    /**
     * Stays null until onCreateView runs, so binding throws a NullPointerException if it is read
     * earlier.
     */
    private var _binding: FragmentPrinterselectionBinding? = null

    val binding get() = _binding!!

    var abstractPrinterRecyclerViewAdapter: AbstractPrinterRecyclerViewAdapter? = null

    /**
     * Printers collected from both searches; refreshCall empties it before a new search starts.
     */
    var abstractPrinter: MutableList<AbstractPrinter> = mutableListOf()

    /**
     * This flag and calrevioSearchFinished must both be true before setLastUsedPrinter hides a
     * last-used printer that is not in the list.
     */
    var wifiSearchFinished = false

    var calrevioSearchFinished = false

    var lastUsedPrinter: AbstractPrinter? = null

    var allPrinterInteractionCallback: PrinterSelectionCallBack? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPrinterselectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun initSwipeRefresh() {
        binding.srlDlgPrinterSelection.setOnRefreshListener {
            // The spinner is stopped at once instead of waiting for the new results.
            binding.srlDlgPrinterSelection.isRefreshing = false
            refreshCall()
        }
    }

    fun setClickListenerForLastUsed() {
        binding.clLastUsedPrinter.setOnClickListener {
            // Copying the mutable property into a local val lets the type checks below smart-cast
            // it.
            val printer = lastUsedPrinter

            if (printer != null) {
                if (printer is CalrevioPrinter) {
                    allPrinterInteractionCallback!!.onNetworkPrinterSelected(printer)
                } else {
                    // Any printer that is not a CalrevioPrinter takes this branch and is cast to
                    // WifiPrinter.
                    allPrinterInteractionCallback!!.onWifiPrinterSelected(printer as WifiPrinter)
                }
            }
        }
    }

    fun refreshCall() {
        wifiSearchFinished = false
        calrevioSearchFinished = false
        abstractPrinter.clear()
        // With this cleared, setLastUsedPrinter hides the entry until a new last-used printer is
        // assigned.
        lastUsedPrinter = null
        allPrinterInteractionCallback!!.getAllPrinters()
    }


    /**
     * Shows the last used printer. If it is not in [printerList] yet, it is shown with an
     * overlay while the searches are still running and hidden once both have finished.
     */
    fun setLastUsedPrinter(printerList: List<AbstractPrinter>) {
        val lastUsedPrinter = lastUsedPrinter

        // Matches by id only. For example, a last-used printer with id 7 and a list containing id
        // 7 is shown without the overlay.
        if ((lastUsedPrinter != null) && (printerList.firstOrNull() { it.id == lastUsedPrinter.id } != null)) {
            val printer = lastUsedPrinter
            if (printer != null) {
                binding.clLastUsedPrinter.visibility = View.VISIBLE
                binding.lastUsedOverlay.visibility = View.GONE
                if (printer is CalrevioPrinter) {
                    binding.ivPrtListLastUsed.setImageResource(R.drawable.ic_print)
                    binding.tvPrtListLastUsedName.text = printer.name

                    // The detail line is set only when a location exists; otherwise the view keeps
                    // its current visibility and text.
                    if (!printer.location.isNullOrEmpty()) {
                        binding.tvPrtListLastUsedDetail.visibility = View.VISIBLE
                        binding.tvPrtListLastUsedDetail.text = printer.location
                    }
                }

                if (printer is WifiPrinter) {
                    binding.ivPrtListLastUsed.setImageResource(R.drawable.ic_wifi)
                    binding.tvPrtListLastUsedName.text = printer.name

                    if (!printer.ipAddress.isNullOrEmpty()) {
                        binding.tvPrtListLastUsedDetail.visibility = View.VISIBLE
                        binding.tvPrtListLastUsedDetail.text = printer.ipAddress
                    }

                }
            } else {
                binding.clLastUsedPrinter.visibility = View.GONE
                binding.lastUsedOverlay.visibility = View.GONE
            }
        } else {
            // No match and both searches are done, so the printer is taken to be unavailable and
            // the entry is hidden.
            if (wifiSearchFinished && calrevioSearchFinished) {
                binding.clLastUsedPrinter.visibility = View.GONE
                binding.lastUsedOverlay.visibility = View.GONE

            } else {
                val printer = lastUsedPrinter
                if (printer != null) {
                    binding.clLastUsedPrinter.visibility = View.VISIBLE
                    // Searches are still running, so the entry is shown with the overlay until a
                    // match arrives or both flags become true.
                    binding.lastUsedOverlay.visibility = View.VISIBLE

                    if (printer is CalrevioPrinter) {
                        binding.ivPrtListLastUsed.setImageResource(R.drawable.ic_print)
                        binding.tvPrtListLastUsedName.text = printer.name

                        if (!printer.location.isNullOrEmpty()) {
                            binding.tvPrtListLastUsedDetail.visibility = View.VISIBLE
                            binding.tvPrtListLastUsedDetail.text = printer.location
                        }
                    }

                    if (printer is WifiPrinter) {
                        binding.ivPrtListLastUsed.setImageResource(R.drawable.ic_wifi)
                        binding.tvPrtListLastUsedName.text = printer.name

                        if (!printer.ipAddress.isNullOrEmpty()) {
                            binding.tvPrtListLastUsedDetail.visibility = View.VISIBLE
                            binding.tvPrtListLastUsedDetail.text = printer.ipAddress
                        }

                    }
                } else {
                    binding.clLastUsedPrinter.visibility = View.GONE
                    binding.lastUsedOverlay.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns a new list with listOne's items first and listTwo's after them, keeping duplicates
     * and leaving both inputs unchanged.
     */
    fun combineTwoLists(
        listOne: List<AbstractPrinter>,
        listTwo: List<AbstractPrinter>
    ): List<AbstractPrinter> {
        val combinedList: MutableList<AbstractPrinter> = mutableListOf()

        combinedList.addAll(listOne)
        combinedList.addAll(listTwo)

        return combinedList
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to a context that lacks the callback fails immediately rather than on the
        // first click or refresh.
        if (context !is PrinterSelectionCallBack) {
            throw RuntimeException("$context must implement AllPrinterInteractionCallback")
        }

        allPrinterInteractionCallback = context
    }

    override fun onDetach() {
        super.onDetach()

        // After detach the callback is null, so the !! calls in refreshCall and the click listener
        // would throw if they ran.
        allPrinterInteractionCallback = null
    }

}
