/*
 * Whether the app may read the gallery; asks for the permission when not.
 */
package com.rennetec.StaticPages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Utility {

    /**
     * Returns true only when the permission is already held; otherwise it starts the system
     * request and returns false at once, so the caller must try again after the answer, which
     * reaches that activity's onRequestPermissionsResult with request code 123. context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public static boolean checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
        return false;
    }
}
