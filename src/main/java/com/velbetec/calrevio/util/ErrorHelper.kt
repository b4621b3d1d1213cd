/*
 * Turns exceptions from the HTTP layer and java.net into user-facing message strings, and says
 * whether each one counts as a network problem. Both when blocks test the same types in the same
 * order, and the first match wins, so when a type is added both lists need the same entry. The
 * string methods need App.context to be set.
 */
package com.velbetec.calrevio.util

import android.content.Context
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App
import com.velbetec.calrevio.httplibrary.exception.ConnectFailedException
import com.velbetec.calrevio.httplibrary.exception.HttpResponseException
import com.velbetec.calrevio.httplibrary.exception.LogonFailedException
import com.velbetec.calrevio.httplibrary.exception.NoConnectivityException
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.ForbiddenException
import java.net.ConnectException
import java.net.UnknownHostException

class ErrorHelper {
    companion object {
        fun getErrorString(exception: Exception?): String {
            val context: Context = App.context!!
            // A null exception falls to else and gets the default message. ConnectException and
            // HttpResponseException share the unknown-host text, while the connection-failed text
            // is used only for ConnectFailedException and NoConnectivityException.
            val result = when (exception) {
                is BadRequestException -> context.getString(R.string.error_default)
                is ForbiddenException  -> context.getString(R.string.error_default)
                is ConnectFailedException -> context.getString(R.string.error_connection_failed)
                is NoConnectivityException -> context.getString(R.string.error_connection_failed)
                is ConnectException -> context.getString(R.string.error_unknown_host_exception)
                is LogonFailedException -> context.getString(R.string.error_authorize)
                is HttpResponseException -> context.getString(R.string.error_unknown_host_exception)
                is UnknownHostException -> context.getString(R.string.error_unknown_host_exception)
                else -> context.getString(R.string.error_default)
            }
            return result
        }

        /**
         * The default string is used only when localizedMessage is null, but App.context!! is
         * evaluated on every call.
         */
        fun getErrorStringFromThrowable(throwable: Throwable): String = App.context!!.let {
            throwable.localizedMessage ?: it.getString(R.string.error_default)
        }

        fun isNetworkException(exception: Exception?): Boolean {
            // HttpResponseException counts as a network error, while LogonFailedException,
            // BadRequestException and ForbiddenException do not; null gives false.
            return when (exception) {
                is BadRequestException -> false
                is ForbiddenException -> false
                is ConnectFailedException -> true
                is NoConnectivityException -> true
                is ConnectException -> true
                is LogonFailedException -> false
                is HttpResponseException -> true
                is UnknownHostException -> true
                else -> false
            }
        }
    }
}
