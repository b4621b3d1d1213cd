/*
 * Holds the views of one printer row. A tap on its container becomes a ClickEvent carrying the
 * container's tag, which the adapter sets to the row's position, and that event goes to the
 * listener passed to the constructor.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class WifiPrinterViewHolder internal constructor(
    itemView: View,
    viewHolderOnClickListener: ViewHolderOnClickListener
) :
    PrinterViewHolder2(itemView) {
    val itemContainer: View
    val nameText: TextView
    val ipAddressText: TextView
    val iconImage: ImageView
    var selected: Boolean = false

    inner class ClickEvent(val response: Any)

    init {
        /**
         * Each lookup uses !!, so a layout missing any of these ids fails when the holder is
         * created.
         */
        itemContainer = itemView.findViewById<View>(R.id.printerItemContainer)!!
        nameText = itemView.findViewById<TextView>(R.id.name_textview)!!
        ipAddressText = itemView.findViewById<TextView>(R.id.serialnumber_textview)!!
        iconImage = itemView.findViewById<ImageView>(R.id.default_printer_icon)!!
        itemContainer.setOnClickListener { v: View? ->
            val tag = itemContainer.tag
            viewHolderOnClickListener.onClick(ClickEvent(tag))
        }
    }
}
