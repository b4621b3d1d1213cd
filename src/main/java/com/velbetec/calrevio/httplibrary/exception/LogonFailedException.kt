/*
 * Exception for a failed logon; a CortadoException subtype carrying an optional message.
 */
package com.velbetec.calrevio.httplibrary.exception

class LogonFailedException(s: String?) : CortadoException(s) {
    companion object {
        private const val serialVersionUID: Long = -6999628809081436116L
    }
}
