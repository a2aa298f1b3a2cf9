/*
 * Relays results inside the app through local broadcasts, using one shared receiver.
 * registerQBroadcastReceiver subscribes that receiver to the five actions in Contents, and each
 * send method stamps an intent with the app's package and one action before broadcasting it. A
 * session broadcast is handed to the Tencent SDK with the QQ, QZone or login listener chosen by
 * its request code, while the outcome actions call the single static IRequestListener set through
 * buildListener. Register before sending and set the listener before results arrive, or they are
 * lost.
 */
package com.welvaza.client.sdk.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.qq.handle.help.AuthService;
import com.welvaza.client.sdk.qq.handle.help.QQMsgService;
import com.welvaza.client.sdk.qq.handle.help.QZoneService;

/**
 * @ClassName: QBroadcastReceiver 
 * @Description: 公开方式发送广播
 */
public class QBroadcastReceiver {

	private static QBroadcastReceiver qBroadcastReceiver;


	/**
	 * Static, so one listener serves every caller; each buildListener call replaces the previous
	 * one, and while it is null the outcome broadcasts are ignored.
	 */
	private static IRequestListener mIRequestListener;

	private QBroadcastReceiver() {

	}

	public static QBroadcastReceiver getInstance() {
		if (qBroadcastReceiver == null) {
			qBroadcastReceiver = new QBroadcastReceiver();
		}
		return qBroadcastReceiver;
	}


	/**
	 * Static and built once, so the same object is both registered and unregistered whichever
	 * Context the caller passes.
	 */
	private static final BroadcastReceiver qqBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent data) {
			String ACTION = data.getAction();
			if (ACTION.equalsIgnoreCase(Contents.BroadcastReceiver.sessionListener)) {
				// The codes travel as intent extras under these keys, and a missing extra reads as
				// 0; the whole intent is passed to Tencent.onActivityResultData so the SDK can
				// read its own result extras.
				final int requestCode = data.getIntExtra("requestCode", 0);
				final int resultCode = data.getIntExtra("resultCode", 0);
				if (requestCode == Constants.REQUEST_QZONE_SHARE) {//空间分享SDK处理
					Tencent.onActivityResultData(requestCode,
							resultCode,
							data,
							QZoneService.getInstance().getMqqShareListener()
					);
				} else if (requestCode == Constants.REQUEST_LOGIN) {//第三方登录SDK
					Tencent.onActivityResultData(requestCode, resultCode, data,
							AuthService.getInstance().loginListener
					);
				} else if (requestCode == Constants.REQUEST_QQ_SHARE) {//分享SDK处理
					Tencent.onActivityResultData(requestCode,
							resultCode,
							data,
							QQMsgService.getInstance().getMqqShareListener()
					);
				}
			} else if (ACTION.equalsIgnoreCase(Contents.BroadcastReceiver.onCompleteListener)) {
				if (mIRequestListener != null) {
					mIRequestListener.onComplete();
				}
			} else if (ACTION.equalsIgnoreCase(Contents.BroadcastReceiver.onCancelListener)) {
				if (mIRequestListener != null) {
					mIRequestListener.onCancel();
				}
			} else if (ACTION.equalsIgnoreCase(Contents.BroadcastReceiver.onNotFoundListener)) {
				if (mIRequestListener != null) {
					mIRequestListener.onNotFound();
				}
			} else {
				// Reached by onExceptionListener and by any other action delivered to this
				// receiver.
				if (mIRequestListener != null) {
					mIRequestListener.onException();
				}
			}
		}
	};

	public void registerQBroadcastReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Contents.BroadcastReceiver.sessionListener);
		intentFilter.addAction(Contents.BroadcastReceiver.onCompleteListener);
		intentFilter.addAction(Contents.BroadcastReceiver.onCancelListener);
		intentFilter.addAction(Contents.BroadcastReceiver.onExceptionListener);
		intentFilter.addAction(Contents.BroadcastReceiver.onNotFoundListener);
		// RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from delivering these
		// actions; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= 33) {
			context.registerReceiver(qqBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(qqBroadcastReceiver, intentFilter);
		}
	}

	/**
	 * A null intent is replaced by an empty one, so both codes then read 0; otherwise the caller's
	 * intent is changed in place. setPackage limits delivery to this app,
	 * FLAG_RECEIVER_REGISTERED_ONLY reaches only runtime-registered receivers such as
	 * qqBroadcastReceiver, and FLAG_RECEIVER_REPLACE_PENDING lets a newer matching broadcast
	 * replace one not yet delivered.
	 */
	public void sendQBroadcastReceiver(Intent data, Context context) {
		if (data == null) {
			data = new Intent();
		}
		data.setPackage(context.getPackageName());
		data.setAction(Contents.BroadcastReceiver.sessionListener);
		data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
		context.sendBroadcast(data);
	}

	/**
	 * Stamps the intent as sendQBroadcastReceiver does, but with the complete action, which ends
	 * in the listener's onComplete; the other send methods differ only in the action.
	 */
	public void sendonCompleteListener(Intent data, Context context) {
		if (data == null) {
			data = new Intent();
		}
		data.setPackage(context.getPackageName());
		data.setAction(Contents.BroadcastReceiver.onCompleteListener);
		data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
		context.sendBroadcast(data);
	}

	public void sendonNotFoundListener(Intent data, Context context) {
		if (data == null) {
			data = new Intent();
		}
		data.setPackage(context.getPackageName());
		data.setAction(Contents.BroadcastReceiver.onNotFoundListener);
		data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
		context.sendBroadcast(data);
	}
	public void sendonExceptionListener(Intent data, Context context) {
		if (data == null) {
			data = new Intent();
		}
		data.setPackage(context.getPackageName());
		data.setAction(Contents.BroadcastReceiver.onExceptionListener);
		data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
		context.sendBroadcast(data);
	}
	public void sendonCancelListener(Intent data, Context context) {
		if (data == null) {
			data = new Intent();
		}
		data.setPackage(context.getPackageName());
		data.setAction(Contents.BroadcastReceiver.onCancelListener);
		data.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
		context.sendBroadcast(data);
	}

	/**
	 * Unregistering a receiver that is not registered makes Android throw, which is caught and
	 * printed here, so repeated calls do not crash.
	 */
	public void unregisterReceiver(Context context) {
		try {
			if (qqBroadcastReceiver != null) {
				context.unregisterReceiver(qqBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void buildListener(IRequestListener mRequestListener) {
		mIRequestListener = mRequestListener;
	}

	/**
	 * One callback per outcome action, called from the receiver on the thread that delivers the
	 * broadcast.
	 */
	public interface IRequestListener {

		public void onComplete();

		public void onNotFound();

		public void onCancel();

		public void onException();

	}


}
