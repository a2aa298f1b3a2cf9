/*
 * Turns a loosely typed key/value map into a QZone Bundle and sends it through the Tencent SDK,
 * choosing share or publish from the parsed type. The single process-wide instance keeps one
 * qqShareListener and the last parsed share type. Each send first hands the activity and type to
 * that listener through buildData, so the callback reports against the current request. Both send
 * paths post to the main handler, so the SDK call runs on the UI thread whatever thread calls in.
 */
package com.welvaza.client.sdk.qq.handle.help;

import android.app.Activity;
import android.os.Bundle;

import cn.lanlarex.www.utils.ThreadManager;

import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * SDK描述: QZone操作辅助类 <br>
 */

public class QZoneService{

	private qqShareListener mqqShareListener;

	private static QZoneService qZoneService;

	public static String charSet = "UTF-8";

	/**
	 * Kept across calls: if a later map has no type key, the previous call's type is reused.
	 */
	private int shareType = 1;

	private QZoneService() {
		mqqShareListener = qqShareListener.getInstance();
	}

	/**
	 * Lazy singleton with no synchronization.
	 */
	public static QZoneService getInstance() {
		if (qZoneService == null) {
			qZoneService = new QZoneService();
		}
		return qZoneService;
	}

	public void doShareToQzone(final Activity activity, final Bundle params,
			final Tencent mTencent) {
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {

				if (mTencent != null) {
					if (mqqShareListener == null) {
						mqqShareListener = qqShareListener.getInstance();
					}
					// Stored on the shared listener before the SDK can call back, since its
					// callbacks report to this activity.
					mqqShareListener.buildData(activity, shareType);
					mTencent.shareToQzone(activity, params, mqqShareListener);
				}
			}
		});
	}

	public void doPublishToQzone(final Activity activity, final Bundle params,
			final Tencent mTencent) {
		ThreadManager.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mTencent != null) {
					if (mqqShareListener == null) {
						mqqShareListener = qqShareListener.getInstance();
					}
					mqqShareListener.buildData(activity, shareType);
					mTencent.publishToQzone(activity, params, mqqShareListener);
				}
			}
		});
	}

	public void onQZoneShare(Activity activity, Tencent mTencent,
			HashMap<String, Object> hashMap) {
		
		final Bundle params = new Bundle();

		String title = null;
		String summary = null;
		String targetUrl = null;
		ArrayList<String> imageUrl = null;
		String videoPath = null;
		try {
			Iterator<String> iterator = hashMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();

				// Each key is URL-encoded, then compared without regard to case, so
				// "share_to_qq_title" also matches. A key holding a space no longer matches,
				// because encoding turns the space into "+".
				if (URLEncoder.encode(key, QZoneService.charSet)
						.equalsIgnoreCase("SHARE_TO_QZONE_KEY_TYPE")) {
					// A non-numeric value throws NumberFormatException, which ends the loop early.
					// Keys not yet visited are skipped, and shareType keeps its earlier value.
					shareType = Integer.parseInt(String.valueOf(
							hashMap.get(key)).trim());
				}

				if (URLEncoder.encode(key, QZoneService.charSet)
						.equalsIgnoreCase("SHARE_TO_QQ_TITLE")) {
					title = String.valueOf(hashMap.get(key)).trim();
				}

				if (URLEncoder.encode(key, QZoneService.charSet)
						.equalsIgnoreCase("SHARE_TO_QQ_SUMMARY")) {
					summary = String.valueOf(hashMap.get(key)).trim();
				}

				if (URLEncoder.encode(key, QZoneService.charSet)
						.equalsIgnoreCase("SHARE_TO_QQ_TARGET_URL")) {
					targetUrl = String.valueOf(hashMap.get(key)).trim();
				}

				if (URLEncoder.encode(key, QZoneService.charSet)
						.equalsIgnoreCase("SHARE_TO_QQ_IMAGE_URL")) {
					// A value of any type other than ArrayList throws ClassCastException out of
					// this method.
					imageUrl = (ArrayList<String>) hashMap.get(key);
				}

				if (URLEncoder.encode(key, QZoneService.charSet)
						.equalsIgnoreCase("PUBLISH_TO_QZONE_VIDEO_PATH")) {
					videoPath = String.valueOf(hashMap.get(key)).trim();
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// req_type is always set; the other fields are set only when their key was present.
		params.putInt("req_type", shareType);

		if (title != null) {
			params.putString("title", title);
		}

		if (summary != null) {
			params.putString("summary", summary);
		}

		if (targetUrl != null) {
			params.putString("targetUrl", targetUrl);
		}

		if (imageUrl != null) {
			params.putStringArrayList("imageUrl",
					imageUrl);
		}
		// 4: 视频类型
		if (shareType == 4) {

			// Added only for type 4, and null if the map held no video path key.
			params.putString("videoPath",
					videoPath);
		}

		// 1: 图文分享, 其余走发表
		if (shareType == 1) {
			// Type 1 goes to shareToQzone; every other value, such as 3 or 4, goes to
			// publishToQzone.
			doShareToQzone(activity, params, mTencent);
		} else {
			doPublishToQzone(activity, params, mTencent);
		}

	}

	public qqShareListener getMqqShareListener() {
		if (mqqShareListener == null) {
			mqqShareListener = qqShareListener.getInstance();
		}
		return mqqShareListener;
	}
}
