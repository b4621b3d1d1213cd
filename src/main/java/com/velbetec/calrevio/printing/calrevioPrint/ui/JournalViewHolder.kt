/*
 * Holds the views of one journal row, whose layout contains both the entry part and the footer
 * part, and forwards every checkbox change to the adapter's listener. Each change is sent as a
 * SelectionEvent carrying the holder's current entry and checked state.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry

class JournalViewHolder(itemView: View, listener: JournalAdapter.OnEntryClickListener) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The entry is read when the event is built, so it is whatever the holder is bound to at that
     * moment. It is null on the footer.
     */
    inner class SelectionEvent(val entry: JournalEntry?, val checked: Boolean)

    var entry: JournalEntry? = null

    val dateView: TextView = itemView.findViewById(R.id.journal_item_date)!!
    val nameView: TextView = itemView.findViewById(R.id.journal_item_name)!!
    val checkBox: CheckBox = itemView.findViewById(R.id.journal_item_checkbox)!!
    val itemLayout: ConstraintLayout = itemView.findViewById(R.id.journal_item_layout)!!
    val footerLayout: ConstraintLayout = itemView.findViewById(R.id.journal_footer_layout)!!

    init {
        // A user tap toggles the box and then triggers the click listener, so one tap produces two
        // events. A change made in code produces only the checked-change event.
        checkBox.setOnCheckedChangeListener { _, _ ->
            listener.onItemClicked(SelectionEvent(entry, checkBox.isChecked))
        }
        checkBox.setOnClickListener {
            listener.onItemClicked(SelectionEvent(entry, checkBox.isChecked))
        }
    }
}
