/*
 * Routes IGenre calls to the microblog helper. oninit stores the Activity, and onFriendsShare
 * passes only the text content to DisposeQWeibo.onAddTweet, which logs in first when needed.
 * onEntry and onPay do nothing.
 */
package com.welvaza.client.sdk.qq.handle;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.qq.handle.help.DisposeQWeibo;

import java.util.HashMap;

public class Blog implements IGenre {
	private Activity activity;
	private static Blog blog = null;

	private Blog() {

	}

	public static Blog getInstance() {
		if (blog == null) {
			blog = new Blog();
		}
		return blog;
	}

	@Override
	public void oninit(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFriendsShare(final Tencent mTencent, String title,
			String content, Bitmap bitmap, int scene) {
		// title, bitmap and scene are ignored, and activity is null unless oninit ran first.
		DisposeQWeibo.getInstance().onAddTweet(activity, mTencent, content);
	}

	@Override
	public void onEntry(final Tencent mTencent, HashMap<String, Object> map) {

	}

	@Override
	public void onPay(Tencent mTencent) {

	}

}
