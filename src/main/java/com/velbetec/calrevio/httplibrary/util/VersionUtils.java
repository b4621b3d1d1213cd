/*
 * Static checks of the running platform: SDK-level comparisons, and whether this app's package is
 * registered as device owner or profile owner with DevicePolicyManager.
 */
package com.velbetec.calrevio.httplibrary.util;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

public class VersionUtils {

    public static boolean isDeviceOreoOrGreater() {
        // N_MR1 is API 25, so "greater than" means API 26 or later.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
    }

    private static DevicePolicyManager getDevicePolicyManager(@NonNull Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static boolean isProfileOwner(@NonNull Context context) {
        DevicePolicyManager policyManager = getDevicePolicyManager(context);
        return policyManager.isProfileOwnerApp(context.getPackageName());
    }

    public static boolean isDeviceOwner(@NonNull Context context) {
        DevicePolicyManager policyManager = getDevicePolicyManager(context);
        return policyManager.isDeviceOwnerApp(context.getPackageName());
    }

    /**
     * Inclusive comparison: passing 26 on an API 28 device returns true, and passing 28 returns
     * true as well.
     */
    public static boolean isVersionCompatible(int versionCode) {
        return Build.VERSION.SDK_INT >= versionCode;
    }
}
