/*
 * Shows one group's member list by placing a GroupMemberListFragment in the content container,
 * with a title taken from the intent. The GroupVo arrives under the extra "groupId" and is passed
 * on as "GroupVo", along with isFans.
 */
package com.brarevio.sociality.group.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.fragment.GroupMemberListFragment;
import com.brarevio.sociality.group.models.GroupVo;

public class GroupSingleMemberListActivity extends BaseActivity {

    private GroupVo groupVo;
    private String title;
    private boolean isFans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_default);
        groupVo = getIntent().getParcelableExtra("groupId");
        title = getIntent().getStringExtra("title");
        isFans = getIntent().getBooleanExtra("isFans", false);
        initLayout();
    }

    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so adding
        // another would stack a duplicate.
        if (fragmentManager.findFragmentById(R.id.fragment_content) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("GroupVo", groupVo);
        bundle.putBoolean("isFans", isFans);
        GroupMemberListFragment friendListFragment = new GroupMemberListFragment();
        friendListFragment.setArguments(bundle);
        transaction.add(R.id.fragment_content, friendListFragment);
        // Lets the commit go through even if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }
}
