package com.brarevio.sociality.group.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.urhttp.bean.UWResultList;

import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.adapter.GroupListAdapter;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.viewMode.GroupListViewModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The groups tab: the user's groups (flag 1) and recommended ones, with the create row, paged
 * from sns/groupList. The screens opened from it answer to the host activity, so the list also
 * reloads whenever it comes back into view.
 */
public class GroupListFragment extends LoadListFragment<GroupVo> implements GroupListViewModel.IGroupListView {

    private GroupListViewModel mGroupListViewModel;
    private GroupListAdapter mAdapter;
    /**
     * Set by the first load. onResume refreshes only after that, so the first resume does not
     * repeat the initial load.
     */
    private boolean mLoaded;

    @Override
    protected BaseListAdapter createAdapter() {
        // onActivityResult relies on the view model having been created here.
        mGroupListViewModel = new GroupListViewModel(getActivity(), this);
        mAdapter = new GroupListAdapter(mGroupListViewModel);
        return mAdapter;
    }

    @Override
    protected View getNoDataView(LayoutInflater inflater) {
        // The list always holds its titles and the create row, so it is never empty.
        return null;
    }

    @Override
    protected Observable getHttpObserver(int pageNo) {
        return GroupManager.getInstance().groupList(pageNo);
    }

    @Override
    protected void loadData(int pageNo) {
        mLoaded = true;
        getParentActivity().http(getHttpObserver(pageNo), new TypeToken<UWResultList<List<GroupVo>>>() {
        }.getType(), false, new BaseListHttpResponse<UWResultList<List<GroupVo>>>() {
            @Override
            public void onResponse(UWResultList<List<GroupVo>> result) {
                // A null result is treated as an empty list.
                responseResult(result == null ? new UWResultList<List<GroupVo>>() : result);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLoaded) {
            // The list reloads on every return to this screen, so changes made in screens opened
            // from it show up.
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view model handles the results of the screens it opened, after the base class has
        // seen them.
        mGroupListViewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void refresh() {
        onRefresh(null);
    }

    @Override
    public void myGroupsChange(ArrayList<GroupVo> vos) {
        // The whole list is redrawn because changing the user's groups can shift every row after
        // them.
        mAdapter.setMyGroups(vos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public List<GroupVo> getMyGroups() {
        return mAdapter.getMyGroups();
    }
}
