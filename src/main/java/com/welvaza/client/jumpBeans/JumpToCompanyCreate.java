/*
 * Sends the jump to CompanyCreateActivity with login required, matching JumpTocompany_create; the
 * URL itself only matters to the base class.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.company.activity.CompanyCreateActivity;

/**
 * 创建公司
 */

public class JumpToCompanyCreate extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, CompanyCreateActivity.class);
    }
}
