/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit), which isn't served here and whose server
 * can't be had. PermissionCheckUtil: runtime permission checks.
 */
package io.rong.imkit.utilities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public class PermissionCheckUtil {
    private static final int REQUEST_CODE = 100;

    /** true when all are granted; otherwise asks for them (the caller retries later) and answers false. */
    public static boolean requestPermissions(Fragment fragment, String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) return true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return false;
            }
        }
        return true;
    }
}
