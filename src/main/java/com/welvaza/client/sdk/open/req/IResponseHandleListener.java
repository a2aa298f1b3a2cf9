package com.welvaza.client.sdk.open.req;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/**
 * Callback for the oninit overload that takes a listener, with one overload per platform's SDK
 * handle object.
 */
public interface IResponseHandleListener {
	/**
	 * 返回 qq 数据 监听
	 * @param ppdata
	 */
	public void onResponse(Tencent ppdata);
	/**
	 * 返回 sina 数据 监听
	 * @param ppdata
	 */
	public void onResponse(IWeiboShareAPI ppdata);
	/**
	 * 返回 wechat 数据 监听
	 * @param ppdata
	 */
	public void onResponse(IWXAPI ppdata);
}
