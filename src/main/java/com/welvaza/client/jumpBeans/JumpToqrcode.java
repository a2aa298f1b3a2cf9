/*
 * Opens JBOpenDoorActivity with the login flag set; SINGLE_TOP hands the intent to an instance
 * already on top instead of creating another.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.opendoor.JBOpenDoorActivity;

public class JumpToqrcode extends JumpJellyBeanVo{
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        Intent intent=new Intent(context, JBOpenDoorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
