/*
 * Sets the login flag, then picks the screen by how the jump arrived: push jumps open the notice
 * list, others the group main screen.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.sociality.group.activity.GroupMainActivity;
import com.welvaza.client.social.GroupNoticeActivity;

/**
 * 跳转群组
 */

public class JumpTogroup extends JumpJellyBeanVo{
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        if (isPush){
            return new Intent(context, GroupNoticeActivity.class);
        }else {
            Intent intent = new Intent(context, GroupMainActivity.class);
            // CLEAR_TOP closes any screens stacked above an existing group main screen in the
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
    }
}
