/*
 * Maps exceptions from the HTTP layer and java.net to localized user messages, and separately
 * decides whether a failure counts as connection-related. Both message methods read strings
 * through App.context, so they can only run once that context is set.
 */
package com.velbetec.calrevio.util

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
import java.util.NoSuchElementException

class ExceptionMessages {

    companion object {

        /**
         * If message for remote server or connectino error
         */
        fun getErrorMessage(e: Exception?): String {
            // The !! throws a NullPointerException if App.context is still null.
            val ctx = App.context!!;
            // The first matching is-check wins, so a subtype placed below its parent type would
            // never reach its own branch.
            return if (e is BadRequestException) {
                ctx.getString(R.string.message_exception_http)
            } else if (e is ForbiddenException) {
                ctx.getString(R.string.message_exception_http)
            } else if (e is ConnectFailedException) {
                ctx.getString(R.string.message_exception_connectivity)
            } else if (e is NoConnectivityException) {
                ctx.getString(R.string.message_exception_connectivity)
            } else if (e is ConnectException) {
                ctx.getString(R.string.message_exception_servererror)
            } else if (e is LogonFailedException) {
                ctx.getString(R.string.message_exception_authfailure)
            } else if (e is HttpResponseException) {
                ctx.getString(R.string.message_exception_servererror)
            } else if (e is UnknownHostException) {
                ctx.getString(R.string.message_exception_servererror)
            } else if (e is NoSuchElementException) {
                ctx.getString(R.string.message_checkcloudservices_notsupported)
            } else {
                ctx.getString(R.string.message_exception_http)
            }
        }

        /**
         * If message for local errors
         */
        fun getThrowableMessage(ex: Throwable): String {
            val ctx = App.context!!;
            // localizedMessage can be null, for example for an exception built without a message,
            // and then the generic text is used.
            return ex.localizedMessage ?: ctx.getString(R.string.message_exception_http)
        }

        /**
         * Check if type of exception is connection related.
         */
        fun isConnectionError(e: Exception?): Boolean {
            return if (e is BadRequestException) {
                false
            } else if (e is ForbiddenException) {
                false
            } else if (e is ConnectFailedException) {
                true
            } else if (e is NoConnectivityException) {
                true
            } else if (e is ConnectException) {
                true
            } else if (e is LogonFailedException) {
                false
            } else {
                (e is HttpResponseException || e is UnknownHostException)
            }
        }
    }
}
