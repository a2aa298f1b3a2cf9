/*
 * Opens the news list screen without calling setLogin, so the login flag is left as it is.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.welvaza.client.ui.home.NewsActivity;

/**
 * 跳转新闻列表
 */

public class JumpTonewsList extends JumpJellyBeanVo{
    @Override
    protected Intent jump(Context context, String url, boolean isPush) {
        return new Intent(context, NewsActivity.class);
    }
}
