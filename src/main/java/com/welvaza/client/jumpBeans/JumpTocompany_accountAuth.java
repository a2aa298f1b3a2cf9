/*
 * Opens CompanyPermissionActivity with the URL's companyId as an extra, without setting login, so
 * the base class starts it directly.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.company.activity.CompanyPermissionActivity;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.HashMap;

public class JumpTocompany_accountAuth extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        HashMap<String,String> hashMap=JBInterceptor.getInstance().getUrlParameter( url);
        Intent intent=new Intent(fatherContext, CompanyPermissionActivity.class);
        // hashMap.get returns null when companyId is absent, and that null is stored as the extra.
        intent.putExtra("companyId",hashMap.get("companyId"));
        return intent;
    }
}
