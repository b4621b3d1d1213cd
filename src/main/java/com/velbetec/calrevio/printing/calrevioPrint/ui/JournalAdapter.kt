/*
 * Shows journal entries in a RecyclerView, followed by one extra footer row that asks the listener
 * for the next page until the listener reports the last page. onBindViewHolder fills the entry
 * rows and shows a date relative to today or yesterday. It reads each checkbox state from the
 * listener rather than from the holder. Bound holders are tracked in viewHolders, and
 * onViewRecycled drops them again, so selectAll and deselectAll reach only the rows that are
 * currently bound.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class JournalAdapter(
    private val journalEntries: MutableList<JournalEntry>,
    private var listener: OnEntryClickListener
) : RecyclerView.Adapter<JournalViewHolder>() {

    companion object {
        private val TAG: String = JournalAdapter::class.java.simpleName
    }

    interface OnEntryClickListener {
        fun onItemClicked(item: Any?)
        fun isSelected(item: JournalEntry): Boolean
        fun isLastPage(): Boolean
        fun onLoadMore()
        fun onFooterClicked()
    }

    private var viewHolders: MutableList<JournalViewHolder> = ArrayList()

    override fun onBindViewHolder(holder: JournalViewHolder, position: Int) {
        // The contains check keeps one record per holder even when the same holder is bound again
        // for another position.
        if (!viewHolders.contains(holder)) viewHolders.add(holder)
        // The extra last position is the footer row
        if (position == journalEntries.size) {
            // A null entry marks the footer, so selectAll and deselectAll skip it and any checkbox
            // event from it carries a null entry.
            holder.entry = null
            holder.itemLayout.visibility = LinearLayout.GONE
            // Until the last page is loaded, the footer stays and asks for the next one.
            if (!listener.isLastPage()) {
                holder.footerLayout.visibility = LinearLayout.VISIBLE
                // This runs on every bind of the footer while more pages remain, so each time the
                // footer scrolls into view a load is requested again.
                listener.onLoadMore()
            } else {
                holder.footerLayout.visibility = LinearLayout.GONE
            }
            return
        }

        holder.itemLayout.visibility = LinearLayout.VISIBLE
        holder.footerLayout.visibility = LinearLayout.GONE
        holder.entry = journalEntries[position]
        // The stored value is taken as seconds and scaled to the milliseconds Date expects, for
        // example 1700000000 becomes 1700000000000. A null date throws here.
        val date = Date(holder.entry!!.date!!.toLong() * 1000)
        val dateCal = Calendar.getInstance()

        dateCal.time = date
        val currentCal = Calendar.getInstance()
        val yesterdayCal = Calendar.getInstance()
        // Yesterday is derived from the current instant, so on 1 January it falls on 31 December
        // of the previous year, which the YEAR comparison below handles.
        yesterdayCal.add(Calendar.DATE, -1)

        holder.dateView.text =
            when {
                // Year and day of year are both compared because the day-of-year number alone
                // repeats every year.
                dateCal[Calendar.YEAR] == currentCal[Calendar.YEAR] &&
                    dateCal[Calendar.DAY_OF_YEAR] == currentCal[Calendar.DAY_OF_YEAR] ->
                    App.context!!.getString(R.string.journal_today) +
                        SimpleDateFormat(" HH:mm:ss", Locale.getDefault()).format(date)
                dateCal[Calendar.YEAR] == yesterdayCal[Calendar.YEAR] &&
                    dateCal[Calendar.DAY_OF_YEAR] == yesterdayCal[Calendar.DAY_OF_YEAR] ->
                    App.context!!.getString(R.string.journal_yesterday) +
                        SimpleDateFormat(" HH:mm:ss", Locale.getDefault()).format(date)
                else ->
                    SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.getDefault()).format(date)
            }

        holder.nameView.text = holder.entry!!.document_name
        // Setting isChecked fires the holder's checked-change listener when the state differs, so
        // the listener also receives a selection event during binding.
        holder.checkBox.isChecked = listener.isSelected(holder.entry!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JournalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.journal_item_layout, parent, false)
        return JournalViewHolder(view, listener)
    }

    /**
     * The +1 is the footer row, so an empty list still yields one item.
     */
    override fun getItemCount(): Int = journalEntries.size + 1

    override fun onViewRecycled(holder: JournalViewHolder) {
        super.onViewRecycled(holder)
        viewHolders.remove(holder)
    }

    /**
     * Setting each checkbox makes its holder report a SelectionEvent to the listener.
     * notifyItemChanged then rebinds the row, and the final state comes from listener.isSelected.
     * Entries without a bound holder are not touched.
     */
    fun selectAll() {
        viewHolders.forEach { holder ->
            if (holder.entry != null) {
                holder.checkBox.isChecked = true
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }

    fun deselectAll() {
        viewHolders.forEach { holder ->
            if (holder.entry != null) {
                holder.checkBox.isChecked = false
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }
}
