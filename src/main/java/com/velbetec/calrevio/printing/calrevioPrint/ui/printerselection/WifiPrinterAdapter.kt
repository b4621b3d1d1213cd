/*
 * Binds found Wi-Fi printers to list rows: createItemViewHolder inflates a row and hands it the
 * click listener given to the constructor, and bindItemViewHolder fills that row from the entry at
 * the same position in models. updatePrinters replaces the list through setItemList with the NAME
 * sort parameter. getWifiPrinter reads from the same models, so a position stored on a row
 * resolves to the printer that row shows.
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
import com.velbetec.calrevio.httplibrary.request.retrofit.model.WifiPrinter
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

/**
 * Adapter that handles all Wifi printers
 */
class WifiPrinterAdapter(private val mViewHolderOnClickListener: ViewHolderOnClickListener) :
    BasePrinterRecyclerViewAdapter() {
    /**
     * Also stores the position as the container's tag, and the row's click handler sends that tag
     * back. Both casts fail if models holds anything other than WifiPrinter, or if the holder is
     * of another type.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder")
        val printer = models[position] as WifiPrinter
        val wifiPrinterViewHolder = holder as WifiPrinterViewHolder
        wifiPrinterViewHolder.model = printer

        // Set holder's position
        wifiPrinterViewHolder.itemContainer.setTag(position)
        wifiPrinterViewHolder.nameText.text = printer.name
        wifiPrinterViewHolder.nameText.visibility = View.VISIBLE
        // A null address and an empty one both hide the field, so a reused row never keeps showing
        // a previous printer's address.
        if (printer.ipAddress == null || printer.ipAddress!!.isEmpty()) {
            wifiPrinterViewHolder.ipAddressText.visibility = View.GONE
        } else {
            wifiPrinterViewHolder.ipAddressText.text = printer.ipAddress
            wifiPrinterViewHolder.ipAddressText.visibility = View.VISIBLE
        }
        wifiPrinterViewHolder.iconImage.setImageResource(R.mipmap.ic_printer_white_24dp)
        wifiPrinterViewHolder.selected = false
        wifiPrinterViewHolder.iconImage.setContentDescription(
            App.context!!
                .getString(R.string.selectPrinterTextWithValue, printer.name)
        )
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d(TAG, "onCreateViewHolder")
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_default_printer_button, parent, false)
        return WifiPrinterViewHolder(itemView, mViewHolderOnClickListener)
    }

    fun getWifiPrinter(position: Int): WifiPrinter {
        return models[position] as WifiPrinter
    }

    @Synchronized
    fun updatePrinters(printerList: List<WifiPrinter>) {
        setItemList(printerList, BaseModel.SortParameter.NAME)
    }

    companion object {
        val TAG = WifiPrinterAdapter::class.java.simpleName
    }
}
