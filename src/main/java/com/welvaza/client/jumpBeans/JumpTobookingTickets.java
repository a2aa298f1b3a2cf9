/*
 * Handles the URL inside a WebActivity instead of opening a screen: it passes the renamed URL
 * parameters to confirmTickets and returns an isEndJump Intent, so the base class stops.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.WebActivity;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.HashMap;

/**
 * 活动H5的确认订单
 */

public class JumpTobookingTickets extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {

        if(fatherContext instanceof WebActivity){
            HashMap<String,String> hashMap=JBInterceptor.getInstance().getUrlParameter( url,new String[]{"name"},new String[]{"userName"});
            ((WebActivity)fatherContext).confirmTickets(hashMap);
            return new Intent().putExtra("isEndJump",true);
        }else {
            // Any other context gets null, which makes startActiviy return false.
            return null;
        }
    }
}
