package com.velbetec.calrevio.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionHelper {

    public static boolean checkPermissions(final Context context, final String[] permissions) {
        boolean permissionGranted = true;
        for (String permission : permissions) {
            // After the first denial, && short-circuits and the rest go unchecked. An empty array
            // yields true.
            permissionGranted = permissionGranted &&
                                    ( ContextCompat.checkSelfPermission(context, permission) ) == PackageManager.PERMISSION_GRANTED;
        }
        return permissionGranted;
    }

    public static boolean requestPermissions(final Activity activity,
                                             final int requestCode,
                                             final String[] permissions) {

        if (checkPermissions(activity, permissions)) {
            return true;
        } else {
            // if required permission were declared in the manifest request it using the runtime permission model, if it's available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The outcome arrives later in onRequestPermissionsResult with this requestCode.
                // False here only means not granted yet.
                activity.requestPermissions(permissions, requestCode);
            }
            return false;
        }
    }

    public static boolean requestPermissions(final Fragment fragment,
                                             final int requestCode,
                                             final String[] permissions) {

        if (checkPermissions(fragment.getActivity(), permissions)) {
            return true;
        } else {
            // if required permission were declared in the manifest request it using the runtime permission model, if it's available
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Going through the fragment sends the result to the fragment's own callback
                // rather than the activity's.
                fragment.requestPermissions(permissions, requestCode);
            }
            return false;
        }
    }
}
