/*
 * Looks up the row's child views once, when the holder is made, and forwards clicks on the row to
 * the listener. The click carries the position the adapter stored in the row's tag.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class NetworkPrinterViewHolder(itemView: View, viewHolderOnClickListener: ViewHolderOnClickListener) :
    PrinterViewHolder2(itemView) {
    /**
     * Each `!!` throws while the holder is built if the inflated layout lacks that id.
     */
    val listItemView: View = itemView.findViewById<View>(R.id.printer_list_view)!!
    val nameView: TextView = itemView.findViewById<TextView>(R.id.printer_list_name)!!
    val locationView: TextView = itemView.findViewById<TextView>(R.id.printer_list_location)!!
    val iconView: ImageView = itemView.findViewById<ImageView>(R.id.printer_list_icon)!!

    init {
        listItemView.setOnClickListener { view -> onItemClick(viewHolderOnClickListener, view) }
    }

    /**
     * click call back method, passes the position stored in the view's tag
     */
    private fun onItemClick(viewHolderOnClickListener: ViewHolderOnClickListener, view: View?) {
        // The tag is read when the click happens, so it carries the position from the most recent
        // bind.
        viewHolderOnClickListener.onClick(listItemView.tag)
    }
}
