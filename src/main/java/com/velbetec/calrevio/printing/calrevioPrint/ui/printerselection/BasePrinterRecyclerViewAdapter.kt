/*
 * Keeps a list of BaseModel items in step with a RecyclerView by comparing each new list with the
 * current one by identifier. setItemList first drops items missing from the new list, then updates
 * matching items in place and inserts new ones at a sorted position, sending one notify call per
 * change. Row positions come from the holders list of bound PrinterViewHolder2 instances, while
 * subclasses create and bind the rows.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel

abstract class BasePrinterRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for getItemCount; its order is the on-screen order, kept sorted at each
     * insertion.
     */
    var models: MutableList<BaseModel> = mutableListOf()
    var holders: MutableList<PrinterViewHolder2> = mutableListOf()

    /**
     * Returns the adapterPosition of the first tracked holder whose model has the same identifier,
     * or null when no such holder is tracked.
     */
    private fun findPosition(model: BaseModel): Int? {
        holders.apply {
            forEach { h ->
                val m = h.model!!
                if (m.identifier == model.identifier) {
                    return h.adapterPosition
                }
            }
        }
        return null
    }

    protected fun setItemList(newList: List<BaseModel>, sortParameter: BaseModel.SortParameter, appendToStart: Boolean = true) {
        // Removing first means insertion positions are counted only against models that stay.
        removeItems(newList)
        insertOrUpdateItems(newList, sortParameter, appendToStart)
    }

    private fun insertOrUpdateItems(list: List<BaseModel>, parameter: BaseModel.SortParameter, appendToStart: Boolean) {
        Log.d(TAG, "insertOrUpdateItems")
        val listOfItemsToInsert = mutableListOf<BaseModel>()
        val listOfItemsToUpdate = mutableListOf<BaseModel>()

        for (model in list) {
            // Matching is by identifier, so a new object with a known identifier counts as an
            // update.
            if (models.firstOrNull { it.identifier == model.identifier } == null) listOfItemsToInsert.add(model)
            else listOfItemsToUpdate.add(model)
        }

        Log.d(TAG, "listOfItemsToUpdate count = ${listOfItemsToUpdate.size}")
        for (item in listOfItemsToUpdate) {
            val itemInList = models.firstOrNull { it.identifier == item.identifier }
            // Changes are merged into the existing instance, and a row is refreshed only when
            // updateModel returns true and a holder for it is tracked.
            if (itemInList != null && itemInList.updateModel(item)) {
                findPosition(item)?.apply {
                    notifyItemChanged(this)
                }
            }
        }

        // if we have more then 1 item do sorting
        if (listOfItemsToInsert.size > 1) listOfItemsToInsert.sortBy { it.getSortParameter(parameter) }

        Log.d(TAG, "listOfItemsToInsert count = ${listOfItemsToInsert.size}")
        for (item in listOfItemsToInsert) {
            // find correct position
            val position = if (appendToStart) models.filter {
                it.getSortParameter(parameter)
                    .compareTo(item.getSortParameter(parameter)) < 0
            }.size else models.filter {
                it.getSortParameter(parameter)
                    .compareTo(item.getSortParameter(parameter)) > 0
            }.size
            models.add(position, item)
            notifyItemInserted(position)
        }
    }

    private fun removeItems(list: List<BaseModel>) {
        Log.d(TAG, "removeItems")
        val listOfItemsToRemove = mutableListOf<BaseModel>()

        for (model in models) {
            if (list.none { it.identifier == model.identifier }) listOfItemsToRemove.add(model)
        }

        for (item in listOfItemsToRemove) {
            // Position is read before removal; with no tracked holder the whole list is refreshed
            // instead.
            val pos = findPosition(item)
            models.remove(item)
            if (pos != null) notifyItemRemoved(pos)
            else notifyDataSetChanged()
        }
    }

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder, position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        Log.d(TAG, "onViewRecycled ${holder.adapterPosition}")
        // Stops findPosition from reporting positions of views that are no longer bound.
        holders.remove(holder)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    companion object {
        private val TAG: String = BasePrinterRecyclerViewAdapter::class.java.simpleName
    }
}
