package com.welvaza.client.sdk.qq.handle.help;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.welvaza.client.sdk.help.QBroadcastReceiver;
import com.welvaza.client.sdk.qq.Util;

/**
 * Plain QQ API listener: shows the answer, and like the other QQ listeners broadcasts an error or
 * a cancel to the result listener.
 */
public class BaseUIListener implements IUiListener {
	private Activity mActivity;

	public BaseUIListener(Activity activity) {
		mActivity = activity;
	}

	@Override
	public void onComplete(Object response) {
		Util.dismissDialog();
		// String.valueOf turns a null response into the text "null" instead of throwing.
		Util.showResultDialog(mActivity, String.valueOf(response), "onComplete");
	}

	@Override
	public void onError(UiError e) {
		Util.dismissDialog();
		Util.toastMessage(mActivity, "onError: " + e.errorMessage);
		// Only errors and cancels are broadcast. A completed call just shows the dialog.
		QBroadcastReceiver.getInstance().sendonExceptionListener(null, mActivity);
	}

	@Override
	public void onCancel() {
		Util.dismissDialog();
		QBroadcastReceiver.getInstance().sendonCancelListener(null, mActivity);
	}
}
