/*
 * Implements an OkHttp interceptor that rejects requests while the device has no usable network,
 * rewrites each outgoing request with client info, Accept, keep-alive, User-Agent and
 * Authorization headers, then sends it. Authorization is Basic credentials for pairing, token,
 * revoke and sign-up URLs or when no token is cached, and Bearer otherwise. After the first
 * response, a server-reported error status in the X-CBStatus header triggers exactly one resend of
 * the same request, and whichever response is not an error is kept.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.velbetec.calrevio.httplibrary.exception.NoConnectivityException
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationCache
import com.velbetec.calrevio.httplibrary.request.retrofit.http.request.BasicClientInfoProvider
import com.velbetec.calrevio.httplibrary.request.retrofit.http.request.ClientInfoProvider
import com.velbetec.calrevio.httplibrary.request.retrofit.http.request.CommonHeaders
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The request interceptor takes care of the http header settings
 */
class BasicHeaderInterceptor (
    private var mAuthenticationCache: AuthenticationCache,
    private val mClientInfoProvider: ClientInfoProvider,
    private val context: Context
) : Interceptor, CommonHeaders {

    /**
     * Records whether the most recent writeHeaders call chose Bearer (true) or Basic (false)
     * authorization.
     */
    private var tokenAuthentication = false

    interface LogoutManager {
        fun logout()
    }

    /**
     * Resends the request once when isErrorResponse flags the first response; the response that is
     * discarded is closed so its connection is released. If the retry also fails, or throws, the
     * original response is returned unchanged.
     */
    private fun errorRetryCheck(response: Response, request: Request, chain: Interceptor.Chain): Response {
        // HACK: Retry for bad responses
        var response: Response = response
        try {
            if (this.isErrorResponse(response)) {
                val r = chain.proceed(request) // Retry once; if it fails again it is handled as normal response afterwards.
                if (!this.isErrorResponse(r)) {
                    response.close()
                    response = r
                } else {
                    r.close()
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return response
    }

    private fun isErrorResponse(response: Response): Boolean {
        // A missing status header means the response is not treated as an error.
        val errorStatus = response.header("X-CBStatus") ?: return false

        val errorCode: Int
        try {
            errorCode = Integer.parseInt(errorStatus)
        } catch (t: Throwable) {
            t.printStackTrace()
            // A header value that is not an integer counts as an error, so it triggers the retry.
            return true
        }

        // Only 0 and 0x81 count as success, e.g. "129" parses to 0x81 and passes, while "5"
        // triggers a retry.
        return errorCode != 0 && errorCode != 0x81
    }

    /**
     * Returns true only when there is an active network whose capabilities include Wi-Fi, cellular
     * or Ethernet transport; missing capabilities count as offline.
     */
    private fun isOnline(context: Context): Boolean {
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val n = cm.activeNetwork
        if (n != null) {
            val nc = cm.getNetworkCapabilities(n) ?: return false
            return (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        }

        return false
    }

    /**
     * A header already present on the incoming request is kept, so a caller-supplied Authorization
     * is never overwritten.
     */
    private fun setHeaderIfNotSet(
        request: Request,
        builder: Request.Builder,
        name: String,
        value: String
    ) {
        if (request.header(name) == null) {
            builder.header(name, value)
        }
    }

    /**
     * The print check runs first, so a URL containing both "/sfapi/print/" and "/pair/" gets the
     * octet-stream Accept value.
     */
    private fun writeHeaders(request: Request): Request {
        val requestContentText = "application/json"
        var acceptText = requestContentText

        if (request.url.toString().contains("/sfapi/print/")) {
            acceptText = "application/octetstream"
        } else if (request.url.toString().contains("/pair/")) {
            acceptText = "gzip, deflate"
        }

        val builder = request.newBuilder()
            .method(request.method, request.body)
            .header("X-CBClientInfo", mClientInfoProvider.clientInfo()!!)
            .header("Accept", acceptText)
            .header("Connection", "Keep-Alive")

        // Falls back to the fixed agent string when the provider is not a BasicClientInfoProvider
        // or returns no user agent.
        val unwrappedClientInfo= this.mClientInfoProvider as? BasicClientInfoProvider
        val useragentString = unwrappedClientInfo?.userAgent()?:"calrevio%20Blue"
        builder.header("User-Agent", useragentString)

        val authInfo = mAuthenticationCache.readAuthenticationInfo()

        // Sign-up URLs use Basic credentials except completion calls, e.g. ".../signup/complete/"
        // falls through to the token check.
        val credentialBaseFilterUrls = (request.url.toString().contains("/pair/") ||
                request.url.toString().contains("/access_token/") ||
                request.url.toString().contains("/revoke/") ||
                (request.url.toString().contains("signup/") && !request.url.toString().contains("complete/")))

        if (credentialBaseFilterUrls) {
            this.tokenAuthentication = false
            val creds = mAuthenticationCache.getBase64Creds()
            this.setHeaderIfNotSet(request, builder, "Authorization", "Basic " + creds)
        }
        else if (authInfo!!.token.isEmpty()) {
            this.tokenAuthentication = false
            val creds = mAuthenticationCache.getBase64Creds()
            this.setHeaderIfNotSet(request, builder, "Authorization", "Basic " + creds)
        } else {
            this.tokenAuthentication = true
            this.setHeaderIfNotSet(request, builder, "Authorization", "Bearer " + authInfo.token)
        }

        return builder.build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Fails fast with NoConnectivityException before any header work or network call is made.
        if(!this.isOnline(this.context)) {
            throw NoConnectivityException()
        }else{
            var request = chain.request()
            request = this.writeHeaders(request)
            return this.errorRetryCheck(chain.proceed(request), request, chain)
        }
    }
}
