/*
 * Defines the factory contract for the five API clients, each built against a given
 * AuthenticationCache, plus one process-wide slot holding the active provider. Callers register a
 * concrete provider with init and later fetch it with get; both are synchronized on the companion
 * so the slot is read and written consistently across threads.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import com.velbetec.calrevio.httplibrary.request.retrofit.api.Api2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioClientAuthenticationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioConfigurationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioSignUpPolicyApi
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationCache

/**
 * The api provider provides all the methods for creating the api instances.
 */
abstract class ApiProvider {
    abstract fun provideCalrevioPrinterApi(authenticationCache: AuthenticationCache): CalrevioPrinterApi

    abstract fun provideCalrevioConfigurationApi(authenticationCache: AuthenticationCache): CalrevioConfigurationApi

    abstract fun provideApi2Api(authenticationCache: AuthenticationCache): Api2Api

    abstract fun provideCalrevioSignUpPoliciesApi(authenticationCache: AuthenticationCache): CalrevioSignUpPolicyApi

    abstract fun provideCalrevioClientAuthenticationApi(authenticationCache: AuthenticationCache) :
            CalrevioClientAuthenticationApi

    companion object {

        /**
         * Shared provider slot; it stays null until init is called.
         */
        private var instance: ApiProvider? = null

        /**
         * @return the instance for the api provider
         */
        @Synchronized
        fun get(): ApiProvider? {
            // Returns null if init has not run yet, so callers must handle the missing provider.
            return instance
        }

        @Synchronized
        fun init(apiProvider: ApiProvider) {
            // Replaces any previously registered provider; no check stops a second call.
            instance = apiProvider
        }
    }
}
