/*
 * Holds one reason row: it looks up the container, label and divider views once and sends the
 * row's reasonText to the click listener when the container is tapped.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui


import com.velbetec.calrevio.R
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class FeedbackSheetViewHolder(itemView: View, feedbackSheetAdapterViewHolderOnClickListener: FeedbackAdapter.OnFeedbackClickListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Must be set before a tap; ReasonSelectionListener ignores a null value, so an unset row does
     * nothing.
     */
    var reasonText: String? = null
    /**
     * The !! throws at construction if the item layout lacks this id.
     */
    val container: ConstraintLayout = itemView.findViewById(R.id.reason_item_container)!!
    val label: TextView = itemView.findViewById(R.id.reason_label)!!
    val divider: View = itemView.findViewById(R.id.reason_item_divider)!!

    init {
        container.setOnClickListener {
            feedbackSheetAdapterViewHolderOnClickListener.onItemClick(reasonText)
        }
    }

}
