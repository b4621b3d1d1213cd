/*
 * Shows a list that mixes manufacturer header rows and model rows, with at most one model selected
 * at a time. Each row's view holder reports a tap as an ItemClickEvent to this adapter's onClick.
 * onClick toggles the selection by model id, updates the selection icon on every holder the
 * adapter has collected, and then passes the event on to the outer listener. Binding chooses the
 * header layout or the model layout by whether the item has a model.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection


import com.velbetec.calrevio.R
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.printing.Manufacturer
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.BasePrinterRecyclerViewAdapter

class ManufacturerSearchAdapter(private var listener: ViewHolderOnClickListener) :
    BasePrinterRecyclerViewAdapter(), ViewHolderOnClickListener {

    /**
     * The one selected model, or null when nothing is selected; onClick sets it and
     * bindItemViewHolder reads it.
     */
    private var selectedModel: Model? = null

    override fun onLongClick(event: Any?) {}

    override fun onClick(event: Any?) {
        if (event is ManufacturerSearchViewHolder.ItemClickEvent) {
            val item = getItem(event.position)
            val model = item.model
            // A manufacturer row leaves the selection as it is, but its event is still passed to
            // the outer listener below.
            if (model != null) {
                // clicking the selected model again clears the selection
                selectedModel = if (selectedModel == null) {
                    model
                } else {
                    if (model.id == selectedModel!!.id) {
                        null
                    } else {
                        model
                    }
                }

                // Updates the rows already on screen without rebinding them: only the holder whose
                // modelId equals the new selection's id shows the icon.
                holders.forEach { manufacturerViewHolder ->
                    manufacturerViewHolder as ManufacturerSearchViewHolder
                    if (selectedModel == null) {
                        manufacturerViewHolder.selectedIcon.visibility = View.INVISIBLE
                    } else {
                        if (manufacturerViewHolder.modelId != null && manufacturerViewHolder.modelId == selectedModel!!.id) {
                            manufacturerViewHolder.selectedIcon.visibility = View.VISIBLE
                        } else {
                            manufacturerViewHolder.selectedIcon.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            listener.onClick(event)
        }
    }

    fun getItem(position: Int): ManufacturerSearchItem {
        // The cast throws ClassCastException if the base list holds anything other than a
        // ManufacturerSearchItem.
        return models[position] as ManufacturerSearchItem
    }

    override fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        Log.d(TAG, "onCreateViewHolder")
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_manufacturer_search, parent, false)
        // The adapter passes itself as the click listener, so taps go through the selection logic
        // in onClick before they reach the outer listener.
        return ManufacturerSearchViewHolder(itemView!!, this)
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        holder as ManufacturerSearchViewHolder
        holder.model = item
        // The holder's click handler reads this tag back as the row position.
        holder.itemView.tag = position

        if (item.model == null) {
            holder.manufacturerText.text = item.manufacturer.manufacturer
            holder.manufacturerText.visibility = View.VISIBLE
            holder.modelText.visibility = View.GONE
            holder.separator.visibility = View.VISIBLE
            holder.expandIcon.visibility = View.VISIBLE
            holder.selectedIcon.visibility = View.INVISIBLE
            // A null modelId means a header row never matches the selection in the onClick refresh
            // loop.
            holder.modelId = null
            holder.expandIcon.contentDescription = App.context!!.getString(
                R.string.manufacturer_accessibility,
                item.manufacturer.manufacturer
            )
        } else {
            if (selectedModel == null) {
                holder.selectedIcon.visibility = View.INVISIBLE
            } else {
                // At bind time the match is made on model name and driver, whereas onClick matches
                // on id.
                if (item.model!!.model == selectedModel!!.model
                    && item.model!!.driver == selectedModel!!.driver
                ) {
                    holder.selectedIcon.visibility = View.VISIBLE
                    holder.selectedIcon.contentDescription = App.context!!.getString(
                        R.string.model_accessibility,
                        item.model!!.model
                    )
                } else {
                    holder.selectedIcon.visibility = View.INVISIBLE
                }
            }

            // The id is stored so that onClick can match this holder later without looking the
            // item up again.
            holder.modelId = item.model!!.id
            holder.modelText.text = item.model!!.model
            holder.manufacturerText.visibility = View.GONE
            holder.modelText.visibility = View.VISIBLE
            holder.separator.visibility = View.GONE
            holder.expandIcon.visibility = View.GONE
        }

        // The base class collects holders here so that onClick can reach rows that are already
        // bound.
        holders.add(holder)
    }

    /**
     * The lock is this adapter instance, so list submissions from different threads run one at a
     * time.
     */
    @Synchronized
    fun submitManufacturers(manufacturerList: MutableList<ManufacturerSearchItem>) {
        // Hands the list to the base class with the NAME sort parameter.
        setItemList(
            manufacturerList,
            BaseModel.SortParameter.NAME
        )
    }

    companion object {
        val TAG: String = ManufacturerSearchAdapter::class.java.simpleName
    }
}
