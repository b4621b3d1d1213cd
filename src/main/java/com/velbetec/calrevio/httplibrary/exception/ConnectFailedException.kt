/*
 * Exception with an optional message; the no-argument constructor supplies a fixed default text.
 */
package com.velbetec.calrevio.httplibrary.exception

/**
 * The server could not be reached or its answer could not be read. Reported to the user as a
 * connection failure; FileNotFoundException builds on it.
 */
open class ConnectFailedException(s: String?) : CortadoException(s) {

    constructor() : this("connection failed")

    companion object {
        // Java deserialization compares this value, so a change makes older serialized forms
        // unreadable.
        private const val serialVersionUID: Long = 4150318734436925937L
    }
}
