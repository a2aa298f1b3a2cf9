/*
 * Opens the workstage map screen without calling setLogin; the URL and push flag are unused.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.map.WorkstageMapActivity;

public class JumpTositeMap extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        return new Intent(context, WorkstageMapActivity.class);
    }
}
