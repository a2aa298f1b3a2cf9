/*
 * Opens the group detail and create screens for a result and applies their results to the list
 * held by IGroupListView. A detail result carries a type code: 2 removes the group by id, 4 swaps
 * in the returned group, and 3 reloads. A successful create always reloads.
 */
package com.brarevio.sociality.viewMode;

import android.app.Activity;
import android.content.Intent;

import com.brarevio.sociality.group.activity.GroupCreateActivity;
import com.brarevio.sociality.group.activity.GroupMainActivity;
import com.brarevio.sociality.group.models.GroupVo;

import java.util.ArrayList;
import java.util.List;

public class GroupListViewModel {

    private Activity mActivity;
    private IGroupListView mGroupListView;

    public GroupListViewModel(Activity activity, IGroupListView groupListView) {
        mActivity = activity;
        mGroupListView = groupListView;
    }

    /**
     * Distinct request codes let onActivityResult tell the two screens apart.
     */
    private static final int REQUEST_ITEM = 10010;
    private static final int REQUEST_CREATE = 10011;

    public void onGroupItemClick(GroupVo data) {
        Intent intent = new Intent(mActivity, GroupMainActivity.class);
        intent.putExtra("id", data.getId());
        mActivity.startActivityForResult(intent, REQUEST_ITEM);
    }

    public void onCreateClick() {
        Intent intent = new Intent(mActivity, GroupCreateActivity.class);
        mActivity.startActivityForResult(intent, REQUEST_CREATE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or a detail result without data, changes nothing.
        if (requestCode == REQUEST_ITEM && resultCode == Activity.RESULT_OK && data != null) {
            int type = data.getIntExtra("type", 0);
            if (type == 2) {
                // the group was left: drop it from the list
                int id = data.getIntExtra("id", -1);
                // A new list without that group is built and passed on, rather than editing the
                // view's list in place.
                ArrayList<GroupVo> vos = new ArrayList<>();
                for (GroupVo groupVo : mGroupListView.getMyGroups()) {
                    if (groupVo.getId() != id) vos.add(groupVo);
                }
                mGroupListView.myGroupsChange(vos);
            } else if (type == 4) {
                // the group was changed: replace it in the list
                GroupVo group = data.getParcelableExtra("group");
                ArrayList<GroupVo> vos = new ArrayList<>();
                for (GroupVo groupVo : mGroupListView.getMyGroups()) {
                    // The returned group must be present; order is kept, and if no id matches, the
                    // list keeps the same groups.
                    if (groupVo.getId() == group.getId()) {
                        vos.add(group);
                    } else {
                        vos.add(groupVo);
                    }
                }
                mGroupListView.myGroupsChange(vos);
            } else if (type == 3) {
                mGroupListView.refresh();
            }
        } else if (requestCode == REQUEST_CREATE && resultCode == Activity.RESULT_OK) {
            // A create result needs no data, only RESULT_OK.
            mGroupListView.refresh();
        }
    }

    public interface IGroupListView {
        void refresh();

        void myGroupsChange(ArrayList<GroupVo> vos);

        List<GroupVo> getMyGroups();
    }
}
