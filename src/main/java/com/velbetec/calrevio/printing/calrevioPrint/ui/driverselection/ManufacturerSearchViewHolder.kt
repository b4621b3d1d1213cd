package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection


import com.velbetec.calrevio.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import callback.OnItemClickListener
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterViewHolder2

class ManufacturerSearchViewHolder(
    itemView: View,
    viewHolderOnClickListener: OnItemClickListener
) : PrinterViewHolder2(itemView) {
    /**
     * This is the inner item_view, not the root passed to the constructor. Both the click listener
     * and the position tag live on this view.
     */
    internal val itemView: View = itemView.findViewById(R.id.item_view)
    internal val manufacturerText: TextView = itemView.findViewById(R.id.manufacturer)
    internal val modelText: TextView = itemView.findViewById(R.id.model)
    internal val separator: View = itemView.findViewById(R.id.manufacturer_list_divider)
    internal val expandIcon: ImageView = itemView.findViewById(R.id.expand_icon)
    internal val selectedIcon: ImageView = itemView.findViewById(R.id.selected_icon)
    var modelId: String? = null

    // the adapter stores the bound position in the item view's tag
    private fun handleItemClick(
        listener: OnItemClickListener,
        holder: ManufacturerSearchViewHolder,
        v: View
    ) {
        // The tag is set in onBindViewHolder, which runs before the row can be clicked.
        listener.onItemClick(ItemClickEvent(holder.itemView.tag as Int))

    }

    /**
     * An inner class, so every event keeps a reference to its holder.
     */
    inner class ItemClickEvent(val position: Int)

    init {
        this.itemView.setOnClickListener { v ->
            handleItemClick(
                viewHolderOnClickListener,
                this,
                v
            )
        }
    }
}
