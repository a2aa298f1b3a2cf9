/*
 * Adapts IGenre for sharing to QZone. oninit stores the Activity, and onEntry hands it, with the
 * caller's key-value map, to QZoneService.onQZoneShare. The share and pay callbacks do nothing.
 */
package com.welvaza.client.sdk.qq.handle;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.qq.handle.help.QZoneService;

import java.util.HashMap;

/**
 * qq空间
 * 
 */
public class QZone implements IGenre {
	private Activity activity;
	private static QZone qZone = null;

	private QZone() {

	}

	public static QZone getInstance() {
		if (qZone == null) {
			qZone = new QZone();
		}
		return qZone;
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
		QZoneService.getInstance().onQZoneShare(activity, mTencent, map);

	}

	@Override
	public void onPay(Tencent mTencent) {

	}

	

}
