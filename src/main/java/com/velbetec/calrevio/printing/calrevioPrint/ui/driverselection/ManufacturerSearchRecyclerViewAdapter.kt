/*
 * Shows a flat list in which each row is either a manufacturer header or one of its models, and
 * tracks at most one selected model. Rows are bound from manufacturerSearchItems, which
 * setManufacturerSearchList replaces as a whole. Each bound holder is kept in viewHolderList until
 * it is recycled. Holders report clicks to this adapter, which toggles the selection, repaints the
 * selection icon on the kept holders without rebinding, then passes the event on to the
 * constructor's listener.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class ManufacturerSearchRecyclerViewAdapter(private val mViewHolderOnClickListener: ViewHolderOnClickListener) : RecyclerView.Adapter<ManufacturerSearchViewHolder?>(), ViewHolderOnClickListener {
    private var manufacturerSearchItems: MutableList<ManufacturerSearchItem> = mutableListOf()
    private var selectedModel : Model? = null
    /**
     * Holders that currently show data, so a click can change their icons directly; binding adds
     * to this list and recycling removes from it.
     */
    private var viewHolderList : MutableList<ManufacturerSearchViewHolder> = mutableListOf()

    companion object{
        val TAG = "ManufacturerSearchRecyclerViewAdapter"
    }

    /**
     * Data for one row: a null model marks a manufacturer header row, and a non-null model marks a
     * model row. It is rebuilt from a Parcel through CREATOR.
     */
    class ManufacturerSearchItem(var manufacturer: Manufacturer, var model: Model?) :
        Parcelable {
        /**
         * Reads the fields in the order writeToParcel wrote them. The manufacturer comes first and
         * must be present, since the !! throws on null. The model that follows may be null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable<Manufacturer>(Manufacturer::class.java.classLoader)!!,
            parcel.readParcelable<Model>(Model::class.java.classLoader)
        ){
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(manufacturer, flags)
            parcel.writeParcelable(model, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ManufacturerSearchItem> {
            override fun createFromParcel(parcel: Parcel): ManufacturerSearchItem {
                return ManufacturerSearchItem(parcel)
            }

            override fun newArray(size: Int): Array<ManufacturerSearchItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManufacturerSearchViewHolder {
        Log.d(TAG, "onCreateViewHolder")
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.manufacturer_search_recyclerview_item, parent, false)
        return ManufacturerSearchViewHolder(view, this)
    }

    override fun onBindViewHolder(
        holder: ManufacturerSearchViewHolder,
        position: Int
    ) {
        holder.itemView.tag = position

        // Header branch: clearing modelId keeps onClick's icon refresh from ever marking this row
        // as selected.
        if(manufacturerSearchItems[position].model == null){
            holder.manufacturerText.text = manufacturerSearchItems[position].manufacturer.manufacturer
            holder.manufacturerText.visibility = View.VISIBLE
            holder.modelText.visibility = View.GONE
            holder.separator.visibility = View.VISIBLE
            holder.expandIcon.visibility = View.VISIBLE
            holder.selectedIcon.visibility = View.INVISIBLE
            holder.modelId = null
            holder.expandIcon.contentDescription = App.context!!.getString(R.string.accessibility_ic_choose_manufacturer, manufacturerSearchItems[position].manufacturer.manufacturer)
        } else {
            if(selectedModel == null) {
                holder.selectedIcon.visibility = View.INVISIBLE
            } else {
                // On bind, a row counts as selected when its model name and driver equal the
                // selected model's. onClick matches by id instead.
                if(manufacturerSearchItems[position].model!!.model == selectedModel!!.model
                       && manufacturerSearchItems[position].model!!.driver == selectedModel!!.driver) {
                    holder.selectedIcon.visibility = View.VISIBLE
                    holder.selectedIcon.contentDescription = App.context!!.getString(R.string.accessibility_ic_selected_model, manufacturerSearchItems[position].model!!.model)
                } else {
                    holder.selectedIcon.visibility = View.INVISIBLE
                }
            }

            // modelId is the value onClick compares with the selected model's id.
            holder.modelId = manufacturerSearchItems[position].model!!.id
            holder.modelText.text = manufacturerSearchItems[position].model!!.model
            holder.manufacturerText.visibility = View.GONE
            holder.modelText.visibility = View.VISIBLE
            holder.separator.visibility = View.GONE
            holder.expandIcon.visibility = View.GONE
        }
        viewHolderList.add(holder)
    }

    override fun onViewRecycled(holder: ManufacturerSearchViewHolder) {
        super.onViewRecycled(holder)
        // A recycled holder is dropped so that later clicks no longer change its view.
        viewHolderList.remove(holder)
    }

    override fun getItemCount(): Int {
        return manufacturerSearchItems.size
    }

    fun getItem(position: Int): ManufacturerSearchItem {
        return manufacturerSearchItems[position]
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. selectedModel is kept across the reload.
     */
    fun setManufacturerSearchList(manufacturerList: List<ManufacturerSearchItem>) {
        manufacturerSearchItems.clear()
        manufacturerSearchItems.addAll(manufacturerList)
        notifyDataSetChanged()
    }

    /**
     * Toggles the selection on model rows. With nothing selected, clicking id 5 selects it.
     * Clicking id 5 again clears it. Clicking id 7 while 5 is selected moves the selection to 7.
     * Header clicks leave the selection alone but are still forwarded, and events of any other
     * type are ignored.
     */
    override fun onClick(response: Any) {
        if(response is ManufacturerSearchViewHolder.ItemClickEvent){

            val itemModel = manufacturerSearchItems[response.position].model
            if(itemModel != null){
                if(selectedModel == null){
                    selectedModel = itemModel
                } else if(itemModel.id == selectedModel!!.id) {
                    selectedModel = null
                } else {
                    selectedModel = itemModel
                }

                // Only holders still in viewHolderList are repainted here; other rows pick up the
                // selection the next time they are bound.
                viewHolderList.forEach {
                    if(selectedModel == null){
                        it.selectedIcon.visibility = View.INVISIBLE
                    } else if(it.modelId != null && it.modelId == selectedModel!!.id){
                        it.selectedIcon.visibility = View.VISIBLE
                    } else {
                        it.selectedIcon.visibility = View.INVISIBLE
                    }
                }
            }
            mViewHolderOnClickListener.onClick(response)
        }
    }

    /**
     * Long clicks reported by holders have no effect.
     */
    override fun onLongClick(response: Any) {
    }
}
