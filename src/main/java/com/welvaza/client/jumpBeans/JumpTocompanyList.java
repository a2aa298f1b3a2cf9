/*
 * Opens CompanyListActivity with login required; the Intent holds no extras, and URL parameters
 * are left to the base class.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.company.activity.CompanyListActivity;

public class JumpTocompanyList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin( true);
        return new Intent(fatherContext,CompanyListActivity.class);
    }
}
