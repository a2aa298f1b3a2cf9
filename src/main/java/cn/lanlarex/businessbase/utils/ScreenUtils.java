package cn.lanlarex.businessbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

/**
 * Screen sizes from the system display metrics, so no Context is needed.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Display metrics of the system resources, in pixels, independent of any Context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the navigation bar, 0 when the device has none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looked up by name among the framework dimens; id 0 means the device defines none.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Height of the soft keyboard over the window of view: the part of the root view below the
     * visible frame. A gap no larger than the navigation bar counts as no keyboard and gives 0.
     */
    public static int getKeyboardHeight(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        // Root view height minus the bottom of the visible frame, e.g. 2000 - 1200 = 800.
        int height = view.getRootView().getHeight() - r.bottom;
        // The navigation bar also lies below the visible frame, so a gap of its height alone is
        // not a keyboard.
        return height > getNavigationBarHeight(view.getContext()) ? height : 0;
    }
}
