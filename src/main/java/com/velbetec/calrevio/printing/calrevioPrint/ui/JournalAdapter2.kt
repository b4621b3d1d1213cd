/*
 * Binds print journal entries to RecyclerView rows, plus one trailing footer row that only shows a
 * loading animation. setJournalList hands the entries to the base adapter sorted by time.
 * bindItemViewHolder turns each JournalEntry's state string into button, icon, progress and text
 * visibility through bindState or bindWaitingState, then sets up swipe actions from
 * canGiveFeedback and isDeletable. The footer is recognised by a null model and is kept in
 * footerHolder, so setFooterLoading can toggle its animation until onViewRecycled clears it. Bound
 * entry holders are tracked in the inherited holders list, one per job_id.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.request.retrofit.model.BaseModel
import com.velbetec.calrevio.managedconfiguration.ManagedConfiguration
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.BasePrinterRecyclerViewAdapter
import com.velbetec.calrevio.printing.calrevioPrint.ui.printerselection.PrinterViewHolder2
import com.velbetec.calrevio.util.ThemeColorResolver
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The two Boolean flags only affect the pull card for entries waiting for pull. alwaysShowPull
 * forces the card visible; otherwise pullAllowed is one of three conditions that must all hold.
 * The callbacks are handed to every created holder and are also read for isActive when the footer
 * is bound.
 */
