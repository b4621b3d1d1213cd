/*
 * Binds each string of reasons to a FeedbackSheetViewHolder. The holder gets the listener when
 * created and the reason text on each bind, so the holder decides what a click reports.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R

/**
 * Lists the feedback reasons as display texts. A click reports the text of the clicked row.
 */
class FeedbackAdapter(
    private val reasons: Array<String>,
    private val listener: OnFeedbackClickListener
) : RecyclerView.Adapter<FeedbackSheetViewHolder>() {

    interface OnFeedbackClickListener {
        fun onItemClick(item: Any?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackSheetViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.feedback_reason_item, parent, false)
        return FeedbackSheetViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: FeedbackSheetViewHolder, position: Int) {
        // Stored on the holder as well as shown, because holders are recycled and a click must
        // report the text bound last.
        holder.reasonText = reasons[position]
        holder.label.text = reasons[position]
        // No divider below the last reason.
        holder.divider.visibility = if (position == reasons.size - 1) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = reasons.size
}
