/*
 * Builds a QQ share Bundle from a caller's key-value map and posts the share on the main thread.
 * onImageShareText URL-encodes each key as UTF-8 and compares it, ignoring case, with known names.
 * It collects the title, URLs, summary, image, app name, flag and audio, then writes them under
 * the Bundle keys that doShareToQQ passes to Tencent.shareToQQ with the shared qqShareListener.
 */
package com.welvaza.client.sdk.qq.handle.help;

import android.app.Activity;
import android.os.Bundle;

import cn.lanlarex.www.utils.ThreadManager;

import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

/**
 * qq Message 到qq聊天
 * 
 */
public class QQMsgService {
	private static QQMsgService qQMsgService = null;
	private qqShareListener mqqShareListener;
	/**
	 * A field, not a local: when the map lacks SHARE_TO_QQ_KEY_TYPE, the previous call's value is
	 * reused, and doShareToQQ reads it later on the main thread.
	 */
	private int shareType = 1;
	public static String  charSet = "UTF-8";

	private QQMsgService() {
		mqqShareListener = qqShareListener.getInstance();
	}

	public static QQMsgService getInstance() {
		if (qQMsgService == null) {
			qQMsgService = new QQMsgService();
		}
		return qQMsgService;
	}

	public void onImageShareText(Activity activity, Tencent mTencent,HashMap<String,Object> map) {
		Bundle params = null;
		String title = null;
		String targetUrl = null;
		String summary = null;
		String imageUrl = null;
		String appName = null;
		int cflag = 0;
		String audioUrl = null;
		params = new Bundle();
		// A non-numeric type or flag throws NumberFormatException, which ends the loop. Keys later
		// in HashMap order are then skipped, but the Bundle is still built and shared.
		try {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				if (URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_KEY_TYPE")) {
					shareType = Integer.parseInt(String.valueOf(map.get(key)).trim());
				}
				if (URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_TITLE")) {
					title = String.valueOf(map.get(key)).trim();
				}
				
				if(URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_TARGET_URL"))
				{
					targetUrl = String.valueOf(map.get(key)).trim();
				}
				
				
				if(URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_SUMMARY"))
				{
					summary = String.valueOf(map.get(key)).trim();
				}
				
				if(URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_IMAGE_LOCAL_URL"))
				{
					imageUrl = String.valueOf(map.get(key)).trim();
				}
				// Both image keys write imageUrl, so if both are present the one visited last in
				// HashMap order wins.
				if(URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_IMAGE_URL"))
				{
					imageUrl = String.valueOf(map.get(key)).trim();
				}
				
				if(URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_APP_NAME"))
				{
					appName = String.valueOf(map.get(key)).trim();
				}
				if(URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_EXT_INT"))
				{
					cflag = Integer.parseInt(String.valueOf(map.get(key)).trim());
				}
				
				if(URLEncoder.encode(key, charSet).equalsIgnoreCase("SHARE_TO_QQ_AUDIO_URL"))
				{
					audioUrl = String.valueOf(map.get(key)).trim();
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		// 类型 5 为纯图片分享
		if( shareType != 5)
		{
		
			// Skipped for type 5, so an image-only share carries no title, target URL or summary.
			if (title != null) {
				params.putString("title", title);
			}
			if (targetUrl != null) {
				params.putString("targetUrl", targetUrl);
			}
			if (summary != null) {
				params.putString("summary", summary);
			}
			
		}
		
		if(imageUrl != null)
		{
			// For example, type 5 stores the image under imageLocalUrl, while type 1 stores it
			// under imageUrl.
			if(shareType == 5)
			{
				params.putString("imageLocalUrl", imageUrl);
			}else
			{
				params.putString("imageUrl", imageUrl);
			}
			
			params.putString(((shareType == 5)?"imageLocalUrl":"imageUrl"), imageUrl);
		}
		if( appName != null)
		{
			params.putString("appName", appName);
		}
		

		params.putInt("req_type", this.shareType);
		params.putInt("cflag", cflag);
		
		// audio_url is added only for type 2 with an audio value.
		if (this.shareType == 2 && audioUrl != null) {
			params.putString("audio_url", audioUrl);
		}
		doShareToQQ(activity, params, mTencent);
	}

	public void doShareToQQ(final Activity activity, final Bundle params,
			final Tencent mTencent) {
		// buildData reads the shareType field when the Runnable runs on the main thread, not as it
		// was here. A null Tencent skips the share.
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (null != mTencent) {
					mqqShareListener.buildData(activity,shareType);
					mTencent.shareToQQ(activity, params, mqqShareListener);
				}
			}
		});
	}

	/**
	 * Returns the shared listener, fetching it again from qqShareListener.getInstance only if the
	 * field is null.
	 */
	public qqShareListener getMqqShareListener() {
		if (mqqShareListener == null) {
			mqqShareListener = qqShareListener.getInstance();
		}
		return mqqShareListener;
	}
}
