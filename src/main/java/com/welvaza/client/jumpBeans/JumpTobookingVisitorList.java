/*
 * Opens MyOrderActivity behind the login check with item set to 0, the counterpart of
 * JumpTobookingVisitList, which passes 1.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.visit.MyOrderActivity;

public class JumpTobookingVisitorList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        Intent intent =new Intent(fatherContext, MyOrderActivity.class);
        intent.putExtra("item",0);
        return intent;
    }
}
