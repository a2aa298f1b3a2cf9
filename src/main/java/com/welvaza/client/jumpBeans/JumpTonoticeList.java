/*
 * Opens the group notice list with the login flag set; CLEAR_TOP closes the screens stacked above
 * an existing notice screen in the task.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.social.GroupNoticeActivity;

/**
 * 跳转通知列表
 */

public class JumpTonoticeList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        Intent intent = new Intent(context, GroupNoticeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
