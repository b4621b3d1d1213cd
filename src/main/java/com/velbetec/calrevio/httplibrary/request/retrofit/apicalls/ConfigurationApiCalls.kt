/*
 * Retrofit endpoints for configuration; both hit the same GET path, one returning the raw body and
 * one letting the converter parse it into Configuration.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.apicalls

import com.velbetec.calrevio.httplibrary.request.retrofit.model.configuration.Configuration
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET

interface ConfigurationApiCalls {
    @GET(PATH_REQUEST_TOKEN_AND_GET_CONFIGURATION)
    fun requestTokenAndGetConfigurationString(): Call<ResponseBody>

    @GET(PATH_REQUEST_TOKEN_AND_GET_CONFIGURATION)
    fun getConfiguration(): Call<Configuration>
}
