/*
 * Sets up the group-creation screen: GroupCreateViewModel, bound to the layout, drives the choices
 * and calls back through IGroupCreateView for the name, the kind and the picked members. The name
 * box is cut to 20 characters and shows a live counter. The member list is replaced whole whenever
 * the picker returns a result.
 */
package com.brarevio.sociality.group.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;

import com.brarevio.sociality.R;
import com.brarevio.sociality.databinding.ActivityGroupCreateBinding;
import com.brarevio.sociality.group.adapter.GroupCreateAdapter;
import com.brarevio.sociality.viewMode.GroupCreateViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a group: its name, its kind (an interest group that people ask to join, or a public
 * group that people follow) and the members to invite, picked in GroupAddMemberActivity.
 */
public class GroupCreateActivity extends BaseActivity implements GroupCreateViewModel.IGroupCreateView {

    /**
     * Request code that onActivityResult matches for the member picker's answer.
     */
    private static final int REQUEST_ADD_MEMBER = 10086;
    /**
     * Name limit, enforced by the text watcher and shown in the counter.
     */
    private static final int NAME_MAX = 20;

    private ActivityGroupCreateBinding mBinding;
    private GroupCreateViewModel mViewModel;
    private GroupCreateAdapter mAdapter;
    /**
     * getSelectMembers returns this live list. A picker result replaces it rather than merging
     * into it.
     */
    private ArrayList<UserVo> mSelectMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_create);
        mViewModel = new GroupCreateViewModel(this, this);
        mBinding.setGroupCreateVM(mViewModel);
        initLayout();
    }

    @Override
    public void initLayout() {
        mAdapter = new GroupCreateAdapter();
        mBinding.groupCreateRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.groupCreateRv.setAdapter(mAdapter);
        // The counter starts at "0/20" before any typing.
        mBinding.groupCreateSizeLimit.setText("0/" + NAME_MAX);
        mBinding.etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 25 characters deletes characters 20 to 24, leaving 20 and the
                // counter at "20/20". The delete fires this watcher again, and by then the length
                // is no longer over the limit.
                if (s.length() > NAME_MAX) {
                    s.delete(NAME_MAX, s.length());
                }
                mBinding.groupCreateSizeLimit.setText(s.length() + "/" + NAME_MAX);
            }
        });
        // An interest group (joined on request) until the user picks the other kind.
        mViewModel.typeClick(1);
    }

    @Override
    public List<UserVo> getSelectMembers() {
        return mSelectMembers;
    }

    @Override
    public String getGroupName() {
        // Trimmed, so spaces around the name aren't kept.
        return mBinding.etGroupName.getText().toString().trim();
    }

    @Override
    public void checkGroupType(int groupType) {
        // Kind 3 ticks the public selector and kind 1 the interest selector; any other value
        // clears both.
        mBinding.groupCreatePublicSelector.setSelected(groupType == 3);
        mBinding.groupCreatePublicSelector.setText(groupType == 3 ? "\u2713" : "");
        mBinding.groupCreateIntrestSelector.setSelected(groupType == 1);
        mBinding.groupCreateIntrestSelector.setText(groupType == 1 ? "\u2713" : "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty answers keep the current members.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK && data != null) {
            ArrayList<UserVo> selected = data.getParcelableArrayListExtra("selected");
            // A result without the list empties the members.
            mSelectMembers = selected == null ? new ArrayList<UserVo>() : selected;
            mAdapter.setData(mSelectMembers);
        }
    }
}
