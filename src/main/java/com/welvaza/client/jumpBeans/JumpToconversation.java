/*
 * Opens a RongIM private chat from the URL's targetUserId and title instead of returning an Intent
 * for a screen.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.jbInterceptor.JBInterceptor;

import io.rong.imkit.RongIM;

import java.util.HashMap;

public class JumpToconversation extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {

        HashMap<String,String> hashMap=JBInterceptor.getInstance().getUrlParameter( url);
        RongIM.getInstance().startPrivateChat( fatherContext,hashMap.get("targetUserId"),hashMap.get("title"));
        // Without this extra, the base class would go on to launch the empty Intent.
        return new Intent().putExtra("isEndJump",true);
    }
}
