/*
 * Gives the HTTP layer authentication and session info through AuthenticationCache, backed by
 * LoginDiskWriter's preference file. Each read reloads from disk before it returns, so the
 * in-memory copy is refreshed every time rather than trusted. Writes set memory first and then
 * persist, and a null means removal. getBase64Creds and isAuthenticated build on
 * readAuthenticationInfo and turn a failed read into "" or false.
 */
package com.velbetec.calrevio.authentication

import android.content.Context
import android.util.Base64
import com.velbetec.calrevio.R
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationCache
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo
import com.velbetec.calrevio.util.ExecutorManager
import com.velbetec.calrevio.util.HidingUtil
import java.io.UnsupportedEncodingException

/**
 * Holds the last authentication and session info in memory. Each write also goes to
 * LoginDiskWriter on the calling thread.
 */
class LoginCache(context: Context, executorProvider: ExecutorManager) : AuthenticationCache {
    private var authenticationInfo: AuthenticationInfo? = null
    private var sessionInfo: SessionInfo? = null
    private val diskWriter = LoginDiskWriter(context)
    private var initialized = false
    private val context: Context

    private fun persistAuthenticationInfo(authenticationInfo: AuthenticationInfo?) {
        if (authenticationInfo == null) {
            diskWriter.removeAuthenticationInfo()
        } else {
            diskWriter.writeAuthenticationInfo(authenticationInfo)
        }
    }

    /**
     * A null removes only the userId entry, so a later readUserInfo still returns the stored
     * organization id and flags.
     */
    private fun persistSessionInfo(userInfo: SessionInfo?) {
        if (userInfo == null) {
            diskWriter.removeUserId()
        } else {
            diskWriter.writeSessionInfo(userInfo)
        }
    }

    private fun loadAuthenticationInfo() {
        val tempauthenticationInfo = diskWriter.readAuthenticationInfo()
        // Missing entries read back as "", so an empty user means none was stored; it is then
        // filled with the HidingUtil-transformed user_hint string.
        if (tempauthenticationInfo.user == "") {
            val hideUtil = HidingUtil()
            tempauthenticationInfo.user =
                hideUtil.transform(context.getString(R.string.user_hint), true)
        }
        authenticationInfo = tempauthenticationInfo
        initialized = true
    }

    private fun loadSessionInfo() {
        sessionInfo = diskWriter.readSessionInfo()
    }

    @Synchronized
    fun clearAuthentication() {
        writeAuthenticationInfo(null)
    }

    /**
     * Unlike clearAuthentication, this wipes every entry in the preference file, session fields
     * included.
     */
    override fun clearAll() {
        authenticationInfo = null
        sessionInfo = null
        initialized = false
        diskWriter.clear()
    }

    /**
     * Returns the Base64 of the ISO-8859-1 bytes of "<transformed user_hint>:<password>", with
     * NO_WRAP so no line breaks are added. For example, a transformed text "a" and password "b"
     * give "a:b", which encodes to "YTpi". The name part comes from the hint string, not from
     * authInfo.user.
     */
    override fun getBase64Creds(): String? {
        val mergedCreds: String
        val encodedBytes: ByteArray
        var authInfo: AuthenticationInfo? = null
        var result: String? = null
        try {
            try {
                authInfo = readAuthenticationInfo()
            } catch (ex: Exception) {
            }
            // readAuthenticationInfo returns the freshly loaded object, so authInfo is null here
            // only when that read threw.
            if (authInfo == null) {
                result = ""
            } else {
                val hideUtil = HidingUtil()
                mergedCreds =
                    hideUtil.transform(context.getString(R.string.user_hint), true) + ":" + authInfo.password
                encodedBytes = mergedCreds.toByteArray(charset("iso-8859-1"))
                result = Base64.encodeToString(encodedBytes, Base64.NO_WRAP)
            }
        } catch (e: UnsupportedEncodingException) {
        }
        return result
    }

    /**
     * True only when the stored token is non-empty. The second readAuthenticationInfo call reloads
     * from disk again.
     */
    override val isAuthenticated: Boolean
        get() {
            var result = false
            var authInfo: AuthenticationInfo? = null
            try {
                authInfo = readAuthenticationInfo()
            } catch (ex: java.lang.Exception) {
            }
            if (authInfo == null) {
            } else {
                try {
                    result = readAuthenticationInfo()!!.token != ""
                } catch (e: IllegalStateException) {
                }
            }
            return result
        }

    /**
     * After writeAuthenticationInfo(null), this load returns an object with empty fields rather
     * than null.
     */
    override fun readAuthenticationInfo(): AuthenticationInfo? {
        loadAuthenticationInfo()
        if (!initialized) {
            throw IllegalStateException("Not initialized with data, update cache from persistence first!")
        }
        return authenticationInfo
    }

    override fun readUserInfo(): SessionInfo? {
        loadSessionInfo()
        return sessionInfo
    }

    override fun writeAuthenticationInfo(authenticationInfo: AuthenticationInfo?) {
        this.authenticationInfo = authenticationInfo
        // Memory and disk are written now. A null removes all stored authentication keys.
        persistAuthenticationInfo(authenticationInfo)
        initialized = true
    }

    override fun writeUserInfo(userInfo: SessionInfo?) {
        sessionInfo = userInfo
        persistSessionInfo(userInfo)
    }

    init {
        // Must come before loadAuthenticationInfo, which reads a string resource from context.
        this.context = context
        loadAuthenticationInfo()
    }
}
