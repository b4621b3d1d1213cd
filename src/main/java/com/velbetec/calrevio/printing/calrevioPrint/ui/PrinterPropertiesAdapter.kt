/*
 * Shows PropertyItem entries as titled radio rows and lets the owner select or clear every row at
 * once. It keeps a list of the holders currently bound, adding them in onBindViewHolder and
 * dropping them in onViewRecycled. selectAll and deselectAll use that list to update the items and
 * buttons directly and then request a rebind. Each created view holder gets the ItemClickListener
 * passed in.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.ui.PropertiesSheetFragment.Companion.PropertyItem

class PrinterPropertiesAdapter(private val printerPropertiesList: List<PropertyItem>,
                               private var propertiesSheetAdapterViewHolderOnClickListener: ItemClickListener) :
    RecyclerView.Adapter<PropertiesSheetViewHolder?>() {

    /**
     * Holds the holders currently showing an item. The contains check stops a rebound holder from
     * being listed twice.
     */
    private var boundHolders: MutableList<PropertiesSheetViewHolder> = ArrayList()

    override fun onBindViewHolder(holder: PropertiesSheetViewHolder, position: Int) {
        if (!boundHolders.contains(holder)) boundHolders.add(holder)
        holder.item = printerPropertiesList[position]
        // A string resource id takes precedence over the name, and a null name shows as an empty
        // title.
        if (holder.item!!.resourceId != null) {
            holder.titleView.text = App.context!!.getString(holder.item!!.resourceId!!)
        } else {
            holder.titleView.text = holder.item!!.name.let { it ?: "" }
        }
        // The radio state always comes from the item, which selectAll and deselectAll update
        // along with the button.
        holder.radioButton.isChecked = holder.item!!.selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropertiesSheetViewHolder {
        return PropertiesSheetViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.printerproperties_item, parent, false),
            propertiesSheetAdapterViewHolderOnClickListener)
    }

    override fun onViewRecycled(holder: PropertiesSheetViewHolder) {
        super.onViewRecycled(holder)
        boundHolders.remove(holder)
    }

    override fun getItemCount(): Int {
        return printerPropertiesList.size
    }

    /**
     * Handed to every view holder created here, so a row click reaches the owner with an untyped
     * value.
     */
    interface ItemClickListener {
        fun onClick(item: Any?)
    }

    /**
     * Only items in currently bound holders change. Items whose rows aren't bound keep their
     * current selected flag.
     */
    fun selectAll() {
        boundHolders.forEach { holder ->
            holder.item?.let {
                it.selected = true
                holder.radioButton.isChecked = true
                // notify the adapter about this holder's position
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    /**
     * Mirrors selectAll with false, under the same rule that only bound holders are reached.
     */
    fun deselectAll() {
        boundHolders.forEach { holder ->
            holder.item?.let {
                it.selected = false
                holder.radioButton.isChecked = false
                // notify the adapter about this holder's position
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        private val TAG = PrinterPropertiesAdapter::class.java.simpleName
    }
}
