/*
 * Sends, reads and deletes microblog posts through the Tencent Weibo API as a lazily created
 * singleton. Each public method first passes the Tencent and Activity to AuthService.init and
 * builds the Weibo object on first use. Later calls reuse the token taken from the first Tencent
 * given. Results go to a QWeiboApiListener tagged with an operation name, and onAddTweet logs in
 * first when needed, then posts from the login callback.
 */
package com.welvaza.client.sdk.qq.handle.help;

import android.app.Activity;
import android.net.Uri;

import com.tencent.open.t.Weibo;
import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.help.LogUtils;
import com.welvaza.client.sdk.qq.Util;

/**
 * 微博
 * 
 */
public class DisposeQWeibo {
	private static final String TAG = "DisposeQWeibo";
	private static DisposeQWeibo disweibo = null;
	private Weibo mWeibo = null;
	private String mLastAddTweetId = null;

	private DisposeQWeibo() {
	};

	public static DisposeQWeibo getInstance() {
		if (disweibo == null) {
			disweibo = new DisposeQWeibo();
		}
		return disweibo;
	}

	public String getmLastAddTweetId() {
		return mLastAddTweetId;
	}

	public void setmLastAddTweetId(String mLastAddTweetId) {
		this.mLastAddTweetId = mLastAddTweetId;
	}

	/** 获取微博信息 */
	public void onGetInfo(Activity activity, Tencent mTencent) {
		AuthService.getInstance().init(mTencent, activity);
		if (mWeibo == null) {
			mWeibo = new Weibo(activity, mTencent.getQQToken());
		}
		if (AuthService.getInstance().isLogin()) {
			mWeibo.getWeiboInfo(new QWeiboApiListener(mTencent, "get_info",
					false, activity));

		}
	}

	/** 发布微博，未登录时先登录再发布 */
	public void onAddTweet(final Activity activity, final Tencent mTencent,
			final String content) {
		AuthService.getInstance().init(mTencent, activity);
		if (mWeibo == null) {
			mWeibo = new Weibo(activity, mTencent.getQQToken());
		}
		// When not logged in, the post is deferred: the listener registered below sends the text
		// after loginListener completes, and ServerSideLogin starts the login.
		if (AuthService.getInstance().isLogin()) {
			mWeibo.sendText(content, new QWeiboApiListener(mTencent,
					"add_t", false, activity));
		} else {
			AuthService.getInstance().setListener(new AuthService.weiboListener() {

				@Override
				public void onComplete() {
					mWeibo.sendText(content, new QWeiboApiListener(mTencent,
							"add_t", false, activity));
				}
			});

			AuthService.getInstance().ServerSideLogin();
		}
	}

	/** 删除微博 */
	public void onDeleteTweet(Activity activity, Tencent mTencent) {
		AuthService.getInstance().init(mTencent, activity);
		if (mWeibo == null) {
			mWeibo = new Weibo(activity, mTencent.getQQToken());
		}

		if (mLastAddTweetId == null) {
			LogUtils.logI(TAG, "doSendPicWeibo()", "请先用本应用发表一篇微博");
			return;
		}
		if (AuthService.getInstance().isLogin()) {
			mWeibo.deleteText(mLastAddTweetId, new QWeiboApiListener(mTencent,
					"del_t", false, activity));
			Util.showProgressDialog(activity, null, null);
		}
		// Cleared after every call that gets this far, whether or not a delete request was sent.
		setmLastAddTweetId(null);
	}

	public void onAddPicUrlTweet(Activity activity, Tencent mTencent) {
		AuthService.getInstance().init(mTencent, activity);
		if (mWeibo == null) {
			mWeibo = new Weibo(activity, mTencent.getQQToken());
		}

		// Only runs the login check, which shows a toast when not logged in.
		AuthService.getInstance().isLogin();
	}

	/** 从本地发送微博 */
	public void doSendPicWeibo(Activity activity, Tencent mTencent, Uri mImageUri) {
		AuthService.getInstance().init(mTencent, activity);
		if (mWeibo == null) {
			mWeibo = new Weibo(activity, mTencent.getQQToken());
		}
		// The Uri is turned into a file path for sendPicText; the post text is fixed.
		String pathStr = SystemUtils.getRealPathFromUri(activity, mImageUri);
		mWeibo.sendPicText("互联sdk测试发送微博", pathStr, new QWeiboApiListener(mTencent,
				"add_t", false, activity));
		LogUtils.logI(TAG, "doSendPicWeibo()", "发送微博");

	}

}
