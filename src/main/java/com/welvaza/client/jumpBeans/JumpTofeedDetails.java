/*
 * Builds an intent for the feed detail screen after setting the login flag; the URL and push flag
 * are ignored.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.sociality.feed.FeedDetailActivity;

public class JumpTofeedDetails extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        setLogin(true);
        return new Intent(context, FeedDetailActivity.class);
    }
}
