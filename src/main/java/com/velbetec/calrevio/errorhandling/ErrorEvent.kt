package com.velbetec.calrevio.errorhandling

/**
 * Pairs a message with a dialog close behaviour; type is meant to be one of the
 * ERROR_DIALOG_TYPE_* values below, unchecked here.
 */
class ErrorEvent(val type: Int, val message: String) {
    companion object {

        /**
         * Close the dialog, but don't go back to the calling [android.app.Activity].
         */
        const val ERROR_DIALOG_TYPE_JUST_DISMISS = 1

        /**
         * Close the dialog and go back to calling [android.app.Activity].
         */
        const val ERROR_DIALOG_TYPE_FINISH_ACTIVITY = 2

        /**
         * Close the dialog and remove current task from stack.
         */
        const val ERROR_DIALOG_TYPE_REMOVE_TASK = 3

        /**
         * Close the dialog and finish.
         */
        const val ERROR_DIALOG_TYPE_FINISH = 4
    }

}
