/*
 * Holds request and event codes for the social feed screens, each an offset from SNS, plus an app
 * id and key chosen once at class load by build mode.
 */
package com.brarevio.sociality.chat;

import cn.lanlarex.businessbase.base.ApplicationConfig;

public class SNSConstant {

    public static final int SNS = 0x800;
    /**
     * Codes count upward from 0x800, so FEED_LIST_LIKE is 0x801 and UW_USER_SNS_USER is 0x80a; a
     * new code needs the next unused offset to stay distinct.
     */
    public static final int FEED_LIST_LIKE = SNS+0x1;
    public static final int FEED_LIST_RESULT_DETAIL = SNS+0x2;
    public static final int FEED_LIST_RESULT_REPLY = SNS+0x3;
    public static final int FEED_DETAIL_LIKE_LIST = SNS+0x4;
    public static final int UW_USER_SNS_BINDING_SUCCESS = SNS+0x5;
    public static final int UW_USER_SNS_BINDING = SNS+0x6;
    public static final int UW_USER_SNS_RELOGIN = SNS+0x7;
    public static final String UW_USER_SNS_RELOGIN_ACTION = "UW_USER_SNS_RELOGIN_ACTION";
    public static final int FEED_LIST_REFRESH = SNS+0x8;
    public static final int FEED_LIST_CLEAR =SNS + 0x9;
    public static final int UW_USER_SNS_USER =SNS + 0xa;
    public static final int FEED_ERROR_DELETE = -6;
    public static String APP_ID ="YOUR_APP_ID";
    public static String APP_KEY ="YOUR_APP_KEY";
    static {
        if (ApplicationConfig.getInstance().isDebug()) {
            APP_ID ="YOUR_DEBUG_APP_ID";
            APP_KEY ="YOUR_DEBUG_APP_KEY";

        } else {
            APP_ID ="YOUR_RELEASE_APP_ID";
            APP_KEY ="YOUR_RELEASE_APP_KEY";

        }
    }

}
