/*
 * A concrete error dialog that simply dismisses itself on OK; newInstance stores the title and
 * message under the keys the base class reads.
 */
package com.velbetec.calrevio.errorhandling.dialog

import androidx.core.os.bundleOf

class SimpleErrorDialogFragment : AbstractErrorDialogFragment() {

    /**
     * Unlike the base, this does not fall back: a missing KEY_TITLE fails with a null-pointer
     * exception, so create instances through newInstance.
     */
    override val title: String
        get() = requireArguments().getString(KEY_TITLE)!!

    override fun onPositiveButtonClick() {
        dismiss()
    }

    //region Companion object
    companion object {
        const val TAG = "LoginErrorDialogFragment"

        fun newInstance(title: String, message: String): SimpleErrorDialogFragment {
            val loginErrorDialog = SimpleErrorDialogFragment().apply {
                arguments = bundleOf(
                        AbstractErrorDialogFragment.KEY_TITLE to title,
                        AbstractErrorDialogFragment.KEY_MESSAGE to message
                )
            }
            return loginErrorDialog
        }
    }
    //endregion
}
