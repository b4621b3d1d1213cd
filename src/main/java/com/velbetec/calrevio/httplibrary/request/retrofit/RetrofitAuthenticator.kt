/*
 * Supplies OkHttp with an Authenticator that, when a request is challenged, trades the cached
 * refresh token for a new access token and sends the request again with a Bearer header.
 * authenticate calls refreshToken, which lets one thread run refresh under a shared lock; callers
 * arriving meanwhile wait on that lock and then read whatever refresh left in the
 * AuthenticationCache. refresh writes its outcome back to the cache. When the token can't be
 * renewed it calls logout on the context, if that context implements LogoutManager.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import android.content.Context
import com.velbetec.calrevio.httplibrary.request.retrofit.api.CalrevioClientAuthenticationApi
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationCache
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.model.AccesToken
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.security.auth.login.LoginException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.java.KoinJavaComponent.inject

class RetrofitAuthenticator(val context: Context?, private var mAuthenticationCache: AuthenticationCache?):Authenticator {

    /**
     * Set by the thread that wins compareAndSet in refreshToken and cleared in refresh's finally.
     * While it is set, other callers only wait for the result instead of starting a second
     * refresh.
     */
    private val mIsRefreshing = AtomicBoolean(false)
    /**
     * Held for the whole refresh; waiting callers take it only to block until the refreshing
     * thread is done.
     */
    private val mRefreshSyncLock = java.lang.Object()
    /**
     * Koin's inject delegate resolves the provider lazily, on its first use in refresh.
     */
    private val retrofitApiProvider: RetrofitApiProvider by inject(RetrofitApiProvider::class.java)
    private var logoutManager: LogoutManager? = null

    interface LogoutManager {
        fun logout()
    }

    init {
        // Stays null when the context is null or doesn't implement LogoutManager; the logout steps
        // below are then skipped and refresh just yields null.
        logoutManager = context as? LogoutManager
    }

    /**
     * Retries only when the server returns no access token, so refresh(3) makes at most 4
     * token calls. The finally clears mIsRefreshing on every exit.
     */
    private fun refresh(retries: Int): AuthenticationInfo? {
        try {
            val calrevioClientAuthenticationApi: CalrevioClientAuthenticationApi
            val oldInfo: AuthenticationInfo
            try {
                calrevioClientAuthenticationApi = retrofitApiProvider.provideCalrevioClientAuthenticationApi(mAuthenticationCache!!)
                oldInfo = mAuthenticationCache!!.readAuthenticationInfo()!!
            } catch (e: LoginException) {
                // Failing to build the API or to read the cached info counts as lost
                // authentication: the cache is cleared and authenticate gives up on the request.
                mAuthenticationCache!!.writeAuthenticationInfo(null)
                return null
            }
            try {
                // An empty refresh token can't be exchanged, so the user is logged out without a
                // network call.
                if (oldInfo.refreshToken.isEmpty() && logoutManager != null) {
                        logoutManager!!.logout()
                    return null
                }
                // A refused refresh token (400 invalid_grant) comes back without a body: null.
                val accesToken: AccesToken? = calrevioClientAuthenticationApi.loginRefreshToken(oldInfo.refreshToken)
                // Covers both a null reply and a missing or empty access_token. With the server
                // failing every time, refresh(3) recurses down to refresh(0), and that last call
                // logs out.
                if (accesToken?.access_token.isNullOrEmpty()) {
                    if (retries > 0) {
                        return refresh(retries - 1)
                    }
                    if (logoutManager != null) logoutManager!!.logout()
                    return null
                }
                // Every field is read with !!, so a reply that has an access token but lacks any
                // other field throws NullPointerException, which the LoginException catch below
                // does not handle.
                val newInfo = AuthenticationInfo()
                newInfo.refreshToken = accesToken!!.refresh_token!!
                newInfo.scope = accesToken.scope!!
                newInfo.token = accesToken.access_token!!
                newInfo.tokenType = accesToken.token_type!!
                newInfo.expiresIn = accesToken.expires_in!!
                mAuthenticationCache!!.writeAuthenticationInfo(newInfo)
                return newInfo
            } catch (e: LoginException) {
            }
            // Refresh failed: keep the previous authentication info
            mAuthenticationCache!!.writeAuthenticationInfo(oldInfo)
            return null
        } finally {
            mIsRefreshing.set(false)
        }
    }

    @Throws(IOException::class)
    private fun refreshToken(): AuthenticationInfo? {
        var authenticationInfo: AuthenticationInfo?
        if (mIsRefreshing.compareAndSet(false, true)) {
            // refresh runs inside the lock, and its finally clears mIsRefreshing before the lock
            // is released.
            synchronized(mRefreshSyncLock) { authenticationInfo = refresh(3) }
            return authenticationInfo
        }
        synchronized(mRefreshSyncLock) {} // If the authentication info is already refreshing, wait until we have new ones
        // By now the refreshing thread has stored new info, put the old info back, or cleared it;
        // a null read makes authenticate give up.
        authenticationInfo = mAuthenticationCache!!.readAuthenticationInfo()
        return authenticationInfo
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // refresh the token (the access token is expired)
        val authenticationInfo = refreshToken() ?: return null

        // Copies the failed request and replaces any existing Authorization header, so OkHttp
        // sends it again with the new token.
        return response.request.newBuilder()
            .header("Authorization", "Bearer " + authenticationInfo!!.token)
            .build()
    }
}
