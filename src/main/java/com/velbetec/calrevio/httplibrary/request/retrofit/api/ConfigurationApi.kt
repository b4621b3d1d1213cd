/*
 * Declares the configuration requests, which return a result directly rather than a Call: either a
 * parsed Configuration or the raw response body, both nullable, with CortadoException,
 * BadRequestException and IOException declared.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.api

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration
import okhttp3.ResponseBody
import java.io.IOException

interface ConfigurationApi {
    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun authenticationRequest(): Configuration?

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    fun requestTokenAndGetConfiguration(): ResponseBody?
}
