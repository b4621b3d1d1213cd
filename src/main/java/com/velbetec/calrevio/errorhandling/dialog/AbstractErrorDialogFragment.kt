/*
 * Builds a modal alert dialog from a title and message stored in the fragment's arguments, with a
 * single OK button whose action each subclass supplies through onPositiveButtonClick. The title
 * falls back to a string resource when none was passed, and show refuses to add a second dialog
 * under a tag that is already in use.
 */
package com.velbetec.calrevio.errorhandling.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velbetec.calrevio.R

abstract class AbstractErrorDialogFragment() : DialogFragment() {

    /**
     * Open so subclasses can change how the title is read; here getString returns the error_title
     * resource when KEY_TITLE is missing or null.
     */
    open val title: String
        get() = requireArguments().getString(KEY_TITLE, getString(R.string.error_title))

    abstract fun onPositiveButtonClick()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity, R.style.Cortado_Material_Light_Dialog_Alert)
        builder.setTitle(title)
        builder.setMessage(requireArguments().getString(KEY_MESSAGE))
        builder.setPositiveButton(getText(R.string.app_ok)) { _, _ -> onPositiveButtonClick() }

        val dialog = builder.create().apply {
            // A tap outside the dialog does not close it.
            setCanceledOnTouchOutside(false)
        }

        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Calling show twice with the same tag adds the dialog only once.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag)
        }
    }

    //region Companion object
    companion object {
        const val KEY_MESSAGE = "keyMessage"
        const val KEY_TITLE = "keyTitle"
    }
    //endregion
}
