/*
 * Derives client identification strings from the installed app's version name, either bare or
 * wrapped with the Android release into a user agent.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.http.request

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper

class BasicClientInfoProvider(private val context: Context) : ClientInfoProvider {

    override fun clientInfo(): String? {
        return try {
            DeprecationHelper.versionName(context)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    fun userAgent(): String {
        val sb = StringBuilder()
        sb.append("calrevio%20Blue")
        sb.append("/")
        // A null or unavailable version becomes unknown, giving for example prefix/unknown
        // (Android 14) okhttp/4.12.0.
        try {
            sb.append(DeprecationHelper.versionName(context) ?: "unknown")
        } catch (e: PackageManager.NameNotFoundException) {
            sb.append("unknown")
        }

        sb.append(" (Android ")
        sb.append(Build.VERSION.RELEASE)
        sb.append(") okhttp/")
        sb.append("4.12.0")
        return sb.toString()
    }

}
