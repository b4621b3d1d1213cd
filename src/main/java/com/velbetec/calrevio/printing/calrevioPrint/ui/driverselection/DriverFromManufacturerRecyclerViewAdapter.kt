/*
 * Lists printer models with their drivers and keeps at most one entry marked as selected. Binding
 * fills a DriverFromManufacturerViewHolder and shows the check icon only on the selected row. Row
 * clicks come back to this adapter, which toggles the selection, updates the icon on each holder
 * recorded in holders, then forwards the click to the listener given at construction.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.driverselection

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.printing.Model
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.BasePrinterRecyclerViewAdapter
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener

class DriverFromManufacturerRecyclerViewAdapter(
    private var onItemClickListener: ViewHolderOnClickListener
) : BasePrinterRecyclerViewAdapter(), ViewHolderOnClickListener {

    /**
     * The marked entry, or null when nothing is marked; it is read on every bind so that recycled
     * rows show the right icon.
     */
    private var selectedModel: Model? = null

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = models[position] as Model

        (holder as DriverFromManufacturerViewHolder).apply {
            this.model = model
            container.tag = position

            modelText.text = model.model
            driverText.text = model.driver
            if (selectedModel == null) {
                selectedIcon.visibility = View.GONE
            } else {
                // An entry counts as selected only when both its name and its driver match; the
                // accessibility text is set only here, at bind time.
                if (model.model == selectedModel!!.model && model.driver == selectedModel!!.driver) {
                    selectedIcon.visibility = View.VISIBLE
                    selectedIcon.contentDescription =
                        App.context!!.getString(R.string.driver_selection_selected_accessibility_info,
                            model.model)
                } else {
                    selectedIcon.visibility = View.GONE
                }
            }
        }
        // Holders are recorded here so that later selection changes can update visible rows
        // without a rebind.
        holders.add(holder)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView: View = inflater.inflate(R.layout.item_single_line_printer, parent, false)
        // The adapter itself is the holder's listener, so clicks reach onClick below before the
        // outer listener sees them.
        return DriverFromManufacturerViewHolder(itemView, this)
    }

    override fun onClick(o: Any?) {
        when (o) {
            is DriverFromManufacturerViewHolder.ItemSelection -> {
                val model = o.selectedItem as Model
                // The selection toggles by id: with nothing selected, clicking A selects A;
                // clicking A again clears it; clicking B then moves the selection to B.
                if (selectedModel == null) {
                    selectedModel = model
                } else {
                    selectedModel = if (model.id == selectedModel!!.id) {
                        null
                    } else {
                        model
                    }
                }

                // A local val can be smart-cast to non-null in the branch below, while the mutable
                // property cannot.
                val updatedSelectedModel = selectedModel
                holders.forEach {
                    (it as DriverFromManufacturerViewHolder).apply {
                        if (updatedSelectedModel == null) {
                            selectedIcon.visibility = View.GONE
                        } else {
                            // Rows are matched by the text they show, using the same
                            // name-and-driver rule as binding.
                            if (driverText.text == updatedSelectedModel.driver && modelText.text == updatedSelectedModel.model) {
                                selectedIcon.visibility = View.VISIBLE
                            } else {
                                selectedIcon.visibility = View.GONE
                            }
                        }
                    }
                }

                // The click is forwarded after the icons change, even when it cleared the
                // selection; click objects of other types are ignored.
                onItemClickListener.onClick(o)
            }
        }
    }

    override fun onLongClick(o: Any?) {}

    /**
     * Only the holders recorded in holders get their icon hidden, and no rebind is requested.
     */
    fun clearSelection() {
        selectedModel = null
        holders.forEach {
            (it as DriverFromManufacturerViewHolder).selectedIcon.visibility = View.GONE
        }
    }

    fun modelAt(position: Int): Model {
        return models[position] as Model
    }

    /**
     * Applies a given list of models to the adapter. Models named {excludeFirst} or
     * {excludeSecond} will explicitly be excluded from the set of models to be shown.
     *
     * @param modelList Models to be shown
     * @param excludeFirst Excluded model name
     * @param excludeSecond Excluded model name
     */
    fun setModelList(modelList: List<Model>, excludeFirst: String?, excludeSecond: String?) {
        Log.d(TAG, "setModelList")
        // Entries named excludeFirst are removed here and those named excludeSecond by the filter
        // below; a null name excludes only entries whose name is also null.
        val models = ArrayList<Model>()
        for (model in modelList) {
            if (model.model != excludeFirst) {
                models.add(model)
            }
        }
        val modelsFiltered = models.filter {
            it.model != excludeSecond
        }
        /* sort items by name */
        this.setItemList(modelsFiltered, BaseModel.SortParameter.NAME)
    }

    /**
     * This matches on identifier, not on id as onClick does; when nothing matches, the selection
     * is cleared and every recorded icon is hidden.
     */
    fun selectModel(modelId: String) {
        selectedModel = models.firstOrNull {
            it.identifier == modelId
        } as Model?

        holders.forEach {
            (it as DriverFromManufacturerViewHolder).apply {
                if (selectedModel == null) {
                    selectedIcon.visibility = View.GONE
                } else {
                    if (driverText.text == selectedModel!!.driver && modelText.text == selectedModel!!.model) {
                        selectedIcon.visibility = View.VISIBLE
                    } else {
                        selectedIcon.visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        val TAG = DriverFromManufacturerRecyclerViewAdapter::class.java.simpleName
    }

}
