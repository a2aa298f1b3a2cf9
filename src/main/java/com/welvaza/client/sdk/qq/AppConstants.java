/*
 * Constant holder for the QQ and QZone share flows. The nested classes hold string keys. The outer
 * class holds numeric share-type codes and flags, WeChat action and result keys, and keys for a
 * title, message and thumbnail.
 */
package com.welvaza.client.sdk.qq;

/**
 * App的常量类，这里主要给了一些应用程序基本的常量
 */
public class AppConstants {

	 

	/**
	 * Keys for QZone publishing and sharing; the title, summary, target URL and image URL keys
	 * hold the same strings as their namesakes in the qq class.
	 */
	public static class QZone {
		
		// 发布到QZone
		public final static String PUBLISH_TO_QZONE_VIDEO_PATH         = "PUBLISH_TO_QZONE_VIDEO_PATH";
		
		public final static String SHARE_TO_QZONE_KEY_TYPE = "SHARE_TO_QZONE_KEY_TYPE";
		public final static String SHARE_TO_QQ_TITLE = "SHARE_TO_QQ_TITLE";
		public final static String SHARE_TO_QQ_SUMMARY = "SHARE_TO_QQ_SUMMARY";
		public final static String SHARE_TO_QQ_TARGET_URL = "SHARE_TO_QQ_TARGET_URL";
		public final static String SHARE_TO_QQ_IMAGE_URL = "SHARE_TO_QQ_IMAGE_URL";
	}

	/**
	 * Keys for sharing to QQ; each value is spelled the same as its constant's name.
	 */
	public static class qq {
		// SHARE
		public final static String SHARE_TO_QQ_KEY_TYPE = "SHARE_TO_QQ_KEY_TYPE";
		public final static String SHARE_TO_QQ_TITLE = "SHARE_TO_QQ_TITLE";
		public final static String SHARE_TO_QQ_SUMMARY = "SHARE_TO_QQ_SUMMARY";
		public final static String SHARE_TO_QQ_TARGET_URL = "SHARE_TO_QQ_TARGET_URL";
		public final static String SHARE_TO_QQ_IMAGE_URL = "SHARE_TO_QQ_IMAGE_URL";
		public final static String SHARE_TO_QQ_AUDIO_URL = "SHARE_TO_QQ_AUDIO_URL";
		public final static String SHARE_TO_QQ_EXT_INT = "SHARE_TO_QQ_EXT_INT";
		public final static String SHARE_TO_QQ_APP_NAME = "SHARE_TO_QQ_APP_NAME";
		public final static String SHARE_TO_QQ_IMAGE_LOCAL_URL = "SHARE_TO_QQ_IMAGE_LOCAL_URL";
	}


	// 分享到QQ QQ空间的开关
	public final static int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
	public final static int PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD = 3;
	public final static int PUBLISH_TO_QZONE_TYPE_PUBLISHVIDEO = 4;
	/**
	 * QQ share kinds, numbered 1, 2, 5 and 6; the values 3 and 4 appear above as QZone publish
	 * types.
	 */
	public final static int SHARE_TO_QQ_TYPE_DEFAULT = 1;
	public final static int SHARE_TO_QQ_TYPE_AUDIO = 2;
	public final static int SHARE_TO_QQ_TYPE_IMAGE = 5;
	public final static int SHARE_TO_QQ_TYPE_APP = 6;
	/**
	 * Bit flags that can be combined, so 0x01 | 0x02 gives 3 with both set.
	 */
	public final static int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 0x01;
	public final static int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 0x02;
	
	/**
	 * WeChat-prefixed keys kept with the QQ constants: the result code is stored under ret and the
	 * message under msg.
	 */
	public final static String WX_ACTION = "action";
	public final static String WX_ACTION_INVITE = "invite";
	public final static String WX_RESULT = "result";
	public final static String WX_RESULT_CODE = "ret";
	public final static String WX_RESULT_MSG = "msg";
	
	


	/**
	 * 
	 * WX showMsg
	 * 
	 */
	public static class ShowMsgActivity {
		public static final String STitle = "showmsg_title";
		public static final String SMessage = "showmsg_message";
		public static final String BAThumbData = "showmsg_thumb_data";
	}
}
