package com.welvaza.client.social;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.welvaza.client.R;

/**
 * The notice list screen (routes noticeList, and group from a push): hosts GroupNoticeFragment,
 * which has its own head bar with "read all".
 */
public class GroupNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_content, new GroupNoticeFragment()).commit();
        }
    }
}
