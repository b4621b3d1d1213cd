/*
 * Row holder for the printer list: it looks up the container, name, secondary text and icon views
 * once at construction. A tap on the container sends the holder's current model to the listener.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection


import com.velbetec.calrevio.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class PrinterViewHolder(itemView: View, viewHolderOnClickListener: ViewHolderOnClickListener) :
    PrinterViewHolder2(itemView) {
    val container: View
    val nameText: TextView
    val locationText: TextView
    val icon: ImageView

    init {
        container = itemView.findViewById<View>(R.id.container)!!
        nameText = itemView.findViewById<TextView>(R.id.textView)!!
        locationText = itemView.findViewById<TextView>(R.id.locationText)!!
        icon = itemView.findViewById<ImageView>(R.id.icon)!!
        // The model is read at tap time, so the click reports whatever printer was bound last.
        container.setOnClickListener { v: View? ->
            viewHolderOnClickListener.onClick(this.model)
        }
    }
}
