package com.velbetec.calrevio.httplibrary.request.retrofit.exception

import com.velbetec.calrevio.httplibrary.exception.CortadoException

/**
 * This exception is used if the access to a resource is forbidden.
 */
class ForbiddenException : CortadoException {
    constructor(strErr: String) : super(strErr)
    /**
     * Default message when no error text is given.
     */
    constructor() : super("action is forbidden")

}
