/*
 * Shows the identities it was given and returns the index of the row the user taps. The tick
 * starts on identityListPosition, which defaults to the first row.
 */
package com.brarevio.sociality.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.adapter.GroupIdentityAdapter;

import java.util.ArrayList;

/**
 * Chooses whom a community post is sent as: one of "IdentityList" (the user and the official
 * accounts they run), "identityListPosition" ticked; returns the chosen "position".
 */
public class GroupIdentityActivity extends BaseActivity {

    private GroupIdentityAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_identity);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr("Post as");
        ArrayList<UserVo> identities = getIntent().getParcelableArrayListExtra("IdentityList");
        mAdapter = new GroupIdentityAdapter();
        // The selection is set before the data, so the first draw already shows the tick.
        mAdapter.setSelected(getIntent().getIntExtra("identityListPosition", 0));
        mAdapter.setData(identities);
        mAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Any tap returns at once, even on the row already ticked, and the index refers to
                // the caller's IdentityList. Leaving with back sets no result, so the caller gets
                // RESULT_CANCELED.
                Intent data = new Intent();
                data.putExtra("position", position);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }
}
