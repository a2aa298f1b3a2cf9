/*
 * Holds the intent action names that QBroadcastReceiver registers for and sends, plus integer
 * state codes; the constants carry no behaviour of their own.
 */
package com.welvaza.client.sdk.help;

/**
 * 
 * @ClassName: Contents
 */
public class Contents {

	/**
	 * Each action here selects one branch of QBroadcastReceiver's receiver; onExceptionListener
	 * has no branch of its own and is handled by the receiver's fallback.
	 */
	public static class BroadcastReceiver {
		public final static String sessionListener = "cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.sessionListener";
		public final static String onCompleteListener = "cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCompleteListener";
		public final static String onCancelListener = "cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onCancelListener";
		public final static String onExceptionListener = "cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onExceptionListener";
		public final static String onNotFoundListener = "cn.lanlarex.www.sdk.open.req.action.BroadcastReceiver.onNotFoundListener";

	}

	/**
	 * 朋友圈收藏
	 */
	public final static int state_collect_circle = 2;
	/**
	 * 发送朋友圈
	 */
	public final static int state_send_circle = 3;
	/**
	 * 朋友圈
	 */
	public final static int state_friend_circle = 1;

}
