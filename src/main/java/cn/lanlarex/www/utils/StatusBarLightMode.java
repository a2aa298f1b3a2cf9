package cn.lanlarex.www.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon colour. Light mode means dark icons and text, for a light status bar
 * background; only possible from Android 6.0 (API 23), a no-op below.
 */
public class StatusBarLightMode {

    private StatusBarLightMode() {
    }

    /** Switches the status bar to dark icons. */
    public static void StatusBarLightMode(Activity activity) {
        StatusBarLightMode(activity, true);
    }

    /** Dark icons when dark is true, light (white) icons otherwise. */
    public static void StatusBarLightMode(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = activity.getWindow().getDecorView();
        // The current flags are read and only this bit changes, so fullscreen or layout flags set
        // elsewhere stay.
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }
}
