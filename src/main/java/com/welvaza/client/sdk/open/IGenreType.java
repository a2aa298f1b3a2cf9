package com.welvaza.client.sdk.open;

/**
 * 字段类型标识，可能有重复的使用。
 * @ClassName: IGenreType
 * @Description: 1.分享；2.进入
 */
public enum IGenreType {
		// QQ
		qq, // 消息
		/**
		 * qzone and tencentweibo share the QQ request in AbstractJob.
		 */
		qzone,// 空间
		blog, // 日志
		
		// Sina
		sinaweibo,// 微博
		
		tencentweibo,//微博
		// WeChat
		wechat,//消息
		wechatfavorite,//收藏
		wechatmoments,//朋友圈
		
		//无SDK分享 
		copy, //复制
		send, //短信
		refresh,//刷新
	
	
}
