/*
 * Holds the views of one journal row and turns taps on them into JournalAction objects passed to
 * the Callbacks supplied by the adapter. Each action carries the row position that JournalAdapter2
 * stored in a view tag at bind time, read when the tap happens. Right-side swipe items are mapped
 * to feedback or delete by their index and by the number of right views, matching the order in
 * which the adapter adds them.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.accordionswipelayout.SwipeLayout
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterViewHolder2

class JournalViewHolder2(itemView: View, journalViewHolderCallbacks: Callbacks) : PrinterViewHolder2(itemView)
{
    /**
     * swipeLayout and actionSwipeLayout are looked up by the same id. The adapter uses the first
     * for visibility and the second for swipe actions.
     */
    val swipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe_layout)!!
    val contentView: View = itemView.findViewById(R.id.content_layout)!!
    val documentNameText: TextView = itemView.findViewById(R.id.document_name_text)!!
    val statusText: TextView = itemView.findViewById(R.id.status_text)!!
    val retryButton: TextView = itemView.findViewById(R.id.retry_button)!!
    val cancelButton: TextView = itemView.findViewById(R.id.cancel_button)!!
    val pullCard: CardView = itemView.findViewById(R.id.pull_card)!!
    val statusIcon: ImageView = itemView.findViewById(R.id.status_icon)!!
    val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)!!
    val dateText: TextView = itemView.findViewById(R.id.date_text)!!
    val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root_layout)!!
    val loadingAnimation: LottieAnimationView = itemView.findViewById(R.id.loading_animation)!!
    val doneAnimation: LottieAnimationView = itemView.findViewById(R.id.done_animation)!!
    val actionSwipeLayout: SwipeLayout = itemView.findViewById(R.id.swipe_layout)!!


    /**
     * Listeners are set once per holder and read the tag at click time, so they report the row
     * that was bound last. The tags must have been set by an entry bind before any tap, or the Int
     * cast fails. Swipe actions reuse the retry button's tag.
     */
    init {
        cancelButton.setOnClickListener {
            journalViewHolderCallbacks.onAction(JournalAction(this, cancelButton.tag as Int, ActionType.CANCEL))
        }
        retryButton.setOnClickListener {
            journalViewHolderCallbacks.onAction(JournalAction(this, retryButton.tag as Int, ActionType.RETRY))
        }
        pullCard.setOnClickListener {
            journalViewHolderCallbacks.onAction(JournalAction(this, pullCard.tag as Int, ActionType.PULL))
        }
        actionSwipeLayout.setOnSwipeItemClickListener(object : SwipeLayout.OnSwipeItemClickListener {
            override fun onSwipeItemClick(isLeft: Boolean, index: Int) {
                // Left-side swipe items produce no action.
                if (!isLeft) {
                    when(index) {
                        0 -> {
                            // With two right views, index 0 is feedback and 1 is delete, matching
                            // the order JournalAdapter2 adds them. A single right view is either
                            // one, told apart by its icon.
                            when(actionSwipeLayout.rightViews!!.size) {
                                1 -> {
                                    val type = if (actionSwipeLayout.rightIcons[0] == R.drawable.ic_delete_black_24dp) ActionType.DELETE else ActionType.FEEDBACK
                                    journalViewHolderCallbacks.onAction(JournalAction(this@JournalViewHolder2, retryButton.tag as Int, type))
                                }
                                else -> {
                                    // With two or more right views, index 0 is the feedback view.
                                    journalViewHolderCallbacks.onAction(JournalAction(this@JournalViewHolder2, retryButton.tag as Int, ActionType.FEEDBACK))
                                }
                            }
                        }
                        // Index 1 exists only when both the feedback and delete views were added,
                        // so it is delete.
                        1 -> {
                            journalViewHolderCallbacks.onAction(JournalAction(this@JournalViewHolder2, retryButton.tag as Int, ActionType.DELETE))
                        }
                    }
                }
            }
        })
    }

    /**
     * isActive drives the footer's loading animation in the adapter; onAction receives a
     * JournalAction from this holder.
     */
    interface Callbacks {
        val isActive: Boolean
        fun onAction(action: Any)
    }

    enum class ActionType {
        CANCEL,
        RETRY,
        PULL,
        DELETE,
        FEEDBACK
    }

    /**
     * parent is the holder that raised the action, and position is the row position read from one
     * of its view tags at that moment.
     */
    inner class JournalAction(val parent: JournalViewHolder2, val position: Int, val type: ActionType)
}
