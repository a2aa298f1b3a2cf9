/*
 * Returns a login-required Intent for SchoolListActivity, built only from the calling context; URL
 * parameters are not copied into it here.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.loginpersonal.ui.personal.activity.SchoolListActivity;

public class JumpToSchoolList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, SchoolListActivity.class);
    }
}
