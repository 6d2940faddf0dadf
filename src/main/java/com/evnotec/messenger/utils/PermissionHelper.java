/*
 * Checks Android runtime permissions for an Activity or Fragment. When one is missing, it either
 * requests it at once or builds a dialog that requests it on acceptance. checkOrRequestPermission
 * returns true only when the permission is already held. A false return means a request may be
 * pending, and its answer arrives later in onRequestPermissionsResult under the given code. The
 * checkOrNotify methods return an AlertDialog the caller must show, or null when the permission is
 * held.
 */
package com.evnotec.messenger.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.evnotec.messenger.R;

public class PermissionHelper {

    /**
     * True below API 23, where permissions are granted at install time, so every check succeeds.
     * Because the request methods run only after a failed check, they are not reached on those
     * versions unless this field is changed; this is why the NewApi lint warnings are suppressed.
     */
    protected boolean shouldOverrideAll = Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M;

    private boolean checkPermission(Activity activity, String permissionName) {
        try {
            // checkCallingOrSelfPermission checks this app's own grant when not handling an
            // incoming IPC call; any exception, such as a null activity, counts as not granted.
            if(this.shouldOverrideAll || activity.checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean checkPermission(Fragment fragment, String permissionName) {
        try {
            // getActivity() is null for a detached fragment; the resulting exception is caught and
            // reported as not granted.
            if(this.shouldOverrideAll || fragment.getActivity().checkCallingOrSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.M)
    private void requestPermission(Activity activity, String permissionName, int permissionNumber) {
        activity.requestPermissions(new String[]{permissionName}, permissionNumber);
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.M)
    private void requestPermission(Fragment fragment, String permissionName, int permissionNumber) {
        fragment.requestPermissions(new String[]{permissionName}, permissionNumber);
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.M)
    private AlertDialog notifyNeedPermissionWrite(final Activity activity, int code, boolean forChat) {
        String errorText = activity.getString(R.string.writePermission);
        // With forChat, the someBodySentImage text is prefixed to the write-permission
        // explanation.
        if (forChat) {
            errorText = activity.getString(R.string.someBodySentImage) + errorText;
        }
        return new AlertDialog.Builder(activity)
                .setMessage(errorText)
                .setPositiveButton(R.string.accept,
                        (dialog, id) -> PermissionHelper.this.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, code))

                .setNegativeButton(android.R.string.cancel,
                        (dialog, id) -> {
                        })
                .create();
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.M)
    private AlertDialog notifyNeedPermissionGetAccounts(final Fragment fragment, int code) {
        return new AlertDialog.Builder(fragment.getContext())
                .setMessage(R.string.getAccountsPermission)
                .setPositiveButton(R.string.accept,
                        (dialog, id) -> PermissionHelper.this.requestPermission(fragment, Manifest.permission.GET_ACCOUNTS, code))

                .setNegativeButton(android.R.string.cancel,
                        (dialog, id) -> {
                        })
                .create();
    }

    @SuppressLint("NewApi")
    public boolean checkOrRequestPermission(final Activity activity, String permissionName, int code) {
        try {
            if (!checkPermission(activity, permissionName)) {
                // The request is only started here; the method returns false immediately without
                // waiting for the user.
                requestPermission(activity, permissionName, code);
                return false;
            }else{
                return true;
            }
        } catch (Exception e) {
            // Any exception during the check or request is treated as not granted.
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("NewApi")
    public boolean checkOrRequestPermission(final Fragment fragment, String permissionName, int code) {
        try {
            if (!checkPermission(fragment, permissionName)) {
                requestPermission(fragment, permissionName, code);
                return false;
            }else{
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("NewApi")
    @Nullable
    public AlertDialog checkOrNotifyWritePermission(final Activity activity, int code, boolean forChat) {
        if (!checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return notifyNeedPermissionWrite(activity, code, forChat);
        }else{
            return null;
        }
    }

    @SuppressLint("NewApi")
    @Nullable
    public AlertDialog checkOrNotifyGetAccountsPermission(final Fragment fragment, int code) {
        if (!checkPermission(fragment, Manifest.permission.GET_ACCOUNTS)) {
            return notifyNeedPermissionGetAccounts(fragment, code);
        }else {
            return null;
        }
    }
}
