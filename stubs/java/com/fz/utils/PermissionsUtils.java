// Stands in for the missing com.fz helper library (PermissionsUtils), written from its callers.
package com.fz.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks before taking a photo. Each returns true when the permission is
 * granted; otherwise it asks for it and returns false, so the caller's action waits for the
 * user's next try.
 */
public class PermissionsUtils {

    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_EXTERNAL_WRITE = 3;

    public static boolean checkCameraPermission(Fragment fragment) {
        return check(fragment, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    public static boolean checkWriteStoragePermission(Fragment fragment) {
        return check(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_EXTERNAL_WRITE);
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_EXTERNAL_WRITE);
    }

    private static boolean check(Fragment fragment, String permission, int requestCode) {
        boolean granted = isGranted(fragment.getContext(), permission);
        if (!granted) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
        return granted;
    }

    private static boolean check(Activity activity, String permission, int requestCode) {
        boolean granted = isGranted(activity, permission);
        if (!granted) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
        return granted;
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
