/*
 * Singleton bridge to the Weibo share SDK. build records the genre type and app id, and oninit
 * must run next: it creates and registers the Weibo API for that app id, passes any Weibo response
 * in the activity's intent to the activity, and initialises the sina Handle. onPay and onShare
 * then hand the stored API to Handle. Before sharing, onShare checks that the Weibo client is
 * installed and supports the API, and shows a toast and broadcasts a not-found notice if it fails.
 * onEntry does nothing.
 */
package com.welvaza.client.sdk.open.req;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.lanlarex.www.sdk.R;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.welvaza.client.sdk.help.QBroadcastReceiver;
import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.open.IRequest;
import com.welvaza.client.sdk.sina.Handle;

import java.util.HashMap;

public class SinaRequest implements IRequest{
	private String TAG = "SinaRequest";
	private IWeiboShareAPI mWeiboShareAPI;
	private Activity activity;
	private IGenreType type;
	private String appid;
	
	private static SinaRequest sina;
	
	private SinaRequest(){}
	
	public static SinaRequest getInstance(){
		if(sina==null){
			sina = new SinaRequest();
		}
		return sina;
	}
	
	@Override
	public void build(IGenreType type, String paramString) {
		this.type = type;
		this.appid = paramString;
		
	}

	@Override
	public void oninit(Activity activity) {
		 
		this.activity = activity;
		// 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity,appid );
        mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端
        // The response is only dispatched when the activity is still alive and implements the
        // Weibo response callback; otherwise the intent is left unread.
        if (!activity.isFinishing() && activity instanceof IWeiboHandler.Response) {
            mWeiboShareAPI.handleWeiboResponse(activity.getIntent(), (IWeiboHandler.Response)activity ); 
        }
        Handle.getInstance().oninit(activity,type,appid);
	}

	@Override
	public void onPay() {
		Handle.getInstance().onPay(mWeiboShareAPI);
	}

	@Override
	public void onShare(String title,String summary, String targetUrl, Bitmap bmp, boolean isGroup) {
		if(isSupportAPI()){
			// Handle receives 1 for a group share and 3 otherwise, so isGroup=false passes 3.
			Handle.getInstance().onFriendsShare(mWeiboShareAPI, title, summary, targetUrl, bmp, isGroup?1:3);
		}
	}

	@Override
	public void onEntry(HashMap<String,Object> dataMap) {
		 
		
	}
	
	 /**
     * @return 判断是否支持api
     */
    private boolean isSupportAPI() {
        // 检查微博客户端是否已安装
        if (mWeiboShareAPI.isWeiboAppInstalled()) {
            // 检查微博客户端是否支持注册和分享接口
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                return true;
            } else {

            	// Installed but unable to share: the user sees a short toast and listeners are
            	// told the client was not found.
            	Toast.makeText(activity, R.string.errcode_isweiboshare, Toast.LENGTH_SHORT).show(); 
            	QBroadcastReceiver.getInstance().sendonNotFoundListener(null, activity);
            }
        } else {
            
        	
        	Toast.makeText(activity, R.string.errcode_isweibo,Toast.LENGTH_SHORT).show(); 
        	QBroadcastReceiver.getInstance().sendonNotFoundListener(null, activity);
        }

        // Both failure branches end here, so onShare skips the share.
        return false;
    }

	@Override
	public void oninit(Activity activity, IResponseHandleListener listener) {
		
		this.activity = activity;
		// 创建微博 SDK 接口实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity,appid );
        mWeiboShareAPI.registerApp();  // 将应用注册到微博客户端
        if (!activity.isFinishing() && activity instanceof IWeiboHandler.Response) {
            mWeiboShareAPI.handleWeiboResponse(activity.getIntent(), (IWeiboHandler.Response)activity ); 
        }
        Handle.getInstance().oninit(activity,type,appid);
        // Same steps as the one-argument oninit, after which the listener receives the ready API.
        listener.onResponse(mWeiboShareAPI);
		
	}

}
