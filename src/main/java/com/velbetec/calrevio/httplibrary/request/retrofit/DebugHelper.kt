/*
 * Reports whether the running app is marked debuggable by reading the ApplicationInfo flags of its
 * own package. If the package lookup fails, the app is treated as a debug build. A null context
 * throws immediately.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.velbetec.calrevio.httplibrary.util.DeprecationHelper

class DebugHelper internal constructor() {
    companion object {
        fun isDebugVersion(context: Context?): Boolean {
            val applicationContext = context!!.applicationContext
            return try {
                val packageName = applicationContext!!.packageName
                val flags = 16384L
                val packageInfo = DeprecationHelper.getPackageInfo(applicationContext, packageName, flags)
                ((packageInfo.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            } catch (exception: PackageManager.NameNotFoundException) {
                exception.printStackTrace()
                // An unresolvable package is reported as debuggable rather than release.
                true
            }
        }
    }
}