class JournalAdapter2(private var context: Context,
                      private val pullAllowed: Boolean,
                      private val alwaysShowPull: Boolean,
                      private var journalViewHolderCallbacks: JournalViewHolder2.Callbacks) : BasePrinterRecyclerViewAdapter() {
    companion object {
        val TAG: String = JournalAdapter2::class.java.simpleName
        private const val GONE = View.GONE
    }

    /**
     * The holder currently bound as the footer, or null when none is bound; it is set in
     * bindItemViewHolder and cleared in onViewRecycled.
     */
    var footerHolder: RecyclerView.ViewHolder? = null

    /**
     * Synchronized on the adapter instance, so concurrent calls replace the list one at a time.
     */
    @Synchronized
    fun setJournalList(journalList: List<JournalEntry>) {
        setItemList(journalList, BaseModel.SortParameter.TIME, false)
    }

    /**
     * Every holder comes from createItemViewHolder, so the cast holds. A null model means the
     * recycled holder was the footer, and dropping footerHolder stops setFooterLoading from
     * touching a view that may be rebound to an entry. Entry holders go on to the base adapter's
     * handling.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val journalViewHolder = holder as JournalViewHolder2
        when (journalViewHolder.model) {
            null -> {
                Log.d(TAG, "onViewRecycled. emptyViewHolder")
                footerHolder = null
            }
            else -> super.onViewRecycled(holder)
        }
    }

    /**
     * Position itemCount - 1 is always the footer because getItemCount adds one row past the
     * models; with 3 entries, positions 0 to 2 are entries and 3 is the footer. The model must be
     * assigned before bindState and initSwipeLayout, since both read it back with a non-null
     * assertion.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val journalViewHolder = holder as JournalViewHolder2
        val bottomPosition = itemCount - 1
        if (position == bottomPosition) {
            // rootLayout visibility doubles as the footer marker that canGiveFeedback checks.
            journalViewHolder.rootLayout.visibility = View.VISIBLE
            // The footer shows only its loading row, not an empty entry.
            journalViewHolder.swipeLayout.visibility = View.GONE
            journalViewHolder.loadingAnimation.visibility = if (journalViewHolderCallbacks.isActive) View.VISIBLE else View.GONE
            // A null model marks this holder as the footer; onViewRecycled relies on it to clear
            // footerHolder, and the early return keeps the footer out of holders.
            journalViewHolder.model = null
            footerHolder = holder
            return
        } else {
            // Hiding rootLayout here is what tells canGiveFeedback later that this row is not the
            // footer.
            journalViewHolder.rootLayout.visibility = View.GONE
            journalViewHolder.swipeLayout.visibility = View.VISIBLE
            val margins = journalViewHolder.contentView.layoutParams as ViewGroup.MarginLayoutParams
            // The right margin is reapplied on every bind, since holders are reused between rows.
            margins.setMargins(margins.leftMargin, margins.topMargin,
                    context.resources.getDimension(R.dimen.margin_normal).toInt(),
                    margins.bottomMargin)
            journalViewHolder.contentView.layoutParams = margins

            val entity = models[position] as JournalEntry
            holder.model = entity

            // The row position goes into these tags so JournalViewHolder2's click and swipe
            // listeners can report which row was acted on.
            holder.retryButton.tag = position
            holder.cancelButton.tag = position
            holder.pullCard.tag = position

            // A reused holder may still carry a running done animation from an earlier row, so it
            // is stopped and hidden here.
            holder.doneAnimation.visibility = View.INVISIBLE
            holder.doneAnimation.cancelAnimation()

            holder.documentNameText.text = entity.document_name

            // The entry's date is stored in seconds and must be non-null; for example, 90 becomes
            // 90000 milliseconds.
            val date = Date(entity.date!! * 1000L)

            val calendarDate = Calendar.getInstance()
            calendarDate.time = date

            val calendarToday = Calendar.getInstance()

            // Subtracting a day through Calendar rolls across month and year boundaries, so on the
            // first of January the yesterday check compares against the last day of the previous
            // year.
            val calendarYesterday = Calendar.getInstance()
            calendarYesterday.add(Calendar.DAY_OF_MONTH, -1)

            // Comparing YEAR and DAY_OF_YEAR matches calendar days in the default time zone rather
            // than 24-hour spans, so an entry from 23:59 the evening before shows as yesterday.
            // Anything older than yesterday, or after today, gets the full date format.
            holder.dateText.text = when {
                calendarDate.get(Calendar.YEAR) == calendarToday.get(Calendar.YEAR) &&
                    calendarDate.get(Calendar.DAY_OF_YEAR) == calendarToday.get(Calendar.DAY_OF_YEAR) -> {
                    App.context!!.getString(R.string.common_today) + SimpleDateFormat(" HH:mm:ss", Locale.getDefault()).format(date)
                }
                calendarDate.get(Calendar.YEAR) == calendarYesterday.get(Calendar.YEAR) &&
                    calendarDate.get(Calendar.DAY_OF_YEAR) == calendarYesterday.get(Calendar.DAY_OF_YEAR) -> {
                    App.context!!.getString(R.string.common_yesterday) + SimpleDateFormat(" HH:mm:ss", Locale.getDefault()).format(date)
                }
                else -> {
                    SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.getDefault()).format(date)
                }
            }

            Log.d(TAG, "Set UIState to: ${entity.state}")
            // bindState takes, in order, the retry visibility, status icon, cancel visibility,
            // progress visibility, label and text color attribute. Running states show the
            // progress bar, and all of them except pull printing also show the cancel button.
            // FAILED and CANCELED offer retry, and unknown states are shown like SUCCESS.
            when (entity.state) {
                "QUEUED" -> {
                    bindState(journalViewHolder, GONE, null, View.VISIBLE, View.VISIBLE, R.string.journal_wait_in_queue, R.attr.halfOpacityTextColor)
                }
                "RUNNING_CREATE_JOB" -> {
                    bindState(journalViewHolder, GONE, null, View.VISIBLE, View.VISIBLE, R.string.journal_create_job, R.attr.halfOpacityTextColor)
                }
                "RUNNING_PREPARE_UPLOAD",
                "RUNNING_UPLOAD" -> {
                    bindState(journalViewHolder, GONE, null, View.VISIBLE, View.VISIBLE, R.string.journal_data_upload, R.attr.halfOpacityTextColor)
                }
                "RUNNING_PRINTING" -> {
                    bindState(journalViewHolder, GONE, null, View.VISIBLE, View.VISIBLE, R.string.journal_printing, R.attr.halfOpacityTextColor)
                }
                "RUNNING_PULL_PRINTING" -> {
                    bindState(journalViewHolder, GONE, null, GONE, View.VISIBLE, R.string.journal_printing, R.attr.halfOpacityTextColor)
                }
                "FAILED" -> {
                    bindState(journalViewHolder, View.VISIBLE, null, GONE, GONE, R.string.journal_failed, R.attr.printFailTextColor)
                }
                "CANCELED" -> {
                    bindState(journalViewHolder, View.VISIBLE, null, GONE, GONE, R.string.journal_canceled, R.attr.printFailTextColor)
                }
                "FAILED_COMPLETE" -> {
                    bindState(journalViewHolder, GONE, R.drawable.ic_incomplete_output_status_start, GONE, GONE, R.string.journal_failed, R.attr.printFailTextColor)
                }
                "WAITING_FOR_PULL" -> {
                    // WAITING_FOR_PULL uses its own binder because it may show the pull card and
                    // its status text has no printer name.
                    bindWaitingState(journalViewHolder)
                }
                "SUCCESS" -> {
                    bindState(journalViewHolder, GONE, R.drawable.ic_check_black_24dp, GONE, GONE, R.string.journal_completed, R.attr.printFailTextColor)
                }
                else -> {
                    bindState(journalViewHolder, GONE, R.drawable.ic_check_black_24dp, GONE, GONE, R.string.journal_completed, R.attr.printFailTextColor)
                }
            }

            // Any holder already tracked for the same job_id is removed before this one is added,
            // so holders keeps one entry per job even when a job is rebound to a different holder.
            // The labelled run block lets the forEach stop at the first match.
            var viewHolderToRemove: PrinterViewHolder2? = null
            run loop@ {
                holders.forEach {
                    val viewHolder = it as PrinterViewHolder2
                    val entry = viewHolder.model!! as JournalEntry
                    if (entry.job_id == (holder.model!! as JournalEntry).job_id) {
                        viewHolderToRemove = viewHolder
                        return@loop
                    }
                }
            }

            if (viewHolderToRemove != null) {
                Log.d(TAG, "Remove old View Holder $position")
                holders.remove(viewHolderToRemove!!)
            }
            initSwipeLayout(journalViewHolder)
            Log.d(TAG, "Add ViewHolder $position")
            holders.add(holder)
        }
    }

    /**
     * The extra row is the footer, so an empty journal still produces a single footer row.
     */
    override fun getItemCount(): Int {
        return models.size + 1
    }

    /**
     * Every row, the footer included, uses the same layout; bindItemViewHolder decides which parts
     * are visible.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_journal, parent, false)
        return JournalViewHolder2(view, journalViewHolderCallbacks)
    }

    /**
     * alwaysShowPull bypasses the managed configuration restrictions. Otherwise the pull card
     * appears only when pullAllowed is true and neither restriction reads true, and an unset
     * restriction (null) counts as false. Unlike bindState, this leaves the status text color as
     * previously set.
     */
    private fun bindWaitingState(journalViewHolder: JournalViewHolder2) {
        journalViewHolder.retryButton.visibility = GONE
        journalViewHolder.cancelButton.visibility = GONE
        journalViewHolder.contentView.visibility = View.VISIBLE

        if (alwaysShowPull) {
            journalViewHolder.pullCard.visibility = View.VISIBLE
        } else {
            val pullPrintDisabled = ManagedConfiguration.disallowPullPrintingReleaseRestriction.readValue() ?: false
            val qrPrintDisallowed = ManagedConfiguration.disallowQrCodeReleaseRestriction.readValue() ?: false
            journalViewHolder.pullCard.visibility = if (pullAllowed && !pullPrintDisabled && !qrPrintDisallowed) View.VISIBLE else GONE
        }
        journalViewHolder.statusIcon.visibility = GONE
        journalViewHolder.progressBar.visibility = GONE
        journalViewHolder.statusText.visibility = View.VISIBLE

        journalViewHolder.statusText.text = App.context!!.getString(R.string.journal_wait)
    }

    /**
     * Content is shown exactly when the progress bar is hidden. For example, QUEUED passes VISIBLE
     * for progress and so hides contentView, while FAILED passes GONE and shows it. The pull card
     * is hidden here; only bindWaitingState can show it. The status text needs the entry's
     * printer_name to be non-null.
     */
    private fun bindState(journalViewHolder: JournalViewHolder2, retryVisible: Int, iconId: Int?, cancelVisible: Int, progressVisible: Int, stringId: Int?, colorId: Int) {
        journalViewHolder.retryButton.visibility = retryVisible
        journalViewHolder.cancelButton.visibility = cancelVisible
        journalViewHolder.contentView.visibility = if (progressVisible == GONE) View.VISIBLE else GONE
        journalViewHolder.pullCard.visibility = GONE

        if (iconId == null) {
            journalViewHolder.statusIcon.visibility = GONE
        } else {
            journalViewHolder.statusIcon.setImageResource(iconId)
            journalViewHolder.statusIcon.visibility = View.VISIBLE
        }
        journalViewHolder.progressBar.visibility = progressVisible
        if (stringId != null) {
            // state text combined with the printer name
            journalViewHolder.statusText.text = App.context!!.getString(R.string.journal_state_with_printer,
                    App.context!!.getString(stringId),
                    (journalViewHolder.model!! as JournalEntry).printer_name!!)
            journalViewHolder.statusText.setTextColor(ThemeColorResolver.resolveThemeColor(colorId, context))
        }
    }

    /**
     * Feedback is offered only for successful jobs whose printer type is not one of the three
     * listed types, and never for the footer.
     */
    private fun canGiveFeedback(holder: RecyclerView.ViewHolder): Boolean {
        val viewHolder = holder as JournalViewHolder2
        if (viewHolder.rootLayout.visibility == View.VISIBLE) {
            // it's the footer item
            return false
        }
        val model = viewHolder.model!! as JournalEntry
        if (model.printer_type == "PULL_PRINTING" ||
                model.printer_type == "WIFI_PULL_PRINTING" ||
                model.printer_type == "MANAGED") {
            return false
        }
        return model.state == "SUCCESS"
    }

    /**
     * A successful job can be deleted unless the deletion restriction reads exactly true, so a
     * null value allows it. Queued and most running states cannot be deleted. Every other state,
     * including FAILED, CANCELED and WAITING_FOR_PULL, can.
     */
    private fun isDeletable(holder: JournalViewHolder2): Boolean {
        return when ((holder.model!! as JournalEntry).state) {
            "SUCCESS" -> ManagedConfiguration.disallowDeletionPrintJobRestriction.readValue() != true
            "QUEUED", "RUNNING_PRINTING",
            "RUNNING_CREATE_JOB", "RUNNING_UPLOAD",
            "RUNNING_PREPARE_UPLOAD"-> false
            else -> true
        }
    }

    /**
     * Right-side swipe views are added in a fixed order, feedback first and delete second, and
     * JournalViewHolder2 relies on that order to map a tapped index to an action. For example, a
     * successful job with deletion allowed gets two views, green then red, while a failed job gets
     * only the red delete view.
     */
    private fun initSwipeLayout(holder: JournalViewHolder2) {
        val canGiveFeedback = canGiveFeedback(holder)
        val isDeletable = isDeletable(holder)

        if (!canGiveFeedback && !isDeletable) {
            Log.d(TAG, "Add initSwipeLayout false")
            holder.actionSwipeLayout.setSwipeEnabled(false)
        } else {
            Log.d(TAG, "Add initSwipeLayout true")

            holder.actionSwipeLayout.setSwipeEnabled(true)

            val colors = ArrayList<Int>()
            val icons = ArrayList<Int>()

            if (canGiveFeedback) {
                colors.add(App.context!!.resources.getColor(R.color.dark_green, null))
                icons.add(R.drawable.ic_chat_black_24dp)
            }

            if (isDeletable) {
                colors.add(App.context!!.resources.getColor(R.color.red, null))
                icons.add(R.drawable.ic_delete_black_24dp)
            }

            holder.actionSwipeLayout.setRightColors(colors.toIntArray())
            holder.actionSwipeLayout.setRightIcons(icons.toIntArray())

            holder.actionSwipeLayout.updateRightViews()

            holder.actionSwipeLayout.setCanFullSwipeFromRight(true)
        }
    }

    /**
     * Does nothing when no footer is bound. The value is not stored, so the next footer bind takes
     * its state from the callbacks' isActive instead.
     */
    fun setFooterLoading(loading: Boolean) {
        val currentFooterHolder = footerHolder
        if (currentFooterHolder != null) {
            (currentFooterHolder as JournalViewHolder2).loadingAnimation.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }
}
