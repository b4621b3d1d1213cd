package com.velbetec.calrevio.util

/**
 * The user-facing text for a failed request, as the repositories put it into their error events.
 */
class ErrorUtil {
    companion object {
        /**
         * Same texts as ErrorHelper.getErrorString: connection, host, authorisation or the default
         * error, chosen by the exception's type. Needs the application context.
         */
        @JvmStatic
        fun getError(exception: Exception?): String = ErrorHelper.getErrorString(exception)
    }
}
