/*
 * Each function checks Build.VERSION.SDK_INT once and calls either the current framework method or
 * the older one, suppressing the deprecation warning only on the older branch. versionName builds
 * on getPackageInfo with zero flags. The Activity extension delegates to the static
 * overrideCloseTransition.
 */
package com.velbetec.calrevio.httplibrary.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

/**
 * Wraps framework calls whose signature changed between API levels, so callers need no version
 * checks of their own.
 */
object DeprecationHelper {

    /**
     * PackageManager.getPackageInfo with long flags. From API 33 the flags go through
     * PackageInfoFlags; below that they are passed as an int.
     *
     * @throws PackageManager.NameNotFoundException when no such package is installed
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun getPackageInfo(context: Context, packageName: String, flags: Long): PackageInfo {
        // The PackageManager is looked up from the given context on every call; nothing is cached.
        val packageManager = context.packageManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags))
        } else {
            // Older releases take int flags; toInt keeps only the low 32 bits of the long.
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, flags.toInt())
        }
    }

    /**
     * The app's own version name, or null when the package declares none.
     *
     * @throws PackageManager.NameNotFoundException when the app's package can't be looked up
     */
    @JvmStatic
    @Throws(PackageManager.NameNotFoundException::class)
    fun versionName(context: Context): String? =
        getPackageInfo(context, context.packageName, 0L).versionName

    /**
     * Sets the animations used when the activity closes: enterAnim for the activity that comes
     * back, exitAnim for the one that leaves. From API 34 through overrideActivityTransition,
     * below through overridePendingTransition (which then must follow finish()).
     */
    @JvmStatic
    fun overrideCloseTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Passes the close transition type, so these animations are the ones used when this
            // activity finishes.
            activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, enterAnim, exitAnim)
        } else {
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(enterAnim, exitAnim)
        }
    }

    /**
     * Extension form of [overrideCloseTransition], for use inside with(DeprecationHelper).
     */
    @JvmName("overrideCloseTransitionOf")
    fun Activity.overrideCloseTransition(enterAnim: Int, exitAnim: Int) =
        overrideCloseTransition(this, enterAnim, exitAnim)
}
