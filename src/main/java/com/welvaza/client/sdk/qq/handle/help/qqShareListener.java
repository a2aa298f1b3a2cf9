/*
 * One shared Tencent IUiListener logs each SDK outcome and forwards it to the QBroadcastReceiver
 * singleton as error, complete or cancel. Each forward is tagged with the activity last set
 * through buildData. Because the instance is shared, buildData must run before each request.
 */
package com.welvaza.client.sdk.qq.handle.help;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.welvaza.client.sdk.help.LogUtils;
import com.welvaza.client.sdk.help.QBroadcastReceiver;

/** 
 * SDK描述:  QQ回调函数
 */

public class qqShareListener implements IUiListener {

	private static final String TAG = "qq.handle.help.qqShareListener";

	private static qqShareListener qqShareListener ;

	private Activity activity;

	private int tye ;
	private qqShareListener(){
	}

	/**
	 * Created lazily on first call, with no synchronization.
	 */
	public  static qqShareListener getInstance(){
		if (qqShareListener == null){

			return qqShareListener  = new qqShareListener();

		}

		return qqShareListener ;
	}

	public void buildData(Activity activity,int tye){
		this.activity = activity;
		this.tye = tye ;
	}


	@Override
	public void onError(UiError e) {

		LogUtils.logE(TAG, "onError()", e.errorDetail);
		QBroadcastReceiver.getInstance().sendonExceptionListener(null, activity);
	}

	@Override
	public void onComplete(Object response) {

		// response.toString() throws if the SDK passes null.
		LogUtils.logI(TAG, "onComplete()", response.toString());
		QBroadcastReceiver.getInstance().sendonCompleteListener(null, activity);
	}

	@Override
	public void onCancel() {

		LogUtils.logI(TAG, "onCancel()", "enter" );
		QBroadcastReceiver.getInstance().sendonCancelListener(null, activity);
	}
}
