/*
 * Declares storage for credentials, authentication tokens and session info, shared process-wide
 * through the companion instance, which must be assigned before first access or reading it throws
 * UninitializedPropertyAccessException.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication

import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo

interface AuthenticationCache {

    fun clearAll()

    fun getBase64Creds(): String?

    val isAuthenticated: Boolean

    @Throws(IllegalStateException::class)
    fun readAuthenticationInfo(): AuthenticationInfo?

    fun readUserInfo(): SessionInfo?

    fun writeAuthenticationInfo(authenticationInfo: AuthenticationInfo?)

    fun writeUserInfo(sessionInfo: SessionInfo?)

    companion object {
        lateinit var instance: AuthenticationCache
    }
}
