/*
 * Requests Android runtime permissions and reports the results through a callback. Each instance
 * registers itself on the default EventBus when constructed. It forwards every
 * PermissionRequestResultEvent it receives, on the main thread, to the callback it has stored.
 * requestPermissionByContext stores the callback and launches RuntimePermissionCheckActivity; the
 * flag mIsDisplayingDialog keeps a second launch from starting until a result event arrives.
 * hasPermissionIfNotRequest wraps the caller's callback so that every requested permission is
 * reported, in its original order.
 */
package com.velbetec.calrevio.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckRuntimePermission {

    public interface CheckRuntimePermissionCallback {
        void onCheckRuntimePermissionResult(String[] permissions, int[] grantResults, int requestCode);
    }

    /**
     * Single slot: each requestPermissionByContext call replaces it, so only the most recent
     * caller receives the next result event.
     */
    private CheckRuntimePermissionCallback mCallback;
    /**
     * Set by the Activity-based request methods; no method in this class clears it.
     */
    public boolean mIsCurrentlyChecking = false;
    /**
     * Set when the permission activity is launched and cleared when a result event arrives; while
     * it is true, further launches are skipped.
     */
    public boolean mIsDisplayingDialog = false;
    /**
     * Set by hasPermissionIfNotRequest; no method in this class reads it.
     */
    public boolean mAlreadyChecked = false ;
    /**
     * Created on first use; it has no callback until requestPermissionByContext registers one.
     */
    private static CheckRuntimePermission mInstance;

    public CheckRuntimePermission() {
        initEventbus();
    }

    public CheckRuntimePermission(Context context, CheckRuntimePermissionCallback callback) {
        mCallback = callback;
        initEventbus();
    }

    public static CheckRuntimePermission getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        mInstance = new CheckRuntimePermission();
        return mInstance;
    }

    private void initEventbus() {
        // EventBus requires the registered class to declare at least one @Subscribe method;
        // onEvent below provides it.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionRequestResultEvent event) {

        // The flag is cleared before the callback runs, so the callback can start a new request
        // right away.
        mIsDisplayingDialog = false;

        if (mCallback != null) {
            mCallback.onCheckRuntimePermissionResult(event.getPermissions(), event.getGrantResults(), event.getRequestCode());
        }

        // Removes any sticky copy of the event, so the same result is not replayed to a subscriber
        // that registers later.
        EventBus.getDefault().removeStickyEvent(PermissionRequestResultEvent.class);
    }

    public boolean hasPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so this returns true without
        // checking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only if specificPermission appears with PERMISSION_GRANTED. A denied entry does
     * not end the scan, so a later granted duplicate still counts. grantResults must be at least
     * as long as permissions.
     */
    public boolean checkForSpecificPermission(String specificPermission, String[] permissions, int[] grantResults) {
        boolean permissionGranted = false;

        for (int i = 0; i < permissions.length; i++) {
            String item = permissions[i];
            if (specificPermission.equals(item)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                    break;
                }
            }
        }

        return permissionGranted;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        mIsCurrentlyChecking = true;
        if (!hasPermission(activity.getApplicationContext(), permission)) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        mIsCurrentlyChecking = true;
        List<String> permissionToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity.getApplicationContext(), permission)) {
                permissionToRequest.add(permission);
            }
        }

        // When every permission is already held, no system dialog is shown, so no result is
        // produced for this requestCode.
        if (permissionToRequest.size() > 0) {
            ActivityCompat.requestPermissions(activity, permissionToRequest.toArray(new String[permissionToRequest.size()]), requestCode);
        }
    }

    public void requestPermissionByContext(Context context, String[] permissions, int requestCode, CheckRuntimePermissionCallback callback) {
        // The callback is stored even when a dialog is already showing, so the pending result goes
        // to this newest caller.
        registerCallback(callback);
        if (mIsDisplayingDialog) {
            return;
        }

        mIsDisplayingDialog = true;
        Bundle bundle = new Bundle();
        bundle.putStringArray("EXTRA_LIST_PERMISSIONS", permissions);
        bundle.putInt("EXTRA_LIST_REQUEST_CODE", requestCode);
        // The extras carry the permission list and the request code for
        // RuntimePermissionCheckActivity.
        Intent intent = new Intent(context, RuntimePermissionCheckActivity.class);
        intent.setAction("REQUEST_PERMISSION");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * If every permission is already held, this answers at once without showing a dialog;
     * otherwise it asks through requestPermissionByContext.
     */
    public void hasPermissionIfNotRequest(final Context context, final String[] permissions, int requestCode, final CheckRuntimePermissionCallback callback) {

        mAlreadyChecked = true;

        List<String> permissionToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                permissionToRequest.add(permission);
            }
        }

        if (permissionToRequest.size() > 0) {
            // Passes the full permissions array, not just permissionToRequest; the filtered list
            // only decides whether to ask at all.
            requestPermissionByContext(context, permissions, requestCode, (permissions1, grantResults, requestCode1) -> {

                //Wrap callback and return all requested permissions in their original order
                //permissions present in the result keep their actual status
                //permissions missing from the result are reported with their current grant status
                int j = 0;
                String[] returnPermissions = new String[permissions.length];
                int[] returnGrantResults = new int[permissions.length];
                for (String permission : permissions) {
                    boolean chosen = false;
                    int idx = -1;
                    // If a permission appears more than once in the result, its last occurrence
                    // decides the reported status.
                    for (int i = 0; i < permissions1.length; i++) {
                        if (permissions1[i].equals(permission)) {
                            chosen = true;
                            idx = grantResults[i];
                        }
                    }
                    if (!chosen) {
                        returnPermissions[j] = permission;
                        returnGrantResults[j] = hasPermission(context, permission) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                    } else {
                        returnPermissions[j] = permission;
                        returnGrantResults[j] = idx;
                    }
                    j++;
                }
                // Forwards the request code carried by the result, which may differ from the
                // requestCode argument.
                callback.onCheckRuntimePermissionResult(returnPermissions, returnGrantResults, requestCode1);

            });
        } else {
            // Every permission is already held, so each one is reported as PERMISSION_GRANTED; for
            // example, two permissions give {GRANTED, GRANTED}.
            int[] grants = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                grants[i] = PackageManager.PERMISSION_GRANTED;
            }
            if (callback != null) {
                callback.onCheckRuntimePermissionResult(permissions, grants, requestCode);
            }
        }
    }

    private void registerCallback(CheckRuntimePermissionCallback callback){
        mCallback = callback;
    }
}
