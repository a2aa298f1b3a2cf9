/*
 * Shares to Sina Weibo behind the IGenre interface. oninit stores the activity and app key.
 * onFriendsShare then builds a multi-part message, text plus an optional web page card, and sends
 * it with auth info and any saved access token. After an auth result the new token is saved
 * through AccessTokenKeeper, and each outcome is forwarded to the QBroadcastReceiver singleton.
 * The instance is process-wide, so oninit must run before any share.
 */
package com.welvaza.client.sdk.sina;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.lanlarex.www.sdk.R;

import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.welvaza.client.sdk.help.QBroadcastReceiver;
import com.welvaza.client.sdk.open.IGenreType;

import java.util.HashMap;

/**
 * SDK描述: 操作类柄
 */

public class Handle implements IGenre {

	private static Handle handle;

	/**
	 * App key given to AuthInfo; null until oninit has run.
	 */
	private String appid;
	private Activity activity;


	/** 应用名称参数键 **/
	public static final String SHARE_APP_NAME = "shareAppName";

	/** 调用来源参数键 **/
	public static final String PARAM_SHARE_FROM = "share_from";

	public static final String EXTEND_SHARE_570 = "extend_share_570";

	public static final String ACTION_SHEAR_RESULT = "extend_third_share_result";

	private Handle(){
	}

	public static Handle getInstance(){
		if (handle == null ){
			handle = new Handle();
		}
		return handle;
	}

	@Override
	public void oninit(Activity activity,IGenreType genreType,String appid) {

		this.activity = activity;
		this.appid = appid;

	}
	@Override
	public void onFriendsShare(IWeiboShareAPI iWeiboShareAPI, String url, String title, String summary, Bitmap image,int fennshare) {
		intoShare(iWeiboShareAPI,url,title,summary,image);

	}

	private void intoShare(IWeiboShareAPI iWeiboShareAPI, String url, String title, String summary, Bitmap image) {

		sendMultiMessage(iWeiboShareAPI,url,title,summary, image);
	}

	@Override
	public void onPay(IWeiboShareAPI iWeiboShareAPI) {

	}

	/**
	 * 发送单条微博消息
	 * @param iWeiboShareAPI
	 */
	private void sendSingleMessage(IWeiboShareAPI iWeiboShareAPI, String url, String title, String summary, Bitmap image) {

		// Each later non-null argument replaces mediaObject. With url, image and title all set,
		// the result is a web page card; with only title set, it is plain text.
		WeiboMessage weiboMessage = new WeiboMessage();
		if (title != null){
			weiboMessage.mediaObject = Util.getTextObj(title);
		}
		if (image != null ) {
			weiboMessage.mediaObject = Util.getImageObj(image);
			
		}
		
		if (url != null ){

			weiboMessage.mediaObject = Util.getWebpageObj(
					url, image,title,summary);

		}

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();

		// The current time in milliseconds tags the request; two requests made in the same
		// millisecond share a transaction.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		iWeiboShareAPI.sendRequest(activity, request);



	}


	/**
	 * 发送多媒体微博消息
	 * @param iWeiboShareAPI
	 */
	private void sendMultiMessage(final IWeiboShareAPI iWeiboShareAPI, String url, String title, String summary, Bitmap image) {

		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// Text and web page go into separate slots, so both are sent together. The image is used
		// only as the page thumbnail, so when url is null the image is not sent.
		if (title != null){
			weiboMessage.textObject = Util.getTextObj(title);
		}

		if ( url != null ){

			weiboMessage.mediaObject = Util.getWebpageObj(
					url,  image ,title,summary );

		}
		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;


		// Holds the app key, redirect URL and requested scopes for the SDK's authorization step.
		AuthInfo authInfo = new AuthInfo(activity,appid, "http://www.sina.com",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");

		Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(activity);
		// readAccessToken may return null, so the token falls back to an empty string rather than
		// null.
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}


		iWeiboShareAPI.sendRequest(activity,request, authInfo, token, new WeiboAuthListener() {

			@Override
			public void onWeiboException(WeiboException exception) {
				QBroadcastReceiver.getInstance().sendonExceptionListener(null, activity);
			}

			@Override
			public void onComplete(Bundle bundle) {
				// The token parsed from the auth result is saved, so the next share reads it
				// through readAccessToken.
				Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);

				AccessTokenKeeper.writeAccessToken(activity, newToken);

				QBroadcastReceiver.getInstance().sendonCompleteListener(null, activity);
			}

			@Override
			public void onCancel() {

				QBroadcastReceiver.getInstance().sendonCancelListener(null, activity);
			}
		});



	}

	/**
	 * 通过微博私信分享消息
	 * @param iWeiboShareAPI
	 */
	private void sendToMessage(IWeiboShareAPI iWeiboShareAPI, String url, String title, Bitmap imageUrl) {
		// Without the Weibo app, the exception callback fires and nothing is sent.
		boolean isInstalledWeibo = iWeiboShareAPI.isWeiboAppInstalled();
		if (!isInstalledWeibo) {
			QBroadcastReceiver.getInstance().sendonExceptionListener(null, activity);
			return;
		}
		Bundle mShareParams = new Bundle();

		mShareParams.putString("shareTitle",title);
		mShareParams.putString("shareDesc", title);

		mShareParams.putString("shareUrl", url);

		// App name is read from the package's string resources.
		mShareParams.putString(SHARE_APP_NAME, activity.getResources().getString(
				R.string.app_name));

		mShareParams.putString("shareBackScheme", "weiboDemo://share");

		mShareParams.putString(PARAM_SHARE_FROM, EXTEND_SHARE_570);

		// Encoded as JPEG at quality 100; bitMapToBytes returns null if encoding fails.
		mShareParams.putByteArray("shareImage", Util.bitMapToBytes(imageUrl));


		iWeiboShareAPI.shareMessageToWeiyou(activity, mShareParams);




	}

	@Override
	public void onEntry(IWeiboShareAPI iWeiboShareAPI, HashMap<String, Object> params) {

	}

}
