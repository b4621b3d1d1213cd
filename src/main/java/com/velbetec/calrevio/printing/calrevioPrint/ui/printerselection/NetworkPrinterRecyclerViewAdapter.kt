/*
 * Lists calrevio printers sorted by name, leaving out the last-used printer when that printer is a
 * calrevio one. `setPrinterList` is the only way to replace the items, and it always filters,
 * sorts and then redraws every row. Each row view is tagged with its position, and `getItem` maps
 * such a position back to the printer.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.util.GenericUtils
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class NetworkPrinterRecyclerViewAdapter(
        context: Context?,
        private val mViewHolderOnClickListener: ViewHolderOnClickListener
) : RecyclerView.Adapter<NetworkPrinterViewHolder>() {
    /**
     * Only `setPrinterList` can assign this list, so it is always in name order.
     */
    var allItems: List<CalrevioPrinter> = emptyList()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NetworkPrinterViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.prt_list_row_abstract_printer, parent, false)
        return NetworkPrinterViewHolder(v, mViewHolderOnClickListener)
    }

    override fun onBindViewHolder(holder: NetworkPrinterViewHolder, position: Int) {
        val printer = allItems[position]
        // The tag is the position in `allItems` at bind time, which is the index `getItem`
        // expects.
        holder.listItemView.tag = position

        holder.iconView.contentDescription = App.context!!.getString(
            R.string.accessibility_ic_choose_printer,
            printer.name
        )

        // Rows are recycled, so each branch sets both views' visibility explicitly. A null or
        // empty location hides the location line and shows the name alone.
        if (printer.location.isNullOrEmpty()) {

            holder.nameView.text = printer.name
            holder.nameView.visibility = View.VISIBLE
            holder.locationView.visibility = View.GONE
            holder.iconView.setImageResource(R.drawable.ic_print)
        } else {

            holder.nameView.text = printer.name
            holder.locationView.text = printer.location
            holder.nameView.visibility = View.VISIBLE
            holder.locationView.visibility = View.VISIBLE
            holder.iconView.setImageResource(R.drawable.ic_print)
        }
    }

    override fun getItemCount(): Int {
        return allItems.size
    }

    fun setPrinterList(printerList: List<CalrevioPrinter>, lastUsedPrinter: AbstractPrinter?) {
        // Only an calrevio last-used printer is removed, matched by id. Example: [B, A(id 1), C] with
        // last used id 1 gives [B, C].
        if (lastUsedPrinter != null && lastUsedPrinter is CalrevioPrinter) {
            allItems = printerList.filter { it.id != lastUsedPrinter.id }
        } else {
            allItems = printerList
        }
        // Sorting happens after filtering, and `sortedBy` is stable: [C, B1, A, B2] becomes [A,
        // B1, B2, C], with the equal names keeping their order.
        allItems = allItems.sortedBy { it.name }
        // The whole list is redrawn because filtering and sorting can move any row.
        this.notifyDataSetChanged()
    }

    /**
     * `pos` must be in 0 until `itemCount`; any other value throws `IndexOutOfBoundsException`.
     */
    fun getItem(pos: Int): CalrevioPrinter {
        return allItems[pos]
    }

    companion object {
        val TAG: String = GenericUtils.tag(NetworkPrinterRecyclerViewAdapter::class.java)
    }
}
