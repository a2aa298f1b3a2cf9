/*
 * Singleton bridge to the WeChat SDK. build stores the app id, and oninit must follow: it creates
 * and registers the WeChat API with that id and, when the activity is a WeChat event handler,
 * passes it the activity's intent. onShare and onEntry go ahead only when isSupportAPI finds the
 * client installed and its supported API level at or above the timeline-sharing version; onPay
 * runs without that check. Each failed check shows a long toast and broadcasts a not-found notice.
 */
package com.welvaza.client.sdk.open.req;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.lanlarex.www.sdk.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvaza.client.sdk.help.QBroadcastReceiver;
import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.open.IRequest;
import com.welvaza.client.sdk.wechat.Handle;

import java.util.HashMap;

public class WeChatRequest implements IRequest{
	private static WeChatRequest wechat;
	private IGenreType type;
	private Activity activity;
	private String appid;
	private IWXAPI api; 
	private static final String TAG = "WeChatRequest";
	// 支持分享到朋友圈的版本
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	private WeChatRequest(){}
	
	public static WeChatRequest getInstance(){
		if(wechat == null){
			wechat = new WeChatRequest();
		}
		return wechat;
	}
	
	
	
	/**
	 * The type argument is not kept; only the app id is used later, by oninit.
	 */
	@Override
	public void build(IGenreType type,String appid) {
		this.appid = appid;
		
	}

	@Override
	public void oninit(Activity activity) {
		
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, appid, false);
		 api.registerApp(appid);
		 // Incoming intents are only handled when the activity implements the WeChat event
		 // handler.
		 if(activity instanceof IWXAPIEventHandler){
			 api.handleIntent(activity.getIntent(), (IWXAPIEventHandler)activity);
		 }
		
	}

	
	@Override
	public void onPay() {
		
		Handle.getInstance().onPay(api);
		
	}

	
	@Override
	public void onShare(String title,String summary, String targetUrl, Bitmap bmp, boolean isGroup) {
		if(isSupportAPI()){
			// isGroup true passes 1 to Handle, false passes 3.
			Handle.getInstance().onFriendsShare(api, title, summary, targetUrl, bmp, isGroup?1:3);
		}
	}



	@Override
	public void onEntry(HashMap<String,Object> dataMap) {
		if(isSupportAPI()){
		 
		Handle.getInstance().onEntry(api,dataMap);
		}
	}



	@Override
	public void oninit(Activity activity, IResponseHandleListener listener) {
		
		this.activity = activity;
		api = WXAPIFactory.createWXAPI(activity, appid, false);
		 api.registerApp(appid);
		 if(activity instanceof IWXAPIEventHandler){
			 api.handleIntent(activity.getIntent(), (IWXAPIEventHandler)activity);
		 }
		 listener.onResponse(api);
		
	}
	
	
	  /**
	   * The install check comes first, so the API level is only read when a client is present.
	   */
	  private boolean isSupportAPI() {
	        // 判断用户是否已安装微信客户端
	        boolean isWXAppInstalled = api.isWXAppInstalled();
	        if (!isWXAppInstalled) {

	        	Toast.makeText(activity, activity.getString(R.string.errcode_isWXAppInstalled), Toast.LENGTH_LONG).show();
	        	QBroadcastReceiver.getInstance().sendonNotFoundListener(null, activity);
	           // Queries installation again; unless that changed since the check above, this
	           // returns false.
	           return api.isWXAppInstalled();
	        } else {
	          
	           //判断 api 是否 支持分享 
	            int wxSdkVersion = api.getWXAppSupportAPI();
	            if (wxSdkVersion < TIMELINE_SUPPORTED_VERSION) {

	            	Toast.makeText(activity, activity.getString(R.string.errcode_isWXAPPshare) , Toast.LENGTH_LONG).show();
	            	QBroadcastReceiver.getInstance().sendonNotFoundListener(null, activity);
	                // Always false here, since the level was just found below the threshold.
	                return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
	            } else {
	                return true;
	            }
	        }
	    }

}
