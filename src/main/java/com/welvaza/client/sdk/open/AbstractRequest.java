/*
 * Simple factory that maps each IGenreRequest to the shared instance of its platform request
 * class; subclasses expose it through the IRequestFactory methods.
 */
package com.welvaza.client.sdk.open;

import com.welvaza.client.sdk.open.req.QQRequest;
import com.welvaza.client.sdk.open.req.SinaRequest;
import com.welvaza.client.sdk.open.req.WeChatRequest;

/**
 * 
 * @ClassName: AbstractRequest
 * @Description: 抽象产品
 */
public abstract class AbstractRequest implements IRequestFactory {

	/**
	 * @Title: CreateRequest
	 * @Return: IRequest
	 * @Description: 用API的方式实现请求
	 */
	protected IRequest CreateRequest(IGenreRequest request) {
		// Stays null only when no case matches, while a null argument makes the switch throw.
		IRequest iRequest = null;
		switch (request) {
		case QQ:
			iRequest = QQRequest.getInstance();
			break;
		case sina:
			iRequest = SinaRequest.getInstance();
			break;
		case WeChat:
			iRequest = WeChatRequest.getInstance();
			break;
		default:
			break;
		}
		return iRequest;
	}
}
