package common;

import android.app.Activity;

import compat.PermissionResultCallback;

/**
 * Stand-in for the support library's runnable that reports the permissions' current results to an
 * activity that is a PermissionResultCallback.
 */
public final class PermissionResultRunnable implements Runnable {
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public PermissionResultRunnable(String[] permissions, Activity activity, int requestCode, int type) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = activity.checkSelfPermission(permissions[i]);
        }
        ((PermissionResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
