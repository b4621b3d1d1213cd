/*
 * Binds the base adapter's models into printer rows, choosing the icon and secondary text by
 * printer type. Rows are created as PrinterViewHolder, which forwards taps to the listener given
 * in the constructor. updatePrinters replaces the list through the base class's setItemList,
 * sorted by name.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection


import com.velbetec.calrevio.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AbstractPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.httplibrary.request.retrofit.model.CalrevioPrinter
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter

class AbstractPrinterRecyclerViewAdapter
    (private val mViewHolderOnClickListener: ViewHolderOnClickListener) : BasePrinterRecyclerViewAdapter() {
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Every recycled row calls the listener's onLongClick(true).
        mViewHolderOnClickListener.onLongClick(true)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every model must be an AbstractPrinter, or this cast throws.
        val printer = models[position] as AbstractPrinter

        val vh = holder as PrinterViewHolder
        // The holder keeps the model so its click handler reports this row's printer.
        vh.model = printer

        if (printer is CalrevioPrinter) {
            vh.nameText.text = printer.name
            vh.nameText.visibility = View.VISIBLE

            vh.icon.setImageResource(R.drawable.cloud_printer_icon)
            // App.context must be set; the description is formatted with the printer's name.
            vh.icon.contentDescription = App.context!!
                .getString(R.string.cloud_printer_icon, printer.name)

            // A null or empty location hides the second line, so the row shows only the name.
            if (printer.location != null && !printer.location!!.isEmpty()) {
                vh.locationText.text = printer.location
                vh.locationText.visibility = View.VISIBLE
            } else {
                vh.locationText.visibility = View.GONE
            }
        } else if (printer is WifiPrinter) {
            vh.nameText.text = printer.name
            vh.nameText.visibility = View.VISIBLE
            vh.icon.setImageResource(R.drawable.wifi_printer_icon)
            // For WiFi printers the IP address fills the second line.
            if (printer.ipAddress != null && !printer.ipAddress!!.isEmpty()) {
                vh.locationText.text = printer.ipAddress
                vh.locationText.visibility = View.VISIBLE
            } else {
                vh.locationText.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return models.size
    }

    fun getPrinterAt(position: Int): AbstractPrinter {
        // Same cast as in binding; the position must be within models.
        return models[position] as AbstractPrinter
    }


    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.printer_list_row_layout, parent, false)

        return PrinterViewHolder(view, mViewHolderOnClickListener)
    }

    /**
     * safely update the underlying data and the ui
     *
     * @param printerList
     */
    @Synchronized
    fun updatePrinters(printerList: List<AbstractPrinter>) {
        // Synchronized on the adapter, so concurrent calls run one at a time; the base class
        // applies the name sort.
        setItemList(printerList, BaseModel.SortParameter.NAME)
    }

    companion object {
        val TAG: String = AbstractPrinterRecyclerViewAdapter::class.java.simpleName
    }
}
