/*
 * Opens the field map screen with the login flag set and a fixed string under the "APP_ID" extra;
 * the URL and push flag are unused.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.map.FieldMapActivity;

/**
 * 跳转场地地图
 */

public class JumpTofieldMap extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        Intent intent = new Intent(context, FieldMapActivity.class);
        intent.putExtra("APP_ID", "YOUR_WX_APP_ID");
        return intent;
    }
}
