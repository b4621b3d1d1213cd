/*
 * Persists a server version as a float in a private SharedPreferences file; reads return -1 when
 * nothing has been stored. The string overload parses its input and delegates to the Float
 * overload, which writes only when the value differs from the stored one.
 */
package com.velbetec.calrevio.httplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class EnvironmentInfo {

    private static final String SHARED_PREF_RESOURCE_FILE = "com.velbetec.calrevio.corp.environmentinfo.ENVIRONMENT_INFO";
    private static final String SHARED_PREF_SERVER_VERSION = "com.velbetec.calrevio.corp.environmentinfo.SERVER_VERSION";
    private static final String TAG = "EnvironmentInfo";

    public static float getServerVersion(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_RESOURCE_FILE,
                Context.MODE_PRIVATE);
        return sharedPref.getFloat(SHARED_PREF_SERVER_VERSION, -1);
    }

    public static void setServerVersion(Context context, Float version) {
        // The Float is unboxed for this comparison, so a null version throws NullPointerException
        // here.
        if (version == getServerVersion(context)) {
            return;
        }

        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_RESOURCE_FILE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putFloat(SHARED_PREF_SERVER_VERSION, version);
        // apply queues the disk write and returns at once; later getServerVersion calls still see
        // the new value in memory.
        editor.apply();
    }

    public static void setServerVersion(Context context, String version) {
        try {
            setServerVersion(context, Float.valueOf(Float.parseFloat(version)));
        } catch (NumberFormatException e) {
            Log.d(TAG, "could not parseFloat");
        }
    }
}
