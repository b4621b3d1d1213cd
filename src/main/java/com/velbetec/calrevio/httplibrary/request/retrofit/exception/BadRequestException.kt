package com.velbetec.calrevio.httplibrary.request.retrofit.exception

import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.Error

/**
 * This exception carries the error of an HTTP bad request response.
 */
class BadRequestException(val error: Error) : Exception()
