/*
 * Binds cloud printer models from the base adapter's `models` list into `NetworkPrinterViewHolder`
 * rows and routes row clicks to a listener supplied by the owner. `updatePrinters` replaces the
 * list through the base class's `setItemList`. Each bind stores the row's position in the row's
 * tag. The view holder sends that tag back on click, and the owner turns it into a printer with
 * `getPrinter`.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

/**
 * Adapter that displays the network printers.
 */
class NetworkPrinterAdapter
(mViewHolderOnClickListener: ViewHolderOnClickListener) :
    BasePrinterRecyclerViewAdapter() {
    // Given to every view holder that `createItemViewHolder` makes, so all rows report clicks to
    // the same listener.
    private val onClickListener: ViewHolderOnClickListener

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because `updatePrinters`, the only way to fill the list shown here,
        // supplies only `CalrevioPrinter` items.
        val printer = models[position] as CalrevioPrinter
        val viewHolder = holder as NetworkPrinterViewHolder
        viewHolder.model = printer
        // This is the bind-time position that a click later reports; `getPrinter` maps it back to
        // the model.
        viewHolder.listItemView.tag = position
        // `App.context` must be set before binding, or the `!!` throws a `NullPointerException`.
        viewHolder.iconView.contentDescription = App.context!!
            .getString(R.string.accessibility_printer_name_in_list, printer.name)
        // A null or empty location hides the location line, leaving only the name; for example,
        // location "" gives `locationView` GONE.
        if (printer.location == null || printer.location!!.isEmpty()) {
            viewHolder.nameView.text = printer.name
            viewHolder.nameView.visibility = View.VISIBLE
            viewHolder.locationView.visibility = View.GONE
            viewHolder.iconView.setImageResource(R.drawable.printer_gray)
        } else {
            viewHolder.nameView.text = printer.name
            viewHolder.locationView.text = printer.location
            viewHolder.nameView.visibility = View.VISIBLE
            viewHolder.locationView.visibility = View.VISIBLE
            viewHolder.iconView.setImageResource(R.drawable.printer_gray)
        }

        Log.d(TAG, "Add ViewHolder $position")
        // Records every bound holder in the base class's `holders` collection.
        holders.add(viewHolder)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // `attachToRoot` is false because the RecyclerView adds the row itself.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.printerselection_list_item, parent, false)
        return NetworkPrinterViewHolder(v, onClickListener)
    }

    fun getPrinter(position: Int): CalrevioPrinter {
        return models.get(position) as CalrevioPrinter
    }

    fun updatePrinters(printerList: List<CalrevioPrinter>) {
        // Passes NAME as the sort parameter to `setItemList`.
        setItemList(printerList, BaseModel.SortParameter.NAME)
    }

    companion object {
        val TAG = NetworkPrinterAdapter::class.java.simpleName
    }

    init {
        onClickListener = mViewHolderOnClickListener
    }
}
