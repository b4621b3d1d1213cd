/*
 * Computes a device identifier once per process and keeps it in a static field. It tries the
 * ANDROID_ID setting first, then the telephony device ID, then the Wi-Fi MAC address. Each
 * candidate goes through isInvalidId, and a later source is read only while the current result is
 * still invalid. If no source gives a valid value, a run of zeros is used.
 */
package com.velbetec.calrevio.httplibrary.request;

import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Builds one ID per process: "calrevio" plus an uppercased hardware or system identifier, falling
 * back to zeros.
 */
public class DeviceID {

    private static final String TAG = DeviceID.class.getSimpleName();
    public static final String PREFIX_DEVICE_ID = "calrevio";
    /**
     * isInvalidId rejects this value, comparing it without regard to case, as if the lookup had
     * returned nothing.
     */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Filled on the first getDeviceID call and returned unchanged by every later call in the same
     * process.
     */
    private static String mDeviceID;

    public static String getDeviceID(Context context) {
        if (mDeviceID == null) {
            mDeviceID = fetchUniqueDeviceId(context);
        }

        return mDeviceID;
    }

    private static String fetchUniqueDeviceId(Context context) {
        Log.d(TAG, "Fetch unique device id");

        String uniqueID = null;

        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            // Reads the ANDROID_ID key; uniqueID stays null when the context has no content
            // resolver.
            uniqueID = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
        }

        if (isInvalidId(uniqueID)) {
            Object object = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (object instanceof TelephonyManager) {
                uniqueID = ((TelephonyManager) object).getDeviceId();
            }
        }

        if (isInvalidId(uniqueID)) {
            Object object = context.getSystemService(Context.WIFI_SERVICE);
            if (object instanceof WifiManager) {
                final String mac = ((WifiManager) object).getConnectionInfo().getMacAddress();
                if (!isInvalidId(mac)) {
                    // Colons are stripped, e.g. "a1:b2:c3:d4:e5:f6" becomes "a1b2c3d4e5f6", giving
                    // "calrevioA1B2C3D4E5F6" after the prefix.
                    uniqueID = mac.replace(":", "");
                }
            }
        }

        // The fallback keeps uniqueID non-null, so toUpperCase below cannot throw.
        uniqueID = isInvalidId(uniqueID) ? "0000000000000000000000" : uniqueID;
        return PREFIX_DEVICE_ID + uniqueID.toUpperCase();
    }


    /**
     * True for null, for blank text, for the rejected constant, or for a string of only zeros and
     * spaces. For example, "0000" becomes "    ", which trims to empty.
     */
    private static boolean isInvalidId(String uniqueID) {
        return uniqueID == null
                || uniqueID.trim().length() == 0
                || uniqueID.equalsIgnoreCase(INVALID_ANDROID_ID)
                || uniqueID.replace('0', ' ').trim().length() == 0;
    }

}
