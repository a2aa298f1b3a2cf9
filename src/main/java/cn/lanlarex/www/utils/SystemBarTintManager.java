package cn.lanlarex.www.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the status bar area of an activity whose content is drawn under a transparent or
 * translucent status bar: a view of the status bar's height is laid over the top of the decor
 * view. It stays hidden until setStatusBarTintEnabled(true).
 */
public class SystemBarTintManager {

    private final SystemBarConfig mConfig;
    private final View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mConfig = new SystemBarConfig(activity.getResources());
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, mConfig.getStatusBarHeight());
        // The decor view is a FrameLayout, so these params pin the view to the top edge.
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        // Added last, so it draws over the top of the content.
        decorView.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }

    public SystemBarConfig getConfig() {
        return mConfig;
    }

    /** System bar sizes of the device. */
    public static class SystemBarConfig {
        private final int mStatusBarHeight;

        SystemBarConfig(Resources res) {
            // Looked up by name in the android package, because the status bar height has no
            // public constant.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource is missing.
            mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        /** Height of the status bar in px. */
        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }
    }
}
