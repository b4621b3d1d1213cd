/*
 * Implements CalrevioConfigurationApi with a single call: the Configuration request goes through
 * the shared RetrofitCallManager, and its body is returned as is.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl

import com.velbetec.calrevio.httplibrary.exception.CortadoException
import com.velbetec.calrevio.httplibrary.request.retrofit.RetrofitCallManager
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioConfigurationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioConfigurationApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration

import java.io.IOException
import java.util.UUID

internal class RetrofitCalrevioConfigurationApi(private val apiCalls: CalrevioConfigurationApiCalls?,
                                             private val callManager: RetrofitCallManager) : CalrevioConfigurationApi {

    @Throws(CortadoException::class, IOException::class)
    override fun getConfiguration(): Configuration? {
        // Every call passes a fresh random UUID string as the first argument. A response without a
        // body yields null.
        val response = callManager.execute(apiCalls!!.getConfiguration(UUID.randomUUID().toString()))
        return response.body()
    }

}
