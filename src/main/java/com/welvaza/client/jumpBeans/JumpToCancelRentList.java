/*
 * Targets DeskLongCancelListActivity with login required, the same target and setup as
 * JumpToDeskLongCancelList; URL parameters are left to the base class.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.lease.DeskLongCancelListActivity;

public class JumpToCancelRentList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, DeskLongCancelListActivity.class);
    }
}
