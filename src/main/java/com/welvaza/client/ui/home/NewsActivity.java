/*
 * Plain screen that shows the news layout under a header titled with the news string.
 */
package com.welvaza.client.ui.home;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.welvaza.client.R;

public class NewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout);
        setHeadTitleStr(R.string.news);
    }
}
