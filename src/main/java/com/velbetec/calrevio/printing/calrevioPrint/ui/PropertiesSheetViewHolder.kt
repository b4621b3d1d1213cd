package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.ui.PropertiesSheetFragment.Companion.PropertyItem

class PropertiesSheetViewHolder(
    itemView: View,
    propertiesSheetAdapterViewHolderOnClickListener: PrinterPropertiesAdapter.ItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    val container: ConstraintLayout
    val titleView: TextView
    val radioButton: RadioButton

    var item: PropertyItem? = null
    /**
     * Payload passed to the click listener. The fragment acts only on this type.
     */
    internal inner class ItemSelection(val item: PropertyItem?, val isChecked: Boolean)

    init {
        container = itemView.findViewById<ConstraintLayout>(R.id.properties_container)!!
        titleView = itemView.findViewById<TextView>(R.id.item_title)!!
        radioButton = itemView.findViewById<RadioButton>(R.id.radioButton)!!

        /**
         * The item and radio state are read when the click happens, so the listener gets the last
         * bound item, which may still be null.
         */
        container.setOnClickListener { view ->
            propertiesSheetAdapterViewHolderOnClickListener.onClick(ItemSelection(item, radioButton.isChecked))
        }
    }
}
