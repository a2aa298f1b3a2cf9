/*
 * Targets MeetingPeopleListActivity as a login-required jump, building the Intent from the calling
 * context alone and ignoring the URL and the clear flag.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meeting.MeetingPeopleListActivity;

/**
 * 会议人员列表界面
 */

public class JumpToMeetingPeopleList extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        setLogin(true);
        return new Intent(fatherContext, MeetingPeopleListActivity.class);
    }
}
