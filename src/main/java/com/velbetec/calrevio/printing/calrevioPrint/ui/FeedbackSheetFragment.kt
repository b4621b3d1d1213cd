/*
 * Shows a bottom sheet that turns the argument Bundle of key-to-label strings into a clickable
 * list of feedback reasons and reports the user's choice. onViewCreated copies the arguments into
 * an ordered map, moves "other" to the end and hands it to showReasons, which wires the list
 * adapter and the close header. A tapped label flows through ReasonSelectionListener, which maps
 * it back to its key. Any key but "other" goes to onReasonSelected and closes the sheet; "other"
 * swaps the list for a text field whose end icon sends the typed text through onFeedbackSubmitted.
 * All listener code reads binding, which onCreateView sets, so it must run after the view exists.
 */
package com.velbetec.calrevio.printing.calrevioPrint.ui


import com.velbetec.calrevio.R
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.FeedbackSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.internal.CheckableImageButton

/**
 * Bottom sheet that lists feedback reasons, then collects free text. Results go to the listener
 * passed in at construction, or to the host activity when the system has recreated the sheet.
 */
class FeedbackSheetFragment(private val listener: FeedbackFragmentListener? = null) : BottomSheetDialogFragment() {
    /**
     * Falls back to the host activity when no listener was given; the cast throws
     * ClassCastException if that activity does not implement FeedbackFragmentListener.
     */
    val feedbackFragmentListener: FeedbackFragmentListener
        get() = listener ?: requireActivity() as FeedbackFragmentListener

    companion object FeedbackSheetFragmentFactory {
        private val TAG = FeedbackSheetFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(feedbackFragmentListener: FeedbackFragmentListener, bundle: Bundle): FeedbackSheetFragment =
            FeedbackSheetFragment(feedbackFragmentListener).apply {
                // Each key in the bundle is a reason key and its string value is the label shown
                // in the list.
                this.arguments = bundle
            }
    }
    private lateinit var adapter: FeedbackAdapter
    /**
     * mutableMapOf keeps insertion order, which the list order and the move of "other" in
     * onViewCreated depend on.
     */
    private var reasons: MutableMap<String,String> = mutableMapOf()
    private var binding: FeedbackSheetBinding? = null



    interface FeedbackFragmentListener {
        fun onReasonSelected(reason:String)
        fun onFeedbackSubmitted(reason:String,feedback:String)
    }

    private class ReasonSelectionListener(val reasons:Map<String,String>,val fragment: FeedbackSheetFragment) : FeedbackAdapter.OnFeedbackClickListener {
        override fun onItemClick(item: Any?) {
            if (item is String) {
                var reasonKey = ""
                // Finds the key by label; if two keys share a label the last match wins, and an
                // unmatched label leaves the key empty, which is then reported as a normal
                // selection.
                reasons.forEach {
                    if (it.value == item) {
                        reasonKey = it.key
                    }
                }

                // A key of "other" is not reported as a selection here. It is reported only on
                // submit, together with the typed text. Any other key closes the sheet at once.
                if (reasonKey != "other") {
                    fragment.feedbackFragmentListener.onReasonSelected(reasonKey)
                    fragment.dismiss()
                    return
                }

                fragment.binding!!.feedbackInputLayout.visibility = View.VISIBLE
                fragment.binding!!.feedbackInputLayout.requestFocus()
                fragment.binding!!.feedbackList.visibility = View.GONE

                // The submit handler captures reasonKey, so the reported key is always "other"
                // together with the current text, which may be empty.
                fragment.binding!!.feedbackInputLayout.setEndIconOnClickListener {
                    fragment.feedbackFragmentListener.onFeedbackSubmitted(reasonKey,fragment.binding!!.feedbackInputLayout.editText!!.text.toString())
                    fragment.dismiss()
                }
                fragment.binding!!.feedbackEditText.addTextChangedListener(ReasonTextWatcher(fragment))

                val etFeedbackSheet = fragment.binding!!.feedbackEditText


                fragment.focusAndShowKeyboard(etFeedbackSheet)
            }
        }

        private class ReasonTextWatcher(private val fragment: FeedbackSheetFragment) : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Looks up the Material end-icon view by its library id; the !! throws if the
                // layout has no end icon.
                val submitButton: CheckableImageButton = fragment.binding!!.feedbackInputLayout.findViewById(R.id.text_input_end_icon)!!
                var params = submitButton.layoutParams as FrameLayout.LayoutParams
                // Once the text wraps past one line the submit icon is pinned to the bottom; a
                // single line keeps it vertically centred.
                if (fragment.binding!!.feedbackEditText.lineCount > 1) {
                    params.gravity = Gravity.BOTTOM
                }
                else {
                    params.gravity = Gravity.CENTER_VERTICAL
                }
                submitButton.layoutParams = params
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        }

    }

    private fun showReasons(reasons: Map<String, String>) {
        val reasonStrings: MutableList<String> = mutableListOf()
        reasons.forEach {
            Log.e(TAG,it.value)
            reasonStrings.add(it.value)
        }
        // The adapter is built once per fragment instance, so a recreated view reuses the list and
        // listener from the first call.
        if (!this::adapter.isInitialized) {
            adapter = FeedbackAdapter(reasonStrings.toTypedArray<String>(),
                ReasonSelectionListener(reasons,this)
            )
        }
        binding!!.feedbackList.adapter = adapter
        binding!!.feedbackList.layoutManager = LinearLayoutManager(activity)
        val closeButton = binding!!.sheetHeader
        closeButton.setOnClickListener {
            dismiss()
        }
    }

    fun focusAndShowKeyboard(view: View) {
        fun showTheKeyboardNow() {
            // The keyboard is only requested when the view actually accepted focus.
            if (view.requestFocus()) {
                val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        }


        showTheKeyboardNow()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FeedbackSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getString returns null for keys whose value is not a string, so those entries are
        // skipped.
        requireArguments().keySet().forEach {
            val reason = requireArguments().getString(it)
            if (reason != null) {
                reasons[it] = reason
            }
        }
        // "other" is moved to the end of the list
        val otherReason = reasons["other"]
        otherReason?.let {
            // Removing then re-inserting puts "other" last in the ordered map, for example a,
            // other, b becomes a, b, other.
            reasons.remove("other")
            reasons["other"] = otherReason
        }
        showReasons(reasons)
    }



}
