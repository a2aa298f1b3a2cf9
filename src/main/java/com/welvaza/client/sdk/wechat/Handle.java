package com.welvaza.client.sdk.wechat;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.welvaza.client.sdk.help.Contents;
import com.welvaza.client.sdk.help.LogUtils;

import java.util.HashMap;

/**
 * WeChat 业务类: builds the web page message and sends it. WeChat answers later through
 * WXEntryActivity.onResp, which broadcasts the result.
 */
public class Handle {
	private static final String TAG = "wechat.Handle";

	private static Handle handle;

	private Handle() {
	}

	public static Handle getInstance() {
		if (handle == null) {
			handle = new Handle();
		}
		return handle;
	}

	/**
	 * Same argument order as the Weibo Handle (url, title, summary). scene is one of the
	 * Contents.state_* values: 1 Moments, 2 favourites, anything else a chat.
	 */
	public void onFriendsShare(IWXAPI api, String url, String title, String summary, Bitmap image, int scene) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = summary;
		// Without an image, the message goes out with no thumbnail.
		if (image != null) {
			msg.setThumbImage(image);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Each request needs its own transaction so the answer in onResp can be matched to it. The
		// millisecond time keeps shares apart.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// An unknown scene value falls back to a chat rather than failing.
		if (scene == Contents.state_friend_circle) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else if (scene == Contents.state_collect_circle) {
			req.scene = SendMessageToWX.Req.WXSceneFavorite;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		// sendReq returns false when the request could not be handed to WeChat. That is only
		// logged here, and no failure is broadcast.
		boolean sent = api.sendReq(req);
		LogUtils.logI(TAG, "onFriendsShare()", "sent " + sent);
	}

	/** WeChat pay: no caller hands pay data to this handle, so there is nothing to send. */
	public void onPay(IWXAPI api) {
	}

	/** WeChat sign-in: no caller hands entry data to this handle, so there is nothing to send. */
	public void onEntry(IWXAPI api, HashMap<String, Object> dataMap) {
	}
}
