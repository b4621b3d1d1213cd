/*
 * Open exception type with an optional message; LogonFailedException extends it.
 */
package com.velbetec.calrevio.httplibrary.exception

open class CortadoException(s: String?) : Exception(s) {
    companion object {
        private const val serialVersionUID: Long = -5706637475097300349L
    }
}
