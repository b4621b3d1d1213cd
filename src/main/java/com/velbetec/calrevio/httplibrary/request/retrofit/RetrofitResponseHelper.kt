/*
 * Turns Retrofit responses into exceptions by status code, and logs responses whose X-CBStatus
 * header marks an error. checkResponseForErrors runs the status check first, so the header is
 * inspected only for responses that did not throw. Each path that throws logs the response through
 * ReportUtil first.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import android.content.res.Resources
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.velbetec.calrevio.httplibrary.exception.ConnectFailedException
import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.exception.HttpResponseException
import com.velbetec.calrevio.httplibrary.exception.LogonFailedException
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.ForbiddenException
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.Error
import com.velbetec.calrevio.reportlibrary.util.ReportUtil
import java.net.HttpURLConnection
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

object RetrofitResponseHelper {
    const val TAG = "RetrofitResponseHelper"
    const val HEADER_X_CB_STATUS: String = "X-CBStatus"

    @Throws(CortadoException::class)
    private fun checkResponseCode(call: Call<*>, response: Response<*>, reportUtil: ReportUtil) {
        val statusCode: Int = response.code()
        // A status of -1 means no status could be read; it is reported as a connection failure.
        if (statusCode == -1) {
            reportUtil.logHttpResponse(TAG, call, response)
            throw ConnectFailedException("HTTP Status could not be read")
        } else if (statusCode == 101 || statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            // Everything normal
            call.cancel()
            return
        }
        when (statusCode) {
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                when {
                    // A 400 from the signup or access-token endpoints goes back to the caller
                    // unlogged instead of being thrown. Elsewhere the error body is parsed into an
                    // Error for BadRequestException.
                    call.request().url.toString().contains("/v1/signup/") || call.request().url.toString().contains("/oauth/access_token/") -> return
                    else -> {
                        reportUtil.logHttpResponse(TAG, call, response)
                        throw BadRequestException(getError(response.errorBody()))
                    }
                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                reportUtil.logHttpResponse(TAG, call, response)
                throw LogonFailedException("Invalid logon information")
            }
            HttpURLConnection.HTTP_FORBIDDEN -> {
                reportUtil.logHttpResponse(TAG, call, response)
                throw ForbiddenException("Action is forbidden for this user")
            }
            // Only the access-token endpoint is let through on 404 and on 500, as with 400 above.
            HttpURLConnection.HTTP_NOT_FOUND -> if (call.request().url.toString().contains("/oauth/access_token/")) {
                return
            } else {
                reportUtil.logHttpResponse(TAG, call, response)
                throw Resources.NotFoundException("Element couldn't be found")
            }
            HttpURLConnection.HTTP_INTERNAL_ERROR -> when {
                call.request().url.toString().contains("/oauth/access_token/") -> return
                else -> {
                    reportUtil.logHttpResponse(TAG, call, response)
                    throw HttpResponseException(statusCode)
                }
            }
            else -> {
                reportUtil.logHttpResponse(TAG, call, response)
                throw HttpResponseException(statusCode)
            }
        }
    }

    private fun checkXCBStatus(call: Call<*>, response: Response<*>, reportUtil: ReportUtil) {
        // Only logs; a bad X-CBStatus never throws.
        if (isErrorResponse(response)) {
            reportUtil.logHttpResponse(TAG, call, response)
        }
    }

    private fun getError(body: ResponseBody?): Error {
        return try {
            // A null body fails the !! inside the try, so it lands in the catch just like
            // malformed JSON.
            jacksonObjectMapper().readValue(body!!.string(), object :TypeReference<Error>(){})
        } catch (e : Exception) {
            e.printStackTrace()
            // Fallback Error with an empty list and null other fields, so BadRequestException
            // always receives a value.
            Error(listOf(), null, null)
        }
    }

    @Throws(CortadoException::class)
    fun checkResponseForErrors(callClone: Call<*>, response: Response<*>, reportUtil: ReportUtil) {
        checkResponseCode(callClone, response, reportUtil)
        checkXCBStatus(callClone, response, reportUtil)
    }

    fun isErrorResponse(response: Response<*>): Boolean {
        // A response without the header counts as success.
        val xcbStatus = response.headers()[HEADER_X_CB_STATUS] ?: return false
        val status = try {
            xcbStatus.toInt()
        } catch (t: Throwable) {
            t.printStackTrace()
            // error -> assume it's an error
            return true
        }
        // Only 0 and 129 are accepted: "0" gives false and "7" gives true, while a non-number such
        // as "ok" already returned true above.
        return status != 0 && status != 129
    }
}
