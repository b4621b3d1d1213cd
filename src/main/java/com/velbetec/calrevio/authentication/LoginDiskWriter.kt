/*
 * Persists login data as separate entries in one private SharedPreferences file and rebuilds
 * AuthenticationInfo and SessionInfo from those entries on demand. Each public method is
 * synchronized on the instance. Writes use apply(), which updates the shared in-memory map at once
 * and saves to disk in the background. Reads fall back to "" or false for missing entries, so
 * callers get filled objects rather than nulls.
 */
package com.velbetec.calrevio.authentication

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication.AuthenticationInfo
import com.velbetec.calrevio.httplibrary.request.retrofit.http.user.SessionInfo

internal class LoginDiskWriter(ctx: Context) {
    private val preferences: SharedPreferences

    @Synchronized
    fun readAuthenticationInfo(): AuthenticationInfo {
        // A new object is built on each call from seven string entries; after removal or clear it
        // comes back with every field "".
        val result = AuthenticationInfo()
        result.refreshToken = getStringPref(REFRESH_TOKEN_KEY)
        result.token = getStringPref(TOKEN_KEY)
        result.user = getStringPref(USER_KEY)
        result.expiresIn = getStringPref(EXPIRES_IN_KEY)
        result.scope = getStringPref(SCOPE_KEY)
        result.password = getStringPref(PASSWORD_KEY)
        result.tokenType = getStringPref(TOKEN_TYPE_KEY)
        return passThrough(result)
    }

    @Synchronized
    fun readSessionInfo(): SessionInfo {
        // These placeholder values are all overwritten below, and absent booleans read as false.
        val result = SessionInfo("", "", false, false, false)
        result.userId = getStringPref(USER_ID_KEY)
        result.organizationId = getStringPref(ORGANIZATION_ID_KEY)
        result.hasPullPrinting = getBooleanPref(HAS_PULL_PRINTING_KEY)
        result.hasPrintLater = getBooleanPref(HAS_PRINT_LATER_KEY)
        result.isVerified = getBooleanPref(IS_VERIFIED_KEY)
        return result
    }

    @SuppressLint("CommitPrefEdits")
    @Synchronized
    fun writeSessionInfo(sessionInfo: SessionInfo) {
        preferences.edit()
            .putString(USER_ID_KEY, sessionInfo.userId)
            .putString(ORGANIZATION_ID_KEY, sessionInfo.organizationId)
            .putBoolean(HAS_PULL_PRINTING_KEY, sessionInfo.hasPullPrinting)
            .putBoolean(HAS_PRINT_LATER_KEY, sessionInfo.hasPrintLater)
            .putBoolean(IS_VERIFIED_KEY, sessionInfo.isVerified)
            .apply()
    }

    @SuppressLint("CommitPrefEdits")
    @Synchronized
    fun writeAuthenticationInfo(authenticationInfo: AuthenticationInfo?) {
        // A null write leaves storage untouched; erasing stored values is done by
        // removeAuthenticationInfo.
        if (authenticationInfo == null) {
            return
        }
        preferences.edit()
            .putString(TOKEN_KEY, authenticationInfo.token)
            .putString(REFRESH_TOKEN_KEY, authenticationInfo.refreshToken)
            .putString(USER_KEY, authenticationInfo.user)
            .putString(EXPIRES_IN_KEY, authenticationInfo.expiresIn)
            .putString(SCOPE_KEY, authenticationInfo.scope)
            .putString(PASSWORD_KEY, authenticationInfo.password)
            .putString(TOKEN_TYPE_KEY, authenticationInfo.tokenType)
            .apply()
    }

    @Synchronized
    fun removeAuthenticationInfo() {
        preferences.edit()
            .remove(REFRESH_TOKEN_KEY)
            .remove(TOKEN_KEY)
            .remove(USER_KEY)
            .remove(EXPIRES_IN_KEY)
            .remove(SCOPE_KEY)
            .remove(PASSWORD_KEY)
            .remove(TOKEN_TYPE_KEY)
            .apply()
    }

    @Synchronized
    fun removeUserId() {
        // Only userId is removed; organization id and the three flags keep their stored values.
        preferences.edit()
            .remove(USER_ID_KEY)
            .apply()
    }

    @Synchronized
    fun clear() {
        // Removes every entry in this file, authentication and session alike.
        preferences.edit().clear().apply()
    }

    private fun passThrough(result: AuthenticationInfo): AuthenticationInfo {
        return result
    }

    private fun getBooleanPref(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    private fun getStringPref(key: String): String {
        // With "" as the default, an absent key yields a non-null value, so the !! below does not
        // throw for missing entries.
        val result = preferences.getString(key, "")
        return result!!
    }

    /**
     * These strings are the stored entry names; renaming one leaves values already saved on the
     * device unread under the new name.
     */
    companion object {
        private const val PREFERENCES_NAME = "LoginDiskWriter.preferences"
        private const val TOKEN_KEY = "token"
        private const val REFRESH_TOKEN_KEY = "refreshToken"
        private const val EXPIRES_IN_KEY = "expiresIn"
        private const val USER_KEY = "user"
        private const val SCOPE_KEY = "scope"
        private const val PASSWORD_KEY = "password"
        private const val TOKEN_TYPE_KEY = "tokenType"
        private const val USER_ID_KEY = "userId"
        private const val ORGANIZATION_ID_KEY = "organizationId"
        private const val HAS_PULL_PRINTING_KEY = "hasPullPrinting"
        private const val HAS_PRINT_LATER_KEY = "hasPrintLater"
        private const val IS_VERIFIED_KEY = "isVErified"
    }

    init {
        // MODE_PRIVATE limits the file to this app.
        preferences = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }
}
