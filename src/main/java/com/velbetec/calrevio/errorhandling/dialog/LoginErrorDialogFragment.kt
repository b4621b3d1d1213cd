/*
 * Login message dialog whose OK button only dismisses it. newInstance stores the title and message
 * in the fragment's arguments, and the title override throws if no title was stored.
 */
package com.velbetec.calrevio.errorhandling.dialog

import androidx.core.os.bundleOf

class LoginErrorDialogFragment : MessageDialogFragment() {

    override val title: String
        get() = requireArguments().getString(KEY_TITLE)!!

    override fun onConfirmed() {
        dismiss()
    }

    companion object {
        const val TAG = "LoginErrorDialogFragment"

        fun newInstance(title: String, message: String): LoginErrorDialogFragment {
            return LoginErrorDialogFragment().apply {
                arguments = bundleOf(KEY_TITLE to title, KEY_MESSAGE to message)
            }
        }
    }
}
