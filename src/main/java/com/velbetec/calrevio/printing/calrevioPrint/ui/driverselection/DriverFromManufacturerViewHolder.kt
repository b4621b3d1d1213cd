/*
 * Holds the views of one driver row and reports clicks on its container as an ItemSelection that
 * wraps the Model bound to the row.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterViewHolder2
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class DriverFromManufacturerViewHolder(
    itemView: View,
    viewHolderOnClickListener: ViewHolderOnClickListener
) : PrinterViewHolder2(itemView) {

    /**
     * These !! lookups throw during construction if the inflated layout lacks any of these ids.
     */
    val container: View = itemView.findViewById<View>(R.id.driver_item_container)!!
    val modelText: TextView = itemView.findViewById<TextView>(R.id.text_printer)!!
    val driverText: TextView = itemView.findViewById<TextView>(R.id.text_driver)!!
    val selectedIcon: ImageView = itemView.findViewById<ImageView>(R.id.image_selected)!!

    init {
        container.setOnClickListener {
            // The model is set during binding, so a click on a row that was never bound throws
            // here.
            viewHolderOnClickListener.onClick(ItemSelection(model!!))
        }
    }

    inner class ItemSelection(val selectedItem: BaseModel)
}
