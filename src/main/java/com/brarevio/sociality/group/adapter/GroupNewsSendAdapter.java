/*
 * Lists the groups a post can go to and ticks the one whose id matches setGroupSelected.
 */
package com.brarevio.sociality.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.models.GroupVo;

/**
 * Groups a post can be sent to; the row of the selected group id shows the tick.
 */
public class GroupNewsSendAdapter extends LoadListFragment.BaseListAdapter<GroupVo> {

    /**
     * 0 until set, so no row is ticked unless a group has id 0.
     */
    private int mGroupSelected;

    public void setGroupSelected(int groupId) {
        mGroupSelected = groupId;
        // Redraws every row, because the previously ticked row must lose its tick too.
        notifyDataSetChanged();
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_send_news_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        GroupHolder h = (GroupHolder) holder;
        GroupVo groupVo = getItem(position);
        h.groupName.setText(groupVo.getGroupName());
        // Compared by group id, not by position, so the tick follows the group when the list
        // reloads.
        h.ivSelected.setVisibility(groupVo.getId() == mGroupSelected ? View.VISIBLE : View.GONE);
    }

    static class GroupHolder extends BaseHolder {
        ImageView ivSelected;
        TextView groupName;

        GroupHolder(View itemView) {
            super(itemView);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
        }
    }
}
