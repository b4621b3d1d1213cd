/*
 * Lists Wi-Fi printers in a RecyclerView, one row per printer with its name, an optional IP
 * address and a Wi-Fi icon. setPrinterList is the only code that replaces the items: it drops the
 * last-used printer, sorts by name and redraws the whole list. Each row's container is tagged with
 * its position, so the shared click listener can map a tap back through getItem.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.httplibrary.util.GenericUtils
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class WifiPrinterRecyclerViewAdapter(
    private val mViewHolderOnClickListener: ViewHolderOnClickListener
) : RecyclerView.Adapter<WifiPrinterViewHolder>() {
    var allItems: List<WifiPrinter> = emptyList()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiPrinterViewHolder {
        Log.d(TAG, "onCreateViewHolder")
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.prt_list_row_abstract_printer, parent, false)
        return WifiPrinterViewHolder(view, mViewHolderOnClickListener)
    }

    override fun onBindViewHolder(holder: WifiPrinterViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder")
        val currentPrinter = allItems[position]
        holder.itemContainer.tag = position
        holder.nameText.text = currentPrinter.name
        holder.nameText.visibility = View.VISIBLE
        val ip = currentPrinter.ipAddress
        // A null or empty address hides the IP line rather than showing a blank one.
        if (ip == null || ip.isEmpty()) {
            holder.ipAddressText.visibility = View.GONE
        } else {
            holder.ipAddressText.text = currentPrinter.ipAddress
            holder.ipAddressText.visibility = View.VISIBLE
        }
        holder.iconImage
            .setImageResource(R.drawable.ic_wifi)
        // Rows are reused, so the selection flag is cleared on every bind.
        holder.selected = false
        holder.iconImage.contentDescription = App.context!!.getString(
            R.string.accessibility_ic_choose_printer,
            currentPrinter.name
        )
    }

    override fun getItemCount(): Int {
        return allItems.size
    }

    fun getItem(position: Int): WifiPrinter {
        return allItems[position]
    }

    fun setPrinterList(printerList: List<WifiPrinter>, lastUsedPrinter: AbstractPrinter?) {
        // Example: printers [Office id 1, Lab id 2] with a last-used WifiPrinter of id 2 leave
        // [Office]. A last-used printer of another type keeps the full list.
        if (lastUsedPrinter != null && lastUsedPrinter is WifiPrinter) {
            allItems = printerList.filterNot { printer -> printer.id == lastUsedPrinter.id }
        } else {
            allItems = printerList
        }

        allItems = allItems.sortedBy { printer: WifiPrinter -> printer.name }
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged()
    }


    companion object {
        val TAG = GenericUtils.tag(
            WifiPrinterRecyclerViewAdapter::class.java
        )
    }
}
