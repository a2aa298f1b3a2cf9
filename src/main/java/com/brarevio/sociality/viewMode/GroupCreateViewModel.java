/*
 * Drives a create-group screen through IGroupCreateView. typeClick records the chosen type, and
 * addMemberClick opens the member picker with the current selection. completeClick checks the
 * name, posts the new group with the selected member ids, then sets RESULT_OK and finishes.
 * mGroupType is 0 until typeClick is called, and that value is sent as it stands.
 */
package com.brarevio.sociality.viewMode;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.activity.GroupAddMemberActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupCreateViewModel {

    private BaseActivity mActivity;
    private IGroupCreateView mGroupCreateView;

    private int mGroupType;

    public GroupCreateViewModel(BaseActivity activity, IGroupCreateView groupCreateView) {
        mActivity = activity;
        mGroupCreateView = groupCreateView;
    }

    public void closeClick() {
        mActivity.finish();
    }

    public void completeClick(View view) {
        addPostGroup(view);
    }

    public void addMemberClick() {
        Intent intent = new Intent(mActivity, GroupAddMemberActivity.class);
        List<UserVo> selectMembers = mGroupCreateView.getSelectMembers();
        if (selectMembers != null && selectMembers.size() > 0) {
            // The extra needs an ArrayList, so the selection is copied into one, and only when it
            // is non-empty.
            intent.putParcelableArrayListExtra("selected", new ArrayList<Parcelable>(selectMembers));
        }
        intent.putExtra("searchAll", true);
        intent.putExtra("isCteate", true);
        // Type 3 opens the picker in add-manager mode.
        intent.putExtra("isAddManager", mGroupType == 3);
        // The picker's result returns to the activity's onActivityResult under request code 10086.
        mActivity.startActivityForResult(intent, 10086);
    }

    public void typeClick(int groupType) {
        mGroupType = groupType;
        mGroupCreateView.checkGroupType(groupType);
    }

    private void addPostGroup(View view) {
        String groupName = mGroupCreateView.getGroupName();
        // A null or empty name shows a toast and sends no request.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.show(mActivity, R.string.group_create_name_empty);
            return;
        }
        mActivity.http(GroupManager.getInstance().addPostGroup(groupName, mGroupType,
                totalMemberIds()), Object.class, view,
                new INewHttpResponse() {
                    @Override
                    public void onResponse(Object response) {
                        // Only the success path is handled here; the response body is read as a
                        // plain Object and ignored.
                        ToastUtil.show(mActivity, R.string.group_list_create_success);
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }
                });

    }

    private ArrayList<String> totalMemberIds() {
        List<UserVo> selectMembers = mGroupCreateView.getSelectMembers();
        // Returns null rather than an empty list when nobody is selected; ids are sent as strings.
        if (null == selectMembers || selectMembers.isEmpty()) return null;
        ArrayList<String> selectUserIds = new ArrayList<>();
        for (UserVo userVo : selectMembers) {
            selectUserIds.add(String.valueOf(userVo.getId()));
        }
        return selectUserIds;
    }

    public interface IGroupCreateView {
        List<UserVo> getSelectMembers();

        String getGroupName();

        void checkGroupType(int groupType);
    }
}
