package com.welvaza.client.sdk.open;

import android.app.Activity;
import android.graphics.Bitmap;

import com.welvaza.client.sdk.open.req.IResponseHandleListener;

import java.util.HashMap;

/**
 * 
 * @ClassName: IRequest
 * @Description: 请求接口
 */
public interface IRequest {

	/**
	 * 
	 * @Title: build
	 * @Return: void
	 * @Description: 构造请求对象
	 */
	void build(IGenreType field,String appid);
	/**
	 * 
	 * @Title: init
	 * @Return: void
	 * @Description: 创成功会自动初始化请求环境
	 */
	void oninit(Activity activity);
	/**
	 * 
	 * @Title: init
	 * @Return: void
	 * @Description: 带响应回调函数
	 */
	void oninit(Activity activity,IResponseHandleListener IResponseHandle);
	/**
	 * 
	 * @Title: onPay
	 * @Return: void
	 * @Description:  支付
	 */
	void onPay();
	/**
	 * 
	 * @Title: onShare
	 * @Return: void
	 * @Description:  分享
	 */    
	void onShare(String title, String context, String url,Bitmap bitmap,boolean last);
	/**
	 * 
	 * @Title: onEntry 
	 * @Return: void
	 * @Description: 进去哪里？
	 */
    void onEntry(HashMap<String, Object> param);
	
}
