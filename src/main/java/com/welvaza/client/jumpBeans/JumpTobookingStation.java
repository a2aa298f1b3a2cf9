package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.lease.JBShortRentDeskActivity;

/**
 * 短租工位预订
 */

public class JumpTobookingStation extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        // Requires login; opens the same screen as JumpToShortRentDesk.
        setLogin( true);
        return new Intent(fatherContext, JBShortRentDeskActivity.class);
    }
}
