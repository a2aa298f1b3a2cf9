package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.home.MemberCenterActivity;

/**
 * 会员中心; the caller's intent brings the "url" and "isShare" extras the web screen reads
 */
public class JumpToMemberCenter extends JumpJellyBeanVo {

    /**
     * The url and the clear flag go unused here. Only the target class and the login requirement
     * are set.
     */
    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        // Requires login; startActiviy reads this flag after jump returns.
        setLogin(true);
        return new Intent(fatherContext, MemberCenterActivity.class);
    }
}
