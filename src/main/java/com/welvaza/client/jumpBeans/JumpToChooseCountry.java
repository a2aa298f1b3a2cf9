/*
 * Opens ChooseCountryActivity as a login-required jump; setLogin runs inside jump, so the base
 * class sees it before deciding how to launch.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.login.activity.ChooseCountryActivity;

/**
 * 选择国籍
 */

public class JumpToChooseCountry extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, ChooseCountryActivity.class);
    }
}
