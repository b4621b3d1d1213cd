/*
 * Builds and shows Material alert dialogs for an Activity, using either fixed error string
 * resources or text the caller supplies. Each show...Error method looks up a title and message and
 * passes them to showMessageDialog. Both showMessageDialog and showCustomDialog set up a builder,
 * then create and show the dialog on the UI thread and recolour its positive button. The positive
 * button is the only path to the listener's onConfirmed.
 */
package com.velbetec.calrevio.errorhandling.dialog

import android.app.Activity
import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.velbetec.calrevio.R
import com.velbetec.calrevio.util.ThemeColorResolver

/**
 * The listener is optional, and when it is null, pressing the positive button just closes the
 * dialog without notifying anything else.
 */
class DialogHelper(
    val activity: Activity,
    private val listener: DialogHelperListener? = null
) {

    interface DialogHelperListener {
        fun onConfirmed()
        fun onCancelled() {}
    }

    /**
     * Every show...Error method goes through here. Unlike showCustomDialog, it always uses the
     * app's OK label and by default lets a touch outside the dialog cancel it.
     */
    private fun showMessageDialog(
        title : String,
        message: String,
        cancelOnTouchOutside: Boolean = true

    ) {

        val builder = MaterialAlertDialogBuilder(activity, R.style.Theme_calrevio_AlertDialog)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(activity.getString(R.string.app_ok)) { _, _ -> listener?.onConfirmed() }

        // The builder may be set up on any thread, but creating and showing the dialog is posted
        // to the UI thread, and it runs at once if the caller is already there.
        activity.runOnUiThread {
            val dialog = builder.create()
            dialog.show()
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
            // The button is looked up only after show(), when the dialog's views exist, and is
            // then recoloured with the theme's primary colour.
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

            button.setTextColor(ThemeColorResolver.resolveThemeColor(R.attr.colorPrimary, activity))
        }
    }


    /**
     * Title, message and button labels all come from the caller. A null negative label leaves out
     * the negative button, and by default a touch outside the dialog does not cancel it.
     */
    fun showCustomDialog(
        title : String,
        text: String,
        positive : String,
        negativeButtonLabel : String?,
        cancelOnTouchOutside: Boolean = false
    ) {

        val builder = MaterialAlertDialogBuilder(activity, R.style.Theme_calrevio_AlertDialog)
        builder.setTitle(title)
        builder.setMessage(text)
        builder.setPositiveButton(positive) { _, _ -> listener?.onConfirmed() }

        // The negative button's handler is empty, so pressing it only closes the dialog and never
        // reaches the listener.
        negativeButtonLabel?.let {label->
            builder.setNegativeButton(label){ _, _ -> }
        }


        activity.runOnUiThread {
            val dialog = builder.create()
            dialog.show()
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)

            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setTextColor(ThemeColorResolver.resolveThemeColor(R.attr.colorPrimary, activity))
        }
    }

    fun showPrinterError() {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_printer),
            message =activity.getString(R.string.app_error_message_printer)
        )
    }

    fun showAccountError() {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_account),
            message =activity.getString(R.string.app_error_message_account)
        )
    }

    fun showUpdateError() {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_update),
            message =activity.getString(R.string.app_error_message_update)
        )
    }

    fun showServerError() {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_server),
            message =activity.getString(R.string.app_error_message_server)
        )
    }

    fun showNetworkError() {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_network),
            message =activity.getString(R.string.app_error_message_network)
        )
    }

    fun showTimeoutError() {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_timeout),
            message =activity.getString(R.string.app_error_message_timeout)
        )
    }

    fun showRestrictedFeatureError(cancelOnTouchOutside: Boolean = true) {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_feature),
            message =activity.getString(R.string.app_error_message_feature),
            cancelOnTouchOutside = cancelOnTouchOutside
        )
    }

    /**
     * restrictionTitle is passed as a format argument to the restriction message resource, so it
     * appears inside the message text.
     */
    fun showRestrictionError(restrictionTitle: String, cancelOnTouchOutside: Boolean = true) {
        showMessageDialog(
            title = activity.getString(R.string.app_error_title_restriction),
            message =activity.getString(R.string.app_error_message_restriction, restrictionTitle),
            cancelOnTouchOutside = cancelOnTouchOutside,
        )
    }
}
