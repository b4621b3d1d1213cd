/*
 * Holds the views of one manufacturer row and reports a click as a Selection that carries the
 * position stored in the container's tag.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterViewHolder2
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class ManufacturerViewHolder(
    itemView: View,
    viewHolderOnClickListener: ViewHolderOnClickListener
) : PrinterViewHolder2(itemView) {

    val container: View = itemView.findViewById<View>(R.id.item_container)!!
    val title: TextView = itemView.findViewById<TextView>(R.id.text_title)!!
    val icon: ImageView = itemView.findViewById<ImageView>(R.id.image_manufacturer)!!

    init {
        container.setOnClickListener {
            // The tag is cast to Int, so a click that comes before binding has set the tag fails
            // here.
            viewHolderOnClickListener.onClick(Selection(container.tag as Int))
        }
    }

    inner class Selection(val position: Int)
}
