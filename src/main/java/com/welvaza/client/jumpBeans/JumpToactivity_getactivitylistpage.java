/*
 * Opens MainActivity with login required and a page extra, unlike JumpToactivityList, which sets
 * neither.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.home.MainActivity;

/**
 * 活动列表界面
 */

public class JumpToactivity_getactivitylistpage extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        Intent intent=new Intent(fatherContext,MainActivity.class);
        // When the clear flag is true, setFlags in the base class overwrites this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("page",2);
        return intent;
    }
}
