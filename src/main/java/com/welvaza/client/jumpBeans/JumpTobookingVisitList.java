/*
 * Opens MyOrderActivity behind the login check with item set to 1; JumpTobookingVisitorList opens
 * the same screen with item 0.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.visit.MyOrderActivity;

public class JumpTobookingVisitList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        Intent intent =new Intent(fatherContext, MyOrderActivity.class);
        intent.putExtra("item",1);
        return intent;
    }
}
