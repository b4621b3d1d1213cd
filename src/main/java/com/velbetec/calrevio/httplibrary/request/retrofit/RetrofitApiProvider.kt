/*
 * Builds and caches the Retrofit-backed implementations of the five API clients, each pointed at a
 * server URL read from string resources. Each provide call first replaces the header interceptor
 * with one bound to the given AuthenticationCache and lazily creates the shared RetrofitBuilder.
 * Only if that client has not been built yet does it create a Retrofit instance and wrap the
 * generated call interface with the RetrofitCallManager. Later calls return the cached client,
 * which keeps the interceptor and cache from its first build.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import android.content.Context
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.api.Api2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioClientAuthenticationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioConfigurationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioSignUpPolicyApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.Api2ApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioClientAuthenticationApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioConfigurationApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioPrinterApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.apicalls.CalrevioSignUpPolicyApiCalls
import com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl.RetrofitApi2Api
import com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl.RetrofitCalrevioClientAuthenticationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl.RetrofitCalrevioConfigurationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl.RetrofitCalrevioPrinterApi
import com.velbetec.calrevio.httplibrary.request.retrofit.apiimpl.RetrofitCalrevioSignUpPolicyApi
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationCache
import com.velbetec.calrevio.httplibrary.request.retrofit.http.request.BasicClientInfoProvider

/**
 * The http provider creates a new http pipe
 * for sending requests by using the retrofit api implementations
 */
class RetrofitApiProvider(
    private val context: Context, private val isDebugVersion: Boolean,
    private val callManager: RetrofitCallManager, private var authenticationCache: AuthenticationCache,
    private val clientInfoProvider: BasicClientInfoProvider
) : ApiProvider() {
    /**
     * Server base URLs are resolved once at construction from the application context's resources.
     */
    private var calrevio_account_server:String = this.context.applicationContext.getString(R.string.calrevio_account_server)
    private var calrevio_printapi_server:String = this.context.applicationContext.getString(R.string.calrevio_printapi_server)
    private var calrevio_api2_server:String = this.context.applicationContext.getString(R.string.calrevio_api2_server)
    private var calrevio_id_server:String = this.context.applicationContext.getString(R.string.calrevio_id_server)



    /**
     * Replaced on every provide call, but only newly built clients pick up the replacement.
     */
    private var commonHeadersInterceptor: BasicHeaderInterceptor

    //bin auf die api datein verwiesen und nich direkt auf den to api call, über api impl
    private var calrevioSignUpPolicyApi: CalrevioSignUpPolicyApi? = null
    /**
     * Cached clients start null and are filled on first request.
     */
    private var calrevioPrinterApi: CalrevioPrinterApi? = null
    private var calrevioConfigurationApi: CalrevioConfigurationApi? = null
    private var api2Api: Api2Api? = null
    private var calrevioClientAuthenticationApi: CalrevioClientAuthenticationApi? = null
    private var retrofitBuilder: RetrofitBuilder? = null

    /**
     * Ensures the interceptor is set before any provide call replaces it.
     */
    init {
        commonHeadersInterceptor = BasicHeaderInterceptor(authenticationCache, clientInfoProvider, context)
    }

    /**
     * Builds a new interceptor around the given cache while keeping the same client info and
     * context.
     */
    private fun initCommonHeaderIntercepter(cache: AuthenticationCache) {
        commonHeadersInterceptor = BasicHeaderInterceptor(cache, clientInfoProvider, context)
    }

    /**
     * Creates the builder once; its debug flag comes from DebugHelper at that moment.
     */
    private fun retrofitBuilder() {
        if ( this.retrofitBuilder == null ) {
            this.retrofitBuilder = RetrofitBuilder(DebugHelper.isDebugVersion(context),false)
        }
    }

    fun getContext(): Context {
        return context
    }

    /**
     * A different cache passed after the first call does not change the already cached client.
     */
    override fun provideApi2Api(authenticationCache: AuthenticationCache): Api2Api {
        initCommonHeaderIntercepter(authenticationCache)
        this.retrofitBuilder()

        if (this.api2Api == null) {
            // The builder also receives the current interceptor, so the first call's cache decides
            // which Authorization headers this client sends.
            val retrofit = retrofitBuilder!!.buildRetrofitForApi(context, authenticationCache, calrevio_api2_server, true, commonHeadersInterceptor)
            this.api2Api = RetrofitApi2Api(retrofit.create(Api2ApiCalls::class.java), callManager)
        }
        // Non-null here because the branch above assigns the field when it was empty.
        return this.api2Api!!
    }

    override fun provideCalrevioClientAuthenticationApi(authenticationCache: AuthenticationCache): CalrevioClientAuthenticationApi {
        initCommonHeaderIntercepter(authenticationCache)
        this.retrofitBuilder()

        if (this.calrevioClientAuthenticationApi == null) {
            // Authentication calls go to the account server, separate from the API2 host.
            val retrofit = retrofitBuilder!!.buildRetrofitForApi(context, authenticationCache, calrevio_account_server, true, commonHeadersInterceptor)
            this.calrevioClientAuthenticationApi = RetrofitCalrevioClientAuthenticationApi(retrofit.create(CalrevioClientAuthenticationApiCalls::class.java), callManager)
        }
        return this.calrevioClientAuthenticationApi!!
    }

    override fun provideCalrevioConfigurationApi(authenticationCache: AuthenticationCache): CalrevioConfigurationApi {
        initCommonHeaderIntercepter(authenticationCache)
        this.retrofitBuilder()

        if (this.calrevioConfigurationApi == null) {
            // Configuration and printer clients both target the print API server, but each builds
            // its own Retrofit instance.
            val retrofit = retrofitBuilder!!.buildRetrofitForApi(context, authenticationCache, calrevio_printapi_server, true, commonHeadersInterceptor)
            this.calrevioConfigurationApi = RetrofitCalrevioConfigurationApi(retrofit.create(CalrevioConfigurationApiCalls::class.java), callManager)
        }
        return this.calrevioConfigurationApi!!
    }

    override fun provideCalrevioPrinterApi(authenticationCache: AuthenticationCache): CalrevioPrinterApi {
        initCommonHeaderIntercepter(authenticationCache)
        this.retrofitBuilder()

        if (this.calrevioPrinterApi == null) {
            // Built on first use only; the printer client keeps the interceptor created during
            // that first call.
            val retrofit = retrofitBuilder!!.buildRetrofitForApi(context, authenticationCache, calrevio_printapi_server, true, commonHeadersInterceptor)
            this.calrevioPrinterApi = RetrofitCalrevioPrinterApi(retrofit.create(CalrevioPrinterApiCalls::class.java), callManager)
        }
        return this.calrevioPrinterApi!!
    }

    override fun provideCalrevioSignUpPoliciesApi(authenticationCache: AuthenticationCache): CalrevioSignUpPolicyApi {
        initCommonHeaderIntercepter(authenticationCache)
        this.retrofitBuilder()

        if (this.calrevioSignUpPolicyApi == null) {
            // Sign-up policy calls target the identity server URL.
            val retrofit = retrofitBuilder!!.buildRetrofitForApi(context, authenticationCache, calrevio_id_server, true, commonHeadersInterceptor)
            this.calrevioSignUpPolicyApi = RetrofitCalrevioSignUpPolicyApi(retrofit.create(CalrevioSignUpPolicyApiCalls::class.java), callManager)
        }
        return this.calrevioSignUpPolicyApi!!
    }
}
