/*
 * Shows a bottom sheet that lists journal entries supplied by a Callbacks host, lets the user pick
 * some or all of them, and hands the picked entries back to the host with the printer properties
 * and a delete-after-print flag. The setup order is fixed: onCreateView inflates and binds the
 * views and reads the printer properties, then onViewCreated runs setUpViews to load entries,
 * build the adapter and wire the listeners. onCreateDialog sizes the sheet when the dialog is
 * shown and moves the print button as the sheet slides. allEntries, selectedEntries and
 * selectionState are shared by the adapter callbacks, the select-all toggle and addEntries, which
 * appends later pages.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui


import com.velbetec.calrevio.R
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.velbetec.calrevio.httplibrary.request.retrofit.model.PrinterProperties
import com.velbetec.calrevio.printing.calrevioPrint.database.JournalEntry

class JournalBottomSheet(
    val journalFragmentListener: Callbacks
) :
    BottomSheetDialogFragment() {
    /**
     * View references are filled by bindViews during onCreateView and later dereferenced with !!,
     * so any method that uses them must run after the view exists.
     */
    private var closeButton: ImageView? = null
    private var printerNameView: TextView? = null
    private var printerLocationView: TextView? = null
    private var journalList: RecyclerView? = null
    private var printButton: MaterialButton? = null
    /**
     * Read once from the host in onCreateView; setUpViews dereferences it with !!, so the host
     * must return non-null by then.
     */
    private var printerProperties: PrinterProperties? = null
    private var adapter: JournalAdapter? = null
    private var selectionCountView: TextView? = null
    private var selectAllCheckBox: AppCompatCheckBox? = null
    private var deleteAfterPrintCheckBox: AppCompatCheckBox? = null
    private var helpButton: ImageView? = null

    /**
     * The print button's params are captured in configureBottomSheet and changed in place by
     * onSlide, which relies on the show listener having run first.
     */
    private var buttonLayoutParams: ConstraintLayout.LayoutParams? = null
    /**
     * Top margin that puts the button at the bottom of the collapsed peek area.
     */
    private var baseTopMargin: Int = 0
    /**
     * Button height plus 40 px, the strip kept clear for the button.
     */
    private var buttonAreaHeight: Int = 0
    /**
     * Full sheet height in px, used by onSlide as the fully expanded target.
     */
    private var sheetHeight: Int = 0

    /**
     * Every loaded entry in load order; the adapter is given this same list, so appending here and
     * notifying the adapter is how new pages show up.
     */
    private val allEntries: MutableList<JournalEntry> = mutableListOf()
    /**
     * Tracks whether selectedEntries is empty, full or partial; it picks the toggleSelectAll
     * branch and decides whether addEntries selects new entries. It starts at ALL because
     * setUpViews selects every entry it loads.
     */
    private var selectionState = SelectionState.ALL
    /**
     * Selection is matched by job_id in the adapter callbacks, and this live list is what
     * onPrintSelected receives.
     */
    private val selectedEntries: MutableList<JournalEntry> = mutableListOf()

    /**
     * Runs from the show listener, once the dialog's views are laid out and the button height is
     * known; if the sheet container is not found, it returns and the layout fields keep their
     * defaults.
     */
    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return

        buttonLayoutParams = printButton!!.layoutParams as ConstraintLayout.LayoutParams

        val behavior = BottomSheetBehavior.from(bottomSheet)
        // Starting collapsed means the peek area is what the user sees first.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED

        val layoutParams = bottomSheet.layoutParams
        // Example: a usable screen height of 2000 gives a sheet of 1800 and a peek of 1384, since
        // 1800 / 1.3 ≈ 1384.6 is truncated.
        val height = computeSheetHeight()
        layoutParams.height = height
        sheetHeight = height

        val peek = getOffsetPeek(height)

        bottomSheet.layoutParams = layoutParams
        BottomSheetBehavior.from(bottomSheet).skipCollapsed = false
        BottomSheetBehavior.from(bottomSheet).peekHeight = peek
        BottomSheetBehavior.from(bottomSheet).isHideable = true

        // Button is currently at the bottom of the screen with some height available above.
        // We use these attributes to later keep the button at the bottom of the visible sheet
        // while the sheet is dragged open.

        buttonAreaHeight =
            printButton!!.height + 40

        // Example: a 120 px button gives a button area of 160, so the base margin is 1384 - 160 =
        // 1224.
        baseTopMargin = peek - buttonAreaHeight

        // Place the button at the bottom of the collapsed (peek) area
        buttonLayoutParams!!.topMargin = baseTopMargin

        printButton!!.layoutParams = buttonLayoutParams

        val recyclerViewLp = journalList!!.layoutParams as ConstraintLayout.LayoutParams
        // The factor and the multiplier cancel, so apart from float rounding this comes out to
        // buttonAreaHeight - 60; a 160 px area gives a bottom margin of 100.
        recyclerViewLp.bottomMargin =
            ((buttonAreaHeight - 60).toFloat() / buttonAreaHeight * buttonAreaHeight).toInt()

        journalList!!.layoutParams = recyclerViewLp
    }

    /**
     * Opened from the help icon; it shows a one-button alert with the journal delete title and
     * message.
     */
    private fun showInfoDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this.requireContext())

        builder.setTitle(resources.getString(R.string.journal_delete_dialog_title))
        builder.setMessage(resources.getString(R.string.journal_delete_dialog_message))

        // The button's index is ignored; the OK button only closes the alert.
        builder.setPositiveButton(android.R.string.ok) { dialog, which -> dismissDialog(dialog, which) }
        builder.show()
    }

    private fun dismissDialog(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    /**
     * Must run before setUpViews and configureBottomSheet, which dereference these fields with !!.
     */
    private fun bindViews(view: View) {
        closeButton = view.findViewById(R.id.closeButton)
        printerNameView = view.findViewById(R.id.printerName)
        printerLocationView = view.findViewById(R.id.printerLocation)
        journalList = view.findViewById(R.id.rvJournal)
        printButton = view.findViewById(R.id.btnSubmit)
        selectionCountView = view.findViewById(R.id.selectionCount)
        selectAllCheckBox = view.findViewById(R.id.select_all_checkbox)
        deleteAfterPrintCheckBox = view.findViewById(R.id.delete_after_print)
        helpButton = view.findViewById(R.id.help_icon)
    }

    /**
     * Multiplying before dividing keeps integer precision: 2000 * 90 / 100 = 1800.
     */
    private fun computeSheetHeight(): Int {
        return getScreenHeight() * 90 / 100
    }

    /**
     * Requires the fragment's context to be an Activity, because both branches cast it to one to
     * reach the window manager.
     */
    private fun getScreenHeight(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = (requireContext() as Activity).windowManager.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets

            // Insets are taken whether or not the bars are visible, so a hidden navigation bar
            // still reduces the height.
            val insets = windowInsets.getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
            )

            val insetsWidth = insets.right + insets.left
            val insetsHeight = insets.top + insets.bottom

            val size = Size(
                windowMetrics.bounds.width() - insetsWidth,
                windowMetrics.bounds.height() - insetsHeight
            )
            Log.d(TAG, "legacySize.width: ${size.width}, legacySize.height: ${size.height}")

            // Example: window bounds 2400 high with top inset 80 and bottom inset 120 give 2200.
            return size.height
        } else {
            // Below API 30, the height comes from the default display's metrics.
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireContext().display?.getRealMetrics(displayMetrics)
            } else {
                (requireContext() as Activity).windowManager.defaultDisplay.getMetrics(
                    displayMetrics
                )
            }
            Log.d(
                TAG,
                "displayMetrics.widthPixels: ${displayMetrics.widthPixels}, " +
                        "displayMetrics.heightPixels: ${displayMetrics.heightPixels}"
            )

            return displayMetrics.heightPixels
        }
    }

    /**
     * Floating division truncated back to Int, about 77% of the sheet height.
     */
    private fun getOffsetPeek(height: Int): Int {
        return (height / 1.3).toInt()
    }

    /**
     * From ALL or SOME it clears the whole selection, and only from NONE does it select
     * everything, so tapping the box while the selection is partial deselects all.
     */
    private fun toggleSelectAll() {
        val checkBox = selectAllCheckBox!!

        val buttonDrawable = when (selectionState) {
            SelectionState.ALL -> {
                selectedEntries.clear()
                adapter!!.deselectAll()
                selectionState = SelectionState.NONE
                ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_check_box_outline_blank_24, null)
            }
            SelectionState.NONE -> {
                selectedEntries.clear()
                selectedEntries.addAll(allEntries)
                adapter!!.selectAll()
                selectionState = SelectionState.ALL
                ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_check_box_24, null)
            }
            SelectionState.SOME -> {
                selectedEntries.clear()
                adapter!!.deselectAll()
                selectionState = SelectionState.NONE
                ResourcesCompat.getDrawable(resources, R.drawable.ic_baseline_check_box_outline_blank_24, null)
            }
        }

        checkBox.setButtonDrawable(buttonDrawable)

        // The print button is enabled only while something is selected; with no selection, the
        // text uses the none variant with the total count.
        printButton!!.isEnabled = selectedEntries.isNotEmpty()
        selectionCountView!!.text = if (selectedEntries.isEmpty()) {
            resources.getString(R.string.journal_screen_selection_count_none, allEntries.size)
        } else {
            resources.getString(R.string.journal_screen_selection_count, selectedEntries.size)
        }
    }

    /**
     * Every initially loaded entry goes into both lists, so all start selected, which matches
     * selectionState being set to ALL below.
     */
    private fun setUpViews() {
        printButton!!.isEnabled = true

        closeButton!!.setOnClickListener { dismiss() }

        printerNameView!!.text = printerProperties!!.name
        printerLocationView!!.text = printerProperties!!.location

        val journalEntries = journalFragmentListener.getJournalEntries()
        allEntries.addAll(journalEntries)
        selectedEntries.addAll(journalEntries)

        // The adapter is created only when none exists; an existing one keeps its callbacks and is
        // just attached to the list again.
        if (adapter == null) {

            adapter =
                JournalAdapter(
                    allEntries,
                    object : JournalAdapter.OnEntryClickListener {
                        override fun isSelected(journalEntry: JournalEntry): Boolean {
                            // Identity is job_id, not object equality, so a separate instance with
                            // the same job_id counts as selected.
                            return selectedEntries.any { it.job_id == journalEntry.job_id }
                        }

                        override fun onItemClicked(item: Any?) {
                            if (item is JournalViewHolder.SelectionEvent) {
                                // foundIndex holds the first selected entry with the same job_id,
                                // or null; a check adds the entry only when none is found and an
                                // uncheck removes that stored instance, so no job_id is added
                                // twice.
                                val foundIndex = selectedEntries.firstOrNull { it.job_id == item.entry!!.job_id }
                                if (item.checked) {
                                    if (foundIndex == null) {
                                        selectedEntries.add(item.entry!!)
                                    }
                                } else {
                                    if (foundIndex != null) {
                                        selectedEntries.remove(foundIndex)
                                    }
                                }

                                // selectedNow is the same list, not a copy. Example with 5 entries
                                // loaded: 0 selected gives NONE, 5 gives ALL, and 3 gives SOME
                                // with the indeterminate icon.
                                val selectedNow = selectedEntries
                                printButton!!.isEnabled = selectedNow.isNotEmpty()

                                val count = allEntries.size

                                if (selectedNow.size == 0) {
                                    selectionState = SelectionState.NONE
                                    selectAllCheckBox!!.setButtonDrawable(
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.ic_baseline_check_box_outline_blank_24,
                                        null
                                    ))
                                    selectionCountView!!.text = resources.getString(
                                        R.string.journal_screen_selection_count_none,
                                        allEntries.size)
                                } else if (count == selectedNow.size) {
                                    selectionState = SelectionState.ALL
                                    selectAllCheckBox!!.setButtonDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_baseline_check_box_24,
                                            null
                                        ))
                                    selectionCountView!!.text = resources.getString(
                                        R.string.journal_screen_selection_count,
                                        selectedNow.size)
                                } else {
                                    selectionState = SelectionState.SOME
                                    selectAllCheckBox!!.setButtonDrawable(
                                        ResourcesCompat.getDrawable(
                                            resources,
                                            R.drawable.ic_outline_indeterminate_check_box_24,
                                            null
                                        ))
                                    selectionCountView!!.text = resources.getString(
                                        R.string.journal_screen_selection_count,
                                        selectedNow.size)
                                }
                            }
                        }

                        // Paging is delegated to the host; addEntries is the method here that
                        // appends a loaded page to the adapter's list.
                        override fun isLastPage(): Boolean {
                            return journalFragmentListener.isLastPage()
                        }

                        override fun onLoadMore() {
                            journalFragmentListener.loadNextPage()
                        }

                        // Shows a non-cancelable error alert about loading more, which only its
                        // confirm button closes.
                        override fun onFooterClicked() {
                            val dialogBuilder = AlertDialog.Builder(this@JournalBottomSheet.context)
                            dialogBuilder.setTitle(resources.getString(R.string.journal_load_more_error_title))
                            dialogBuilder.setMessage(resources.getString(R.string.journal_load_more_error_message))
                            dialogBuilder.setPositiveButton(
                                resources.getString(R.string.journal_load_more_error_confirm)) {
                                    dialog, _ -> dialog.dismiss()
                            }
                            dialogBuilder.setCancelable(false)

                            dialogBuilder.show()
                        }

                    })
        }
        journalList!!.adapter = adapter
        journalList!!.layoutManager = LinearLayoutManager(activity)

        // All entries start selected, so the count text shows the total.
        selectionCountView!!.text = resources.getString(
            R.string.journal_screen_selection_count,
            allEntries.size)
        selectionState = SelectionState.ALL

        selectAllCheckBox!!.setOnClickListener { toggleSelectAll() }

        // The delete-after-print flag is read after dismiss() is called. The live selectedEntries
        // list is what gets passed to onPrintSelected.
        printButton!!.setOnClickListener {
            this.dismiss()

            val delete = deleteAfterPrintCheckBox!!.isChecked
            // The host's current getPrinterProperties() result is passed, not the field read at
            // creation, and it must be non-null when the button is clicked.
            this.journalFragmentListener.onPrintSelected(
                selectedEntries,
                this.journalFragmentListener.getPrinterProperties()!!,
                delete)
        }
        helpButton!!.setOnClickListener { showInfoDialog() }
    }

    /**
     * Sheet sizing waits for the show listener because the sheet container and button measurements
     * are only usable once the dialog is shown.
     */
    @NonNull
    override fun onCreateDialog(@Nullable bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        dialog.setOnShowListener { di: DialogInterface ->
            configureBottomSheet(di as BottomSheetDialog)
        }

        (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // State changes are ignored; only slide offsets move the button.
            override fun onStateChanged(@NonNull bottomSheet: View, i: Int) {
            }

            override fun onSlide(@NonNull bottomSheet: View, offset: Float) {
                if (offset > 0) {
                    // The offset runs from 0 (collapsed) to 1 (expanded). With sheet 1800, area
                    // 160 and base 1224, offset 0.5 gives 1224 + 416 * 0.5 = 1432, and offset 1
                    // gives 1640, which is sheetHeight - buttonAreaHeight.
                    buttonLayoutParams!!.topMargin = (baseTopMargin +
                            (sheetHeight - buttonAreaHeight - baseTopMargin) * offset).toInt()
                } else {
                    // Zero and negative offsets, seen while the sheet is hiding, keep the button
                    // at its peek position.
                    buttonLayoutParams!!.topMargin = baseTopMargin
                }

                printButton!!.setLayoutParams(buttonLayoutParams)
            }
        })

        return dialog
    }

    fun addEntries(newJournalEntries: List<JournalEntry>) {
        // Captured before addAll, so it is the adapter position of the first appended entry. The
        // appended entries start unselected unless every entry is already selected, in which
        // case they are selected too.
        val currentCount = allEntries.size
        allEntries.addAll(newJournalEntries)
        if (selectionState == SelectionState.ALL) {
            selectedEntries.addAll(newJournalEntries)
            // The safe call lets the text update be skipped before views are bound, but the
            // adapter!! below still requires setUpViews to have run.
            selectionCountView?.text = resources.getString(
                R.string.journal_screen_selection_count,
                selectedEntries.size)
        }

        // Example: with 20 entries already shown and 10 new ones, positions 20 to 29 are reported
        // as inserted.
        adapter!!.notifyItemRangeInserted(currentCount, newJournalEntries.size)
    }

    /**
     * Inflates without attaching to the container, binds the views and reads the printer
     * properties before onViewCreated runs setUpViews.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val inflate = inflater.inflate(R.layout.layout_ready_to_print, group, false)
        bindViews(inflate)
        printerProperties = journalFragmentListener.getPrinterProperties()
        return inflate
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setUpViews()
    }

    /**
     * ALL, NONE and SOME mirror a full, empty or partial selectedEntries.
     */
    private enum class SelectionState {
        ALL,
        NONE,
        SOME
    }

    /**
     * Host contract: it supplies the entries, paging and printer properties, and receives the
     * print request; in onPrintSelected, z carries the delete-after-print checkbox state.
     */
    interface Callbacks {
        fun loadNextPage()

        fun isLastPage(): Boolean

        fun getJournalEntries(): List<JournalEntry>

        fun onPrintSelected(
            journalEntry: List<JournalEntry>,
            printerProperty: PrinterProperties,
            z: Boolean
        )

        fun getPrinterProperties(): PrinterProperties?
    }

    companion object {
        /**
         * Tag for the debug logs in getScreenHeight.
         */
        private val TAG: String = JournalBottomSheet::class.java.simpleName
        /**
         * Creates the sheet with the given host and attaches the bundle as its fragment arguments.
         */
        @JvmStatic
        fun newInstance(
            journalFragmentListener: Callbacks,
            bundle: Bundle
        ): JournalBottomSheet {
            val sheet = JournalBottomSheet(journalFragmentListener)
            sheet.arguments = bundle
            return sheet
        }
    }
}
