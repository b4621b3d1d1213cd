/*
 * Bottom sheet where the user picks either all pages or a from-to page range, starting from the
 * page count and range stored in its arguments. The radio buttons and input fields are kept in
 * step: focusing a field switches to range mode, and choosing all pages clears focus and hides the
 * keyboard. On save the input is checked, the choice goes to the listener, and the sheet closes.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velbetec.calrevio.R
import app.databinding.PageRangeSheetBinding

class PageRangeSheetFragment(
    private val givenListener: PageRangeListener? = null,
) : BottomSheetDialogFragment() {

    // The page count and range live in the arguments, so a sheet that the system recreates through
    // the no-argument constructor shows them again; its listener is then the host activity.
    private val listener get() = givenListener ?: requireActivity() as PageRangeListener
    /**
     * getInt yields 0 when a key is absent.
     */
    private val pageCount get() = requireArguments().getInt(ARG_PAGE_COUNT)
    private val pageRange get() = Pair(requireArguments().getInt(ARG_RANGE_BEGIN), requireArguments().getInt(ARG_RANGE_END))

    interface PageRangeListener {
        fun onRangeSelected(allPages: Boolean, begin: Int, end: Int)
    }

    /**
     * Set in onCreateView. Every handler dereferences it, so they only work while the view exists.
     */
    private var binding: PageRangeSheetBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = PageRangeSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // A range beginning at 0 means all pages. For example, range (0, 0) with 12 pages checks
        // "all" and puts 12 in the end field.
        if (pageRange.first == 0) {
            binding!!.rbPageRangeAll.isChecked = true
            binding!!.etPageRangeEnd.setText(pageCount.toString())
        } else {
            binding!!.rbPageRange.isChecked = true
            binding!!.etPageRangeStart.setText(pageRange.first.toString())
            binding!!.etPageRangeEnd.setText(pageRange.second.toString())
        }

        binding!!.btnPageRangeSave.setOnClickListener { onConfirmClicked(it) }
        binding!!.rbPageRangeAll.setOnClickListener { onAllPagesClicked(it) }
        binding!!.rbPageRange.setOnClickListener { onRangeClicked(it) }
        binding!!.etPageRangeStart.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onFromFocusChanged(v, hasFocus)
        }
        binding!!.etPageRangeEnd.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            onToFocusChanged(v, hasFocus)
        }
    }

    private fun onConfirmClicked(target: View) {
        val all: Boolean = binding!!.rbPageRangeAll.isChecked
        // In "all" mode both bounds are 0. In range mode a field that is not an integer makes save
        // return silently, leaving the sheet open with no message.
        val from: Int = if (all) 0 else binding!!.etPageRangeStart.text.toString().toIntOrNull() ?: return
        val to: Int = if (all) 0 else binding!!.etPageRangeEnd.text.toString().toIntOrNull() ?: return
        // For example, from 5 to 3 is rejected with a toast.
        if (from > to) {
            Toast.makeText(requireContext(), getString(R.string.page_range_from_greater_to),
                    Toast.LENGTH_SHORT).show()
            return
        }
        // With 12 pages, an end of 15 is rejected. "All" always passes because its end is 0.
        if (to > pageCount) {
            Toast.makeText(requireContext(),
                    String.format(getString(R.string.page_range_above_max_page_number), pageCount),
                    Toast.LENGTH_SHORT).show()
            return
        }
        // The listener is told before the sheet is dismissed.
        listener.onRangeSelected(all, from, to)
        dismiss()
    }

    private fun onAllPagesClicked(target: View) {
        // Unchecks the other option, so only one of the two buttons stays checked.
        if (binding!!.rbPageRangeAll.isChecked) {
            binding!!.rbPageRange.isChecked = false
        }
        binding!!.etPageRangeStart.clearFocus()
        binding!!.etPageRangeEnd.clearFocus()
        // The fields are no longer used in "all" mode, so the keyboard is hidden.
        requireView().hideKeyboard()

    }

    private fun onRangeClicked(target: View) {
        if (binding!!.rbPageRange.isChecked) {
            binding!!.rbPageRangeAll.isChecked = false
        }
    }

    private fun onFromFocusChanged(target: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Focusing the start field implies a custom range, so range mode is selected.
            binding!!.rbPageRangeAll.isChecked = false
            binding!!.rbPageRange.isChecked = true
        }
    }

    private fun onToFocusChanged(target: View, hasFocus: Boolean) {
        if (hasFocus) {
            // Focusing the end field selects range mode in the same way.
            binding!!.rbPageRangeAll.isChecked = false
            binding!!.rbPageRange.isChecked = true
        }
    }

    /**
     * Declared inside the fragment, so it is only usable here. It hides the keyboard for the
     * window this view belongs to.
     */
    fun View.hideKeyboard() {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    companion object {
        private val TAG: String = PropertiesSheetFragment::class.java.simpleName
        private const val ARG_PAGE_COUNT = "pageCount"
        private const val ARG_RANGE_BEGIN = "pageRangeBegin"
        private const val ARG_RANGE_END = "pageRangeEnd"

        /**
         * @return A new instance of fragment PageRangeSheetFragment.
         */
        @JvmStatic
        fun newInstance(
                listener: PageRangeListener,
                pageCount: Int,
                pageRange: Pair<Int, Int>,
                args: Bundle,
        ): PageRangeSheetFragment =
                PageRangeSheetFragment(listener).apply {
                    // The listener goes through the constructor, the page count and range through
                    // args.
                    arguments = args.apply {
                        putInt(ARG_PAGE_COUNT, pageCount)
                        putInt(ARG_RANGE_BEGIN, pageRange.first)
                        putInt(ARG_RANGE_END, pageRange.second)
                    }
                }
    }
}
