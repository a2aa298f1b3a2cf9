/*
 * Adapts IGenre for sending to QQ chat. oninit stores the Activity, and onEntry hands it, with the
 * caller's key-value map, to QQMsgService.onImageShareText, which builds the share parameters. The
 * other callbacks do nothing.
 */
package com.welvaza.client.sdk.qq.handle;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.qq.handle.help.QQMsgService;

import java.util.HashMap;

/**
 * 消息
 * 
 */
public class QQMsg implements IGenre {
	private Activity activity;
	private static QQMsg qqmsg = null;

	private QQMsg() {

	}

	public static QQMsg getInstance() {
		if (qqmsg == null) {
			qqmsg = new QQMsg();
		}
		return qqmsg;
	}

	@Override
	public void oninit(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFriendsShare(Tencent mTencent, String title, String content,
			Bitmap bitmap, int scene) {

	}

	@Override
	public void onEntry(final Tencent mTencent, HashMap<String, Object> map) {
		// activity is null unless oninit ran earlier on this singleton.
		QQMsgService.getInstance().onImageShareText(activity, mTencent, map);

	}

	@Override
	public void onPay(Tencent mTencent) {

	}

}
