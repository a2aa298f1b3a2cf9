package com.welvaza.client.sdk.qq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import cn.lanlarex.www.utils.BitmapUtil;

/**
 * Dialog and toast helpers for the QQ flows. The bitmap helpers (extractThumbNail and the rest) are
 * BitmapUtil's, inherited.
 */
public class Util extends BitmapUtil {

	/** The one progress dialog shown by showProgressDialog, closed by dismissDialog. */
	private static ProgressDialog mProgressDialog;

	/** Shows msg under title, one comma-separated field a line, with a single close button. */
	public static void showResultDialog(Activity activity, String msg, String title) {
		// A finishing activity cannot host a new dialog. A null msg shows nothing at all.
		if (activity == null || activity.isFinishing() || msg == null) {
			return;
		}
		// Example: "a=1,b=2" is shown as two lines, "a=1" and "b=2".
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg.replace(",", "\n"))
				.setNegativeButton(android.R.string.ok, null).create().show();
	}

	public static void toastMessage(Activity activity, String message) {
		if (activity != null) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showProgressDialog(Activity activity, String title, String message) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Only one dialog is tracked, so an earlier one is closed first. Otherwise it could never
		// be dismissed.
		dismissDialog();
		mProgressDialog = ProgressDialog.show(activity, title, message);
	}

	public static void dismissDialog() {
		if (mProgressDialog != null) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				// the dialog's window may already be gone with its activity
			}
			// Cleared even when dismiss throws, so the next dialog starts fresh.
			mProgressDialog = null;
		}
	}
}
