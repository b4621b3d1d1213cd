/*
 * Shows the Wi-Fi printers from a search in a scrolling list and shows a card for the last-used
 * printer. Search results come in through the public handler methods. Each handler stores its data
 * in the Wi-Fi or network printer list and sets the search-finished flags. If the fragment is
 * visible, it then updates the views and refreshes the last-used card from both lists combined.
 * onResume redraws everything from the stored lists, so results that arrived while the fragment
 * was hidden are still shown.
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

class WifiPrinterSelectionFragment : AbstractPrinterSelectionFragment() {

  /**
   * Built only once per fragment instance because of the guard in initAdapter, so a recreated view
   * reuses the same adapter and its click listener.
   */
  private var wifiPrinterRecyclerViewAdapter: WifiPrinterRecyclerViewAdapter? = null

  /**
   * The handlers clear and refill these lists in place instead of replacing them, so the adapter
   * and combineTwoLists always read the current contents.
   */
  private val wifiPrinter: MutableList<WifiPrinter> = arrayListOf()
  private val calrevioPrinter: MutableList<CalrevioPrinter> = arrayListOf()

  companion object {
    private val TAG = "WifiPrinterSelectionFragment"
  }

  /**
   * The adapter has to exist before the printer list is set on it and before it is attached to the
   * RecyclerView.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    initAdapter()
    wifiPrinterRecyclerViewAdapter!!.setPrinterList(wifiPrinter, lastUsedPrinter)

    initRecyclerView()
    initSwipeRefresh()
    setListViewAdapter()
    setClickListenerForLastUsed()
  }

  private fun initAdapter() {
    if (wifiPrinterRecyclerViewAdapter != null) return
    wifiPrinterRecyclerViewAdapter = WifiPrinterRecyclerViewAdapter(object : ViewHolderOnClickListener {
      override fun onClick(response: Any) {
        if (response is WifiPrinterViewHolder.ClickEvent) {
          // The click event's response holds the adapter position, which is turned back into the
          // printer at that position and passed to the callback.
          val item = wifiPrinterRecyclerViewAdapter!!.getItem(response.response as Int)
          allPrinterInteractionCallback!!.onWifiPrinterSelected(item)
        }
      }

      override fun onLongClick(response: Any) {}
    })
  }

  private fun initRecyclerView() {
    binding.rvDlgPrinterSelection.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager: LinearLayoutManager = binding.rvDlgPrinterSelection.layoutManager as LinearLayoutManager
        // Swipe-to-refresh works only at the top of the list. If item 1 is the first fully visible
        // row, it is disabled.
        binding.srlDlgPrinterSelection.isEnabled = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
      }
    })
  }

  private fun setListViewAdapter() {
    Log.d(TAG, "setListViewAdapter")
    binding.rvDlgPrinterSelection.adapter = wifiPrinterRecyclerViewAdapter
    // When the adapter is empty, the title and list keep whatever visibility they already have.
    if (wifiPrinterRecyclerViewAdapter!!.itemCount != 0) {
      binding.tvSelectPrinterTitle.visibility = View.VISIBLE
      binding.rvDlgPrinterSelection.visibility = View.VISIBLE
      wifiPrinterRecyclerViewAdapter!!.notifyDataSetChanged()
    }
  }

  /**
   * The data is stored before the visibility check, so onResume can show it later even if it
   * arrived while the fragment was hidden.
   */
  fun handleGetWifiPrinterResult(response: List<WifiPrinter>, lastUsedPrinter: AbstractPrinter?) {
    this.lastUsedPrinter = lastUsedPrinter
    wifiPrinter.clear()
    wifiPrinter.addAll(response)

    if (!isVisible) return

    binding.inclErrorContainer.root.visibility = View.GONE
    binding.tvSelectPrinterTitle.visibility = View.VISIBLE
    binding.rvDlgPrinterSelection.visibility = View.VISIBLE

    // With a last-used printer present, the empty message says there are no additional printers
    // rather than no printers at all.
    if (wifiPrinter.size == 0) {
      binding.tvSelectPrinterTitle.visibility = View.GONE
      binding.rvDlgPrinterSelection.visibility = View.GONE
      if (lastUsedPrinter != null) {
        binding.tvNoPrinterFound.text = getString(R.string.prt_no_additional_assigned)
      } else {
        binding.tvNoPrinterFound.text = getString(R.string.prt_no_printer_assigned_title)
      }
      binding.tvNoPrinterFound.visibility = View.VISIBLE
    } else {
      binding.tvSelectPrinterTitle.visibility = View.VISIBLE
      binding.rvDlgPrinterSelection.visibility = View.VISIBLE
      binding.tvNoPrinterFound.visibility = View.GONE

      wifiPrinterRecyclerViewAdapter!!.setPrinterList(wifiPrinter, lastUsedPrinter)
    }
    // The last-used card is checked against both lists; the parameter chose the list contents and
    // the empty text above.
    setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
  }

  fun handleGetWifiPrinterError(errorMessage: String) {
    //we just go with whatever else is available
    wifiSearchFinished = true
    wifiPrinter.clear()

    if (!isVisible) return

    binding.tvSelectPrinterTitle.visibility = View.GONE
    binding.rvDlgPrinterSelection.visibility = View.GONE
    binding.inclErrorContainer.root.visibility = View.VISIBLE
    binding.inclErrorContainer.errorContainerText.text = errorMessage
    binding.inclErrorContainer.errorContainerButton.text = getString(R.string.error_container_retry)
    // Retry asks for the Wi-Fi printers again and hides the error. The new outcome comes back
    // through the result or error handler.
    binding.inclErrorContainer.errorContainerButton.setOnClickListener {
      allPrinterInteractionCallback!!.getWifiPrinter()

      binding.inclErrorContainer.root.visibility = View.GONE
    }

    setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
  }

  fun handleGetWifiPrinterDone(lastUsedPrinter: AbstractPrinter?) {
    this.lastUsedPrinter = lastUsedPrinter
    wifiSearchFinished = true

    if (!isVisible) return

    setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
  }

  /**
   * Only stores the list and sets the flag. The last-used card picks it up at the next call to
   * setLastUsedPrinter from the other handlers or onResume.
   */
  fun handleGetNetworkPrinterResult(response: List<CalrevioPrinter>) {
    lastUsedPrinter = lastUsedPrinter
    calrevioPrinter.clear()
    calrevioPrinter.addAll(response)
    calrevioSearchFinished = true
  }

  fun handleGetNetworkPrinterError(errorMessage: String) {
    //we just go with whatever else is available
    calrevioPrinter.clear()
    calrevioSearchFinished = true

    if (!isVisible) return

    setLastUsedPrinter(combineTwoLists(calrevioPrinter, wifiPrinter))
  }

  /**
   * The handlers skip all view work while the fragment is hidden, so this rebuilds the list, the
   * empty message and the last-used card from the stored data.
   */
  override fun onResume() {
    binding.tvSelectPrinterTitle.visibility = View.VISIBLE
    binding.rvDlgPrinterSelection.visibility = View.VISIBLE

    wifiPrinterRecyclerViewAdapter!!.setPrinterList(wifiPrinter, lastUsedPrinter)
    if (wifiPrinterRecyclerViewAdapter!!.itemCount > 0) {
      binding.tvSelectPrinterTitle.visibility = View.VISIBLE
      binding.rvDlgPrinterSelection.visibility = View.VISIBLE
      binding.tvNoPrinterFound.visibility = View.GONE
    } else {
      binding.tvSelectPrinterTitle.visibility = View.GONE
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
}
