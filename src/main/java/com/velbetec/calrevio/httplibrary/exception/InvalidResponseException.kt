/*
 * Exception with an optional message; the no-argument constructor supplies a fixed default text.
 */
package com.velbetec.calrevio.httplibrary.exception

/**
 * The server answered, but not with what was expected (an unusable body or an error status).
 * HttpResponseException builds on it with the status code in the message.
 */
open class InvalidResponseException(s: String?) : CortadoException(s) {

    constructor() : this("invalid response")

    companion object {
        // Java deserialization compares this value, so a change makes older serialized forms
        // unreadable.
        private const val serialVersionUID: Long = -1843250912659284471L
    }
}
