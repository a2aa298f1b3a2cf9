/*
 * Shows groups in two sections split from one loaded list: a GroupVo with flag 1 goes to
 * mMyGroups, and any other goes to mReGroups. The content rows run as a "mine" title, the user's
 * groups, a create row, a "recommended" title and then the recommended groups.
 * getContentItemCount, getItemViewType and getItem all compute positions against that order.
 * setData rebuilds both sections, while addData only appends to them.
 */
package com.brarevio.sociality.group.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.www.recyclerview.BaseHolder;

import com.brarevio.sociality.BR;
import com.brarevio.sociality.R;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.viewMode.GroupListViewModel;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends LoadListFragment.BaseListAdapter<GroupVo> {
    public static final int TYPE_GROUP = 100;
    public static final int TYPE_CREATE = 101;
    public static final int TYPE_TITLE_MINE = 110;
    public static final int TYPE_TITLE_RECO = 111;

    private final GroupListViewModel mGroupListViewModel;
    /**
     * The two sections, filled by depareData; mData keeps the same items in load order.
     */
    private List<GroupVo> mMyGroups = new ArrayList<>();
    private List<GroupVo> mReGroups = new ArrayList<>();

    public GroupListAdapter(GroupListViewModel groupListViewModel) {
        mGroupListViewModel = groupListViewModel;
    }

    public boolean isEmpty() {
        return ((mMyGroups == null || mMyGroups.isEmpty()) && (mReGroups == null || mReGroups.isEmpty()));
    }

    public int getMyGroupSize() {
        return mMyGroups == null ? 0 : mMyGroups.size();
    }

    public int getReGroupSize() {
        return mReGroups == null ? 0 : mReGroups.size();
    }

    public List<GroupVo> getMyGroups() {
        return mMyGroups;
    }

    /**
     * Swaps the section reference only; mData, mReGroups and the view are left untouched.
     */
    public void setMyGroups(List<GroupVo> myGroups) {
        mMyGroups = myGroups;
    }

    @Override
    public void setData(List<GroupVo> data) {
        // When data is the same instance as mData, this return prevents clearing mData before
        // copying from it, which would empty both. In that case the sections are not rebuilt.
        if (mData == data) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }

        // Both sections are rebuilt from scratch; without these clears, a reload would duplicate
        // every group.
        mMyGroups.clear();
        mReGroups.clear();

        depareData(data);
    }

    @Override
    public void addData(List<GroupVo> data) {
        // Null or empty input returns without notifying. Otherwise only the new items are split,
        // so groups already sorted keep their places.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        depareData(data);
    }

    private void depareData(List<GroupVo> data) {
        if (data != null && data.size() > 0) {
            for (GroupVo vo : data) {
                // Flag 1 goes to the user's groups; any other value goes to the recommended
                // section.
                if (vo.getFlag() == 1) {
                    mMyGroups.add(vo);
                } else {
                    mReGroups.add(vo);
                }
            }
        }
        // Runs even when data is null or empty, so setData(null) still redraws the now empty
        // sections.
        notifyDataSetChanged();
    }

    @Override
    public int getContentItemCount() {
        // Adds three fixed rows (mine title, create, recommended title), or two when there is no
        // recommended group and its title is dropped. Example: 2 own and 3 recommended groups give
        // 2 + 3 + 3 = 8 rows.
        return getMyGroupSize() + getReGroupSize()
                + (getReGroupSize() == 0 ? 2 : 3);
    }

    @Override
    public GroupVo getItem(int position) {
        // Position 0 is the mine title, so own groups start at 1. Past them, two rows are taken by
        // the create row and the recommended title. With 2 own groups, position 5 gives index 4,
        // then 2, then 0, which is the first recommended group.
        int index = position - 1;
        if (index < getMyGroupSize()) {
            return mMyGroups.get(index);
        }
        index -= getMyGroupSize();
        index -= 2;
        return mReGroups.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        // A non-zero type from the base class is returned unchanged. Only type 0 is resolved here,
        // after the header rows are taken off.
        int type = super.getItemViewType(position);
        if (type != 0) {
            return type;
        }
        position -= mHeaderCount;
        if (position == 0) {
            return TYPE_TITLE_MINE;
        }
        position--;
        if (position < mMyGroups.size()) {
            return TYPE_GROUP;
        }
        position -= mMyGroups.size();
        if (position == 0) {
            return TYPE_CREATE;
        }
        position--;
        if (position == 0) {
            return TYPE_TITLE_RECO;
        }
        // Anything after the recommended title is a recommended group.
        return TYPE_GROUP;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        int layout = 0;
        switch (viewType) {
            case TYPE_CREATE:
                layout = R.layout.item_group_list_create;
                break;
            case TYPE_GROUP:
                layout = R.layout.item_group_list_one;
                break;
            case TYPE_TITLE_MINE:
            // Both titles share one layout; onBindItemViewHolder tells them apart by text and by
            // showDivider, which is false for the first title and true for the recommended one.
            case TYPE_TITLE_RECO:
                layout = R.layout.item_group_list_title;
                break;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false);
        return new GroupListHolder(binding);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        GroupListHolder viewHolder = (GroupListHolder) holder;
        switch (getItemViewType(position)) {
            case TYPE_GROUP:
                viewHolder.binding.setVariable(BR.group, getItem(position));
                viewHolder.binding.setVariable(BR.groupListVM, mGroupListViewModel);
                break;
            case TYPE_TITLE_MINE:
                viewHolder.binding.setVariable(BR.showDivider, false);
                viewHolder.binding.setVariable(BR.title, R.string.group_list_my);
                break;
            case TYPE_TITLE_RECO:
                viewHolder.binding.setVariable(BR.showDivider, true);
                viewHolder.binding.setVariable(BR.title, R.string.group_list_re);
                break;
            case TYPE_CREATE:
                viewHolder.binding.setVariable(BR.groupListVM, mGroupListViewModel);
                break;
        }
        // Applies the variables at once, so a recycled row does not briefly show its previous
        // content.
        viewHolder.binding.executePendingBindings();
    }

    public class GroupListHolder extends BaseHolder {
        private ViewDataBinding binding;

        public GroupListHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


    }
}
