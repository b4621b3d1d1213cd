/*
 * Sends configuration requests through the shared RetrofitCallManager and hands back only the
 * response body. Both methods take the same path: build the call from apiCalls, execute it, then
 * unwrap the body.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.api.ConfigurationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.ConfigurationApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.exception.BadRequestException
import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration
import okhttp3.ResponseBody
import java.io.IOException

/**
 * apiCalls may be null at construction, but every method dereferences it with !!, so a null value
 * throws NullPointerException before any call is built.
 */
class RetrofitConfigurationApi(private val apiCalls: ConfigurationApiCalls?, private val callManager: RetrofitCallManager) : ConfigurationApi {

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    override fun authenticationRequest(): Configuration? {
        return callManager.execute(apiCalls!!.getConfiguration()).body()
    }

    @Throws(CortadoException::class, BadRequestException::class, IOException::class)
    override fun requestTokenAndGetConfiguration(): ResponseBody? {
        // Returns the raw ResponseBody rather than a parsed Configuration, so the caller must read
        // and close the stream.
        return callManager.execute(apiCalls!!.requestTokenAndGetConfigurationString()).body()
    }
}
