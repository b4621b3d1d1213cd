/*
 * Exception for a rejected HTTP response code: code 404 gives the message "invalid response 404".
 */
package com.velbetec.calrevio.httplibrary.exception

class HttpResponseException(response: Int) : InvalidResponseException("invalid response $response") {
    private val _response: Int

    companion object {
        private const val serialVersionUID: Long = -6306172201988799795L
    }

    init {
        _response = response
    }
}
