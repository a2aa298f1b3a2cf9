package cn.lanlarex.www.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. One Toast is reused, so a new message replaces the one still showing instead of
 * queueing behind it.
 */
public class ToastUtil {

    private static Toast sToast;

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        if (sToast == null) {
            // The application context keeps this static Toast from holding an activity.
            sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(text);
        }
        sToast.show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getResources().getText(resId));
    }
}
