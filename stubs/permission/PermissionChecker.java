package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Stand-in for the support library's permission check: 0 when granted, -1 when denied.
 */
public final class PermissionChecker {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }
}
