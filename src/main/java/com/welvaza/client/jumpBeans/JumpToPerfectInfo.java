/*
 * Targets PerfectInfoActivity with login required, so on a BaseActivity the screen opens only from
 * the checkLogin callback, not directly.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;

/**
 * 补全信息页
 */

public class JumpToPerfectInfo extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext,PerfectInfoActivity.class);
    }
}
