/*
 * Assembles a new Retrofit instance on each call. Its OkHttp client runs the given header
 * interceptor on every request, can answer 401 replies through a RetrofitAuthenticator, and
 * converts bodies with Jackson.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import android.content.Context
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationCache
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the Retrofit instance of one server: OkHttp with the common headers, the token refresh
 * after a 401 and the Jackson converter.
 */
class RetrofitBuilder(val isDebugVersion: Boolean, val isMockServer: Boolean) {

    fun buildRetrofitForApi(
        context: Context,
        authenticationCache: AuthenticationCache,
        baseUrl: String,
        refreshTokens: Boolean,
        headerInterceptor: BasicHeaderInterceptor
    ): Retrofit {
        val clientBuilder = OkHttpClient.Builder().addInterceptor(headerInterceptor)
        // Without refreshTokens no authenticator is set, so OkHttp hands a 401 back to the caller
        // as it came.
        if (refreshTokens) {
            clientBuilder.authenticator(RetrofitAuthenticator(context, authenticationCache))
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(clientBuilder.build())
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
    }
}
