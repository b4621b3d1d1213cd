/*
 * Looks up the views of one manufacturer or model row once, and turns a tap on the row into an
 * ItemClickEvent that carries the row's position. The event goes to the listener given at
 * construction. The adapter fills in the views and modelId when it binds a row, and reads modelId
 * back when it refreshes the selection icons.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection


import com.velbetec.calrevio.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterViewHolder2

class ManufacturerSearchViewHolder(
    itemView: View,
    viewHolderOnClickListener: ViewHolderOnClickListener
) : PrinterViewHolder2(itemView) {
    /**
     * This field hides the inherited itemView: it is the child view with id item_view, and both
     * the click listener and the adapter's position tag use it.
     */
    internal val itemView: View = itemView.findViewById<View>(R.id.item_view)!!
    internal val manufacturerText: TextView = itemView.findViewById<TextView>(R.id.manufacturer)!!
    internal val modelText: TextView = itemView.findViewById<TextView>(R.id.model)!!
    internal val separator: View = itemView.findViewById<View>(R.id.manufacturer_list_divider)!!
    internal val expandIcon: ImageView = itemView.findViewById<ImageView>(R.id.expand_icon)!!
    internal val selectedIcon: ImageView = itemView.findViewById<ImageView>(R.id.selected_icon)!!
    /**
     * Null for manufacturer rows; for model rows it holds the model's id.
     */
    var modelId: String? = null

    // the adapter stores the bound position in the item view's tag
    private fun handleItemClick(
        listener: ViewHolderOnClickListener,
        holder: ManufacturerSearchViewHolder,
        v: View
    ) {
        // The Int cast throws if the row was never bound and the tag was never set.
        listener.onClick(ItemClickEvent(holder.itemView.tag as Int))

    }

    inner class ItemClickEvent(val position: Int)

    /**
     * This runs after the property initializers above, so the item_view child has already been
     * found.
     */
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
