/*
 * Shows the user's print jobs in a list fed by a LiveData from the view model, and sends user
 * actions back to that view model. Rows offer retry and cancel buttons, a swipe deletes one entry,
 * and a confirmed menu action deletes every entry in a finished state. The options menu is kept in
 * a field so the observer can reach its delete item.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.velbetec.calrevio.R
import com.velbetec.calrevio.databinding.ActivityJournalBinding
import com.velbetec.calrevio.printing.calrevioPrint.ViewHolderOnClickListener
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry
import com.velbetec.calrevio.viewmodel.CalrevioPrinterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class JournalActivity : AppCompatActivity() {
    private lateinit var binding: ActivityJournalBinding

    var journalRecyclerViewAdapter: JournalAdapter? = null
    /**
     * Koin's viewModel delegate creates the view model lazily, scoped to this activity.
     */
    private val calrevioPrinterViewModel: CalrevioPrinterViewModel by viewModel()

    private var menu: Menu? = null

    companion object {
        private const val TAG = "JournalActivity"

        /**
         * These are lowercased enum names, so stored states are matched in lower case. States not
         * in this list are left untouched by the bulk delete.
         */
        val statesToDelete = listOf(
            JournalEntry.PrintStatus.FAILED.name.lowercase(),
            JournalEntry.PrintStatus.FAILED_COMPLETE.name.lowercase(),
            JournalEntry.PrintStatus.SUCCESS.name.lowercase(),
            JournalEntry.PrintStatus.CANCELED.name.lowercase(),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJournalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initAdapter()
        setToolBar()

        // This is registered after initAdapter, because the observer dereferences the adapter with
        // !! and would throw if it were still null.
        setLiveDataObserver()
    }

    private fun setLiveDataObserver() {
        calrevioPrinterViewModel.allPrintJobsByUserIdAndOrganizationId.observe(
            this
        ) { journalEntries ->
            journalRecyclerViewAdapter!!.setJournalEntries(journalEntries)

            // This runs on every list update. menu may still be null if the options menu has not
            // been created yet, which the safe calls tolerate.
            setRecyclinBinVisibility()
        }
    }

    private fun initAdapter() {
        // An existing adapter is reused, but the swipe handler and touch helper below are built
        // anew on each call.
        if (journalRecyclerViewAdapter == null) {
            journalRecyclerViewAdapter = JournalAdapter(
                object : ViewHolderOnClickListener {
                    override fun onClick(response: Any) {
                        if (response is JournalViewHolder.JournalHolderLayoutClick) {
                            // selectedItemIdentifier is used as a position into the adapter's
                            // list, the same way the swipe handler uses bindingAdapterPosition.
                            val selectedJournalItem =
                                journalRecyclerViewAdapter!!.getItem(response.selectedItemIdentifier)

                            if (response.type == JournalViewHolder.ButtonType.RETRY.type) {
                                calrevioPrinterViewModel.retryPrintFromJournal(selectedJournalItem)
                            }

                            if (response.type == JournalViewHolder.ButtonType.CANCEL.type) {
                                // Cancelling needs the WorkManager tag and the notification id;
                                // the !! throws if the entry lacks either one.
                                calrevioPrinterViewModel.cancelPrintJob(
                                    selectedJournalItem.workmanager_tag!!,
                                    selectedJournalItem.job_id,
                                    selectedJournalItem.notification_id!!
                                )
                            }
                        }
                    }

                    override fun onLongClick(response: Any) {
                    }
                }
            )
        }

        val swipeHandler = object : SwipeToDeleteCallback(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val swipedJournalItem =
                    journalRecyclerViewAdapter!!.getItem(viewHolder.bindingAdapterPosition)

                calrevioPrinterViewModel.deleteJournalById(swipedJournalItem.job_id)
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.rvJournal)

        binding.rvJournal.adapter = journalRecyclerViewAdapter
    }

    private fun setToolBar() {
        setSupportActionBar(binding.toolbarJournal)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = getString(R.string.print_jobs_page_title)
    }

    // The delete menu item is always hidden, regardless of isVisible
    private fun setRecyclinBinVisibility(isVisible: Boolean? = null) {
        menu?.findItem(R.id.action_delete_journal)?.isVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_journal, menu)

        // The menu is stored for setRecyclinBinVisibility, which the LiveData observer also calls.
        this.menu = menu!!

        setRecyclinBinVisibility()

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_delete_journal) {
            Log.d(TAG, "onOptionsItemSelected: action_delete_journal")
            val dialogBuilder = AlertDialog.Builder(this)

            dialogBuilder.setTitle(getString(R.string.print_job_dialog_title))
            dialogBuilder.setMessage(getString(R.string.print_job_dialog_message))

            // Only the positive button deletes anything; the negative button just closes the
            // dialog.
            dialogBuilder.setPositiveButton(getString(R.string.print_job_dialog_delete)) { _, _ ->
                calrevioPrinterViewModel.deleteJournalByState(statesToDelete)
            }

            dialogBuilder.setNegativeButton(getString(R.string.print_job_dialog_cancel)) { _, _ ->
            }

            val dialog: AlertDialog = dialogBuilder.create()
            // The dialog's buttons are reachable through getButton only after show, so the styling
            // below must come after this call.
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                getColor(R.color.color_text_error)
            )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                getColor(R.color.color_text_medium_gray)
            )
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isAllCaps = false
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isAllCaps = false

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishing closes the journal and returns to the previous screen in the back stack.
        finish()
        return false
    }
}
