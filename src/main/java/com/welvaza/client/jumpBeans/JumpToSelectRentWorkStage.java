/*
 * Opens SelectRentWorkStageActivity with login required; no request code is set, so it is launched
 * with a plain startActivity.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meeting.SelectRentWorkStageActivity;

public class JumpToSelectRentWorkStage extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, SelectRentWorkStageActivity.class);
    }
}
