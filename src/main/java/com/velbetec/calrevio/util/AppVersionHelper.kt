/*
 * Builds a display string of the installed app's version, optionally prefixed with the app name,
 * by reading versionName from the package manager through the global App.context. On API 33 and up
 * it calls the flags-object overload of getPackageInfo, and on older releases the int overload,
 * which is why the class suppresses deprecation warnings.
 */
package com.velbetec.calrevio.util

import android.content.pm.PackageManager
import android.os.Build
import com.velbetec.calrevio.BuildConfig
import com.velbetec.calrevio.R
import com.velbetec.calrevio.application.App

@Suppress("DEPRECATION")
class AppVersionHelper {
    companion object VersionHelperCompanion {

        fun getVersionName(appendName: Boolean) : String {
            val builder = StringBuilder()

            if (appendName) {
                // App.context must already be set before this is called, since each !! throws if
                // it is null.
                builder.append(App.context!!.getString(R.string.app_name))
                builder.append(": ")
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    builder.append(
                        App.context!!.packageManager.getPackageInfo(
                            App.context!!.packageName, PackageManager.PackageInfoFlags.of(0)
                        ).versionName
                    )
                } else {
                    builder.append(
                        App.context!!.packageManager.getPackageInfo(
                            App.context!!.packageName, 0
                        ).versionName
                    )
                }
                // Debug builds get an extra " calrevio" suffix after the version.
                if (BuildConfig.BUILD_TYPE == "debug") {
                    builder.append(" calrevio")
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return builder.toString()
        }
    }
}
