/*
 * Lets the user pick where to publish a group news item. The activity passes the "groupId" and
 * "GroupVo" extras to a paged list fragment of the user's groups. The first page is prefixed with
 * a made-up open entry with id 0 and, when it qualifies, the current group. A tap returns the
 * chosen id and name to the caller with RESULT_OK and closes the activity.
 */
package com.brarevio.sociality.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.adapter.GroupNewsSendAdapter;
import com.brarevio.sociality.group.models.GroupVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 发布圈子资讯-选择群
 */
public class GroupNewsSendToActivity extends BaseActivity {

    private int groupId;

    private String groupName;

    public GroupVo groupVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_default);
        initData();
        initLayout();
    }

    private void initData() {
        // With no "groupId" extra the preselected id is 0, the same id given to the open entry.
        groupId = getIntent().getIntExtra("groupId", 0);
        groupVo = getIntent().getParcelableExtra("GroupVo");
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.group_send_to);
        Bundle bundle = new Bundle();
        bundle.putInt("id", groupId);
        bundle.putParcelable("GroupVo", groupVo);
        GroupNewsSendToFragment fragment = new GroupNewsSendToFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
    }

    /**
     * Pages come from GroupManager.myGroupList. Only page 1 is repackaged, and the adapter's
     * selected id is applied again after each load in doAlways.
     */
    public static class GroupNewsSendToFragment extends LoadListFragment<GroupVo> implements BaseRecyclerAdapter.OnRecyclerViewListener {

        GroupNewsSendAdapter adapter;

        private int groupId;
        private GroupVo openGroup;
        private GroupVo groupVo;

        @Override
        public void onFirstCreate() {
            super.onFirstCreate();
            groupId = getArguments().getInt("id");
            groupVo = getArguments().getParcelable("GroupVo");

            // Made-up entry with id 0 and a localized name; it leads the first page.
            openGroup = new GroupVo();
            openGroup.setId(0);
            openGroup.setGroupName(getString(R.string.send_to_group_open));
        }

        @Override
        protected void doAlways() {
            super.doAlways();
            // Marks the selected group again after each load.
            adapter.setGroupSelected(groupId);
        }

        @Override
        protected void loadData(final int pageNo) {
            getParentActivity().http(getHttpObserver(pageNo), new TypeToken<UWResultList<List<GroupVo>>>() {
            }.getType(), new INewHttpResponse<UWResultList<List<GroupVo>>>() {
                @Override
                public void onResponse(UWResultList<List<GroupVo>> lists) {
                    // Only the first page gets the extra entries, so they appear once at the top
                    // and are not repeated on later pages.
                    responseResult(pageNo == 1 ? repackage(lists) : lists);
                }
            });
        }

        /**
         * 重组群列表加入公开的圈子
         */
        private UWResultList<List<GroupVo>> repackage(UWResultList<List<GroupVo>> lists) {
            // A null response is replaced by an empty container, so page 1 always holds at least
            // the open entry.
            if (lists == null) lists = new UWResultList<>();
            List<GroupVo> groupVoList = new ArrayList<>();
            groupVoList.add(openGroup);
            //当前圈子满足条件时也加入列表
            if (groupVo != null && groupVo.getGroupType() == 2 && groupVo.getIsVisible() == 3 && groupVo.getIsApply() == 2)
                groupVoList.add(groupVo);
            if (lists.getResult() != null) {
                groupVoList.addAll(lists.getResult());
            }
            lists.setResult(groupVoList);
            return lists;
        }

        @Override
        protected BaseListAdapter createAdapter() {
            adapter = new GroupNewsSendAdapter();
            adapter.setGroupSelected(groupId);
            adapter.setOnRecyclerViewListener(this);
            return adapter;
        }

        @Override
        protected Observable getHttpObserver(int pageNo) {
            return GroupManager.getInstance().myGroupList(pageNo);
        }

        @Override
        protected View getNoDataView(LayoutInflater inflater) {
            // No empty-state view is supplied for this list.
            return null;
        }

        @Override
        public void onItemClick(int position) {
            Intent intent = new Intent();
            // The adapter position is used directly as the item index, and the id and name are
            // returned as "groupId" and "groupName".
            GroupVo groupVo = ((GroupNewsSendAdapter) getAdapter()).getItem(position);
            intent.putExtra("groupId", groupVo.getId());
            intent.putExtra("groupName", groupVo.getGroupName());
            Activity activity = getActivity();
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }

        @Override
        public boolean onItemLongClick(int position) {
            return false;
        }
    }
}
