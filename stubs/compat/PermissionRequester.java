package compat;

import android.app.Activity;

/**
 * Stand-in for the support library's permission request: the platform request, answered in the
 * activity's onRequestPermissionsResult.
 */
public final class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
