/*
 * Declares a share channel's entry points: oninit supplies the Activity, then the share, entry and
 * pay calls each receive the Tencent instance.
 */
package com.welvaza.client.sdk.qq.handle;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;

import java.util.HashMap;

/**
 * 分享渠道接口抽象
 *
 */
public interface IGenre {
	public void oninit(Activity activity);

	public void onFriendsShare(Tencent mTencent, String title, String content, Bitmap bitmap, int scene);

	public void onEntry(Tencent mTencent, HashMap<String,Object> map);
	public void onPay(Tencent mTencent);
	
}
