package com.welvaza.client.social;

import cn.lanlarex.businessbase.http.HttpConstant;

public class LocalHttpConstant {
    //消息中心
    public static final String HTTP_FIELD_NOTIC = "/notice/noticePage";

    // 活动列表接口
    public static final String HTTP_KD_ACTIVIT = HttpConstant.UW_BASE_URL + "/activity/getactivitylistpage";

}
