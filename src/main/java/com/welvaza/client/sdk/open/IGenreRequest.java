package com.welvaza.client.sdk.open;

/**
 * 
 * @ClassName: IGenreRequest
 * @Description: 请求类型
 */
public enum IGenreRequest {
	/**
	 * Chooses which request singleton AbstractRequest returns.
	 */
	QQ,// QQ
	sina,// 新浪
	WeChat; // 微信

}
