/*
 * Delegating base that picks a platform IRequest for the configured IGenreType and forwards pay,
 * share and entry calls to it. Callers must call build first to set type and appid, then one of
 * the oninit overloads, which fetches the request from the JobRequest singleton, passes type and
 * appid on and initialises it. onPay, onShare and onEntry all use that stored request, so they
 * only work after oninit.
 */
package com.welvaza.client.sdk.open;

import android.app.Activity;
import android.graphics.Bitmap;

import com.welvaza.client.sdk.open.req.IResponseHandleListener;

import java.util.HashMap;

/**
 * 
 * @ClassName: AbstractJob
 * @Description: 任务代理类
 */
public abstract class AbstractJob implements IRequest ,IJob{
	
    public JobRequest jobrquest;
    public IGenreType type;
    /**
     * Null until oninit selects it, and the forwarding methods use it without a check.
     */
    protected IRequest request;
	private String appid;

	/**
	 * @Title: build
	 * @Return: void
	 * @Description: 创建请求对象
	 */
	@Override
	public void build(IGenreType type,String appid) {
		this.type = type;
		this.appid=appid;
	}

	/**
	 * @Title: init
	 * @Return: void
	 * @Description: 自动初始化请求状态环境
	 */
	@Override
	public void oninit(Activity activity) {
		jobrquest = JobRequest.getInstance();
		// A null type, meaning build was never called, makes this switch throw. blog, copy, send
		// and refresh fall to default and keep whatever request was chosen before.
		switch (type) {
		// QQ请求
		case qq:
			request = jobrquest.CreateQQRequest();
			break;
		case qzone:
			request = jobrquest.CreateQQRequest();
			break;
		case tencentweibo:
			request = jobrquest.CreateQQRequest();
			break;
		// Sina请求
		case sinaweibo:
			request = jobrquest.CreateSinaRequest();
			break;
		// WeChat请求
		case wechat:
			request = jobrquest.CreateWeChatRequest();
			break;
		case wechatfavorite:
			request = jobrquest.CreateWeChatRequest();
			break;
		case wechatmoments:
			request = jobrquest.CreateWeChatRequest();
			break;
		default:
			break;
		}
		// build must run before oninit so that the platform request knows the type and appid while
		// it initialises.
		request.build(type, appid);
		request.oninit(activity);
	}

	/**
	 * @Title: onPay
	 * @Return: void
	 * @Description: 支付
	 */
	@Override
	public void onPay() {
		request.onPay();
	}

	/**
	 * @Title: onShare
	 * @Return: void
	 * @Description: 分享
	 */
	@Override
	public void onShare(String title, String context, String url,Bitmap bitmap,boolean last) {
		request.onShare(title, context, url,bitmap,last);
	}

	/**
	 * @Title: onEntry
	 * @Return: void
	 * @Description: 进去哪里
	 */
	@Override
	public void onEntry(HashMap<String, Object> param) {
		request.onEntry(param);
	}

	/**
	 * Selects the request the same way as the other overload, but initialises it with a response
	 * listener.
	 */
	@Override
	public void oninit(Activity mActivity, IResponseHandleListener IResponseHandle) {
		jobrquest = JobRequest.getInstance();
		switch (type) {
		// QQ请求
		case qq:
			request = jobrquest.CreateQQRequest();
			break;
		case qzone:
			request = jobrquest.CreateQQRequest();
			break;
		case tencentweibo:
			request = jobrquest.CreateQQRequest();
			break;
		// Sina请求
		case sinaweibo:
			request = jobrquest.CreateSinaRequest();
			break;
		// WeChat请求
		case wechat:
			request = jobrquest.CreateWeChatRequest();
			break;
		case wechatfavorite:
			request = jobrquest.CreateWeChatRequest();
			break;
		case wechatmoments:
			request = jobrquest.CreateWeChatRequest();
			break;
		default:
			break;
		}
		request.build(type, appid);
		request.oninit(mActivity,IResponseHandle);
	}

}
