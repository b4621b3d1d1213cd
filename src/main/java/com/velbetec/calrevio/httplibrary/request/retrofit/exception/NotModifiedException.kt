/*
 * A CortadoException whose message defaults to "Not modified" when no text is given.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.exception

import com.velbetec.calrevio.httplibrary.exception.CortadoException

class NotModifiedException : CortadoException {
    constructor() : super("Not modified")
    constructor(strErr: String) : super(strErr)
}
