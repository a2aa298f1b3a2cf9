/*
 * Singleton dispatcher for QQ. build sets the genre type, then oninit picks the matching handler
 * from HandleFactory and initialises it. After that, share, pay and entry calls are forwarded
 * unchanged to that handler, so oninit must run before any of them.
 */
package com.welvaza.client.sdk.qq;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.tauth.Tencent;
import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.qq.handle.IGenre;

import java.util.HashMap;

/**
 * QQ 业务分发类
 * 
 */
public class Handle implements IGenre{

	private static Handle handle;
	private IGenreType type;
	private Activity activity;
	private IGenre mIGenre;
	public static String charSet = "UTF-8";

	private Handle(){}
	public static Handle getInstance(){
		if(handle == null){
			handle = new Handle();
		}
		return handle;
	}

	public void build(IGenreType type){
		this.type = type;
	}
	@Override
	public void oninit(Activity activity) {
		this.activity = activity;
		// A switch on a null type throws, so build must run before oninit.
		switch (type) {
		case qq:
			mIGenre = HandleFactory.getInstance().CreateQQMsg();
			break;
		case qzone:
			mIGenre = HandleFactory.getInstance().CreateQZone();
			break;
		case tencentweibo:
			mIGenre = HandleFactory.getInstance().CreateBlog();
			break;
		// Other types leave mIGenre as it was after any earlier oninit.
		default:
			break;
		}
		mIGenre.oninit(activity);
	}

	@Override
	public void onFriendsShare(final Tencent mTencent,String title,String summary, Bitmap bmp, final int isflags) {
		
		mIGenre.onFriendsShare(mTencent,title,summary,bmp, isflags);
	}

	@Override
	public void onPay(Tencent mTencent) {
		mIGenre.onPay(mTencent);
	}

	@Override
	public void onEntry(final Tencent mTencent,HashMap<String,Object> dataMap) {	 
		mIGenre.onEntry(mTencent, dataMap);
	}



}
