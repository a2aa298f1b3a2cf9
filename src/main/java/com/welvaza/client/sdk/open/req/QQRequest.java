/*
 * Singleton entry point for QQ. build stores the genre type and app id, and oninit must come next:
 * it creates the shared Tencent client from that app id and sets up the qq Handle with the stored
 * type. onPay and onEntry then pass that client on to Handle, while onShare does nothing.
 */
package com.welvaza.client.sdk.open.req;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.open.IRequest;
import com.welvaza.client.sdk.qq.Handle;

import java.util.HashMap;

public class QQRequest implements IRequest{
	private static QQRequest req;
	private IGenreType type;
	private Activity activity;
	private String appid;
	/**
	 * Static, so every caller sees the client made by the latest oninit call.
	 */
	public static Tencent mTencent;
	
	private QQRequest(){}
	
	public static QQRequest getInstance(){
		if(req == null){
			req = new QQRequest();
		}
		return req;
	}
	
	@Override
	public void build(IGenreType type, String appid) {
		this.type = type;
		this.appid = appid;
	
	}

	@Override
	public void oninit(Activity activity) {
		this.activity = activity;
		mTencent = Tencent.createInstance(appid, activity);
		Handle.getInstance().build(type);
		Handle.getInstance().oninit(activity);
	}

	@Override
	public void onPay() {
		 
		Handle.getInstance().onPay(mTencent);
	}

	@Override
	public void onShare(String title,String summary, String targetUrl, Bitmap bmp, boolean isGroup) {
		 
		
	}

	@Override
	public void onEntry(HashMap<String,Object> dataMap) {
		
		Handle.getInstance().onEntry(mTencent, dataMap);
		
	}

	@Override
	public void oninit(Activity activity, IResponseHandleListener listener) {
		 
		this.activity = activity;
		mTencent = Tencent.createInstance(appid, activity);
		Handle.getInstance().build(type);
		Handle.getInstance().oninit(activity);
		listener.onResponse(mTencent);
	}

}
