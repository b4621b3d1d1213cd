/*
 * Base dialog fragment that reads a title and message from its arguments and shows them in a
 * platform AlertDialog with a single OK button. Subclasses decide what OK does through
 * onConfirmed. The companion keys are the argument names callers must use when filling the bundle.
 */
package com.velbetec.calrevio.errorhandling.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.velbetec.calrevio.R

abstract class MessageDialogFragment : androidx.fragment.app.DialogFragment() {

    abstract fun onConfirmed()

    /**
     * Falls back to the unknown-error string when no title argument was stored, and subclasses may
     * override it.
     */
    open val title: String
        get() = requireArguments().getString(KEY_TITLE, getString(R.string.app_error_unknown))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme)

        alertDialog.setTitle(title)
        alertDialog.setMessage(requireArguments().getString(KEY_MESSAGE))
        alertDialog.setPositiveButton(getText(R.string.app_ok)) { _, _ ->
            onConfirmed()
        }

        return alertDialog.create().apply {
            setCanceledOnTouchOutside(false)
        }
    }

    // Only show the dialog if none with the same tag is already shown
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    companion object {
        const val KEY_TITLE = "keyTitle"
        const val KEY_MESSAGE = "keyMessage"
    }
}
