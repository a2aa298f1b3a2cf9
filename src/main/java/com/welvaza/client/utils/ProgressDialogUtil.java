/*
 * Keeps at most one loading dialog per activity, keyed by the activity in a static WeakHashMap.
 * showLoading reuses the stored dialog and only shows it when it is not already showing; dismiss
 * takes it out of the map and then closes it.
 */
package com.welvaza.client.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.welvaza.client.R;

import java.util.WeakHashMap;

/**
 * One loading dialog per activity: showLoading shows it (once, however often it is called) and
 * dismiss closes it.
 */
public class ProgressDialogUtil {

    private static final WeakHashMap<Activity, ProgressDialog> sDialogs = new WeakHashMap<>();

    public static void showLoading(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        ProgressDialog dialog = sDialogs.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.loading));
            dialog.setCanceledOnTouchOutside(false);
            sDialogs.put(activity, dialog);
        }
        if (!dialog.isShowing()) dialog.show();
    }

    public static void dismiss(Activity activity) {
        // Removing the entry first means a later showLoading builds a fresh dialog. Dismissing for
        // an activity that has no entry does nothing.
        ProgressDialog dialog = sDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
