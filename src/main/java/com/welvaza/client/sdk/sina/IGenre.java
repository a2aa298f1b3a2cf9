/*
 * Defines the operations a Weibo handler provides: initialize with an activity, type and app key,
 * then share, pay or log in through a Weibo share API instance.
 */
package com.welvaza.client.sdk.sina;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.welvaza.client.sdk.open.IGenreType;

import java.util.HashMap;

/**
 * SDK描述: 抽象接口类
 */

public interface IGenre {
	
	
	/**
	 * Called first; Handle stores the activity and app key here for later calls.
	 */
	public void oninit(Activity activity, IGenreType genreType, String appid);
	
	
	/** 分享--分享到好友 */
	public void onFriendsShare(IWeiboShareAPI iWeiboShareAPI,String url,String title,String summary,Bitmap image,int fennshare);
	
	/** 支付 */
	public void onPay(IWeiboShareAPI iWeiboShareAPI);
	
	/** 登入 */
	public void onEntry(IWeiboShareAPI mWeiboShareAPI, HashMap<String, Object> params);
	

}
