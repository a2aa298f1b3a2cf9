/*
 * Opens the meeting room list screen after setting the login flag, ignoring the URL and whether
 * the jump came from a push.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meeting.MeetingRoomListActivity;

/**
 * 跳转预订会议室-》空间目录
 */

public class JumpTomeetingRoom extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context, MeetingRoomListActivity.class);
    }
}
