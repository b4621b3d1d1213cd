/*
 * Lists printer manufacturers by name and keeps no selection state of its own. Binding copies a
 * Manufacturer's name into a ManufacturerViewHolder, stores the row position in the container's
 * tag and sets an accessibility description. The holder reports clicks straight to the listener
 * given at construction, as a Selection that carries that tag. manufacturerAt turns such a
 * position back into its Manufacturer, and setManufacturerList removes up to two names before
 * handing the rest to the base class.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.BasePrinterRecyclerViewAdapter
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class ManufacturerRecyclerViewAdapter(
    private var onItemClickListener: ViewHolderOnClickListener
) : BasePrinterRecyclerViewAdapter() {

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val manufacturer = models[position] as Manufacturer

        (holder as ManufacturerViewHolder).apply {
            model = manufacturer
            // ManufacturerViewHolder reads this tag on click, so the position in each Selection is
            // the one from the latest bind.
            container.tag = position

            title.text = manufacturer.manufacturer
            icon.contentDescription =
                App.context!!.getString(R.string.accessibility_printer_manufacturer,
                    manufacturer.manufacturer)
        }
        holders.add(holder)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView: View = inflater.inflate(R.layout.item_manufacturer_driver, parent, false)
        // The outer listener is handed over directly, so clicks on these rows never pass through
        // this adapter.
        return ManufacturerViewHolder(itemView, onItemClickListener)
    }

    fun manufacturerAt(position: Int): Manufacturer {
        // This throws ClassCastException if the item at that position is not a Manufacturer.
        return models[position] as Manufacturer
    }

    /**
     * Applies a given list of manufacturers to the adapter. Manufacturers named {excludeFirst} or
     * {excludeSecond} will explicitly be excluded from the set of manufacturers to be shown.
     *
     * @param manufacturerList Manufacturers to be applied
     * @param excludeFirst Excluded manufacturer name
     * @param excludeSecond Excluded manufacturer name
     */
    fun setManufacturerList(manufacturerList: List<Manufacturer>, excludeFirst: String?, excludeSecond: String?) {
        // Entries named excludeFirst are removed here and those named excludeSecond by the filter
        // below; a null name excludes only entries whose name is also null.
        val manufacturers = ArrayList<Manufacturer>()
        for (manufacturer in manufacturerList) {
            if (manufacturer.manufacturer != excludeFirst) {
                manufacturers.add(manufacturer)
            }
        }
        val manufacturersFiltered = manufacturers.filter { it.manufacturer != excludeSecond }
        /* sort items by name */
        this.setItemList(manufacturersFiltered, BaseModel.SortParameter.NAME)
    }

    companion object {
        val TAG = ManufacturerRecyclerViewAdapter::class.java.simpleName
    }
}
