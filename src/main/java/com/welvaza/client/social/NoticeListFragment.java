/*
 * Shows the notice list. It loads notices over HTTP into a GroupNoticeAdapter, toggles an
 * empty-state layout, and reloads on pull-to-refresh, after mark-all-read, and when request 2050
 * returns OK. As the holders' OnNoticeClickListener, it refreshes one row after a local change or
 * removes a row after a delete, and recounts unread notices each time. Views are bound in
 * onCreateView; onFirstCreate then builds the adapter before the first load, because the response
 * callback writes into it.
 */
package com.welvaza.client.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;
import cn.lanlarex.www.recyclerview.refresh.URLayout;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.google.gson.reflect.TypeToken;
import com.welvaza.client.R;

import java.util.ArrayList;
import java.util.Map;

public class NoticeListFragment extends BaseFragment implements MaterialRefreshListener, NoticeHolder.OnNoticeClickListener {
    @Bind(R.id.swipe_layout)
    MaterialRefreshLayout swipeLayout;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.notice_list_no_data_layout)
    LinearLayout notice_list_no_data_layout;

    /**
     * Starts false, so the first load shows no loading dialog. initData sets it true afterwards,
     * and only onRefresh sets it back to false.
     */
    private boolean showLoading;//显示加载框
    private GroupNoticeAdapter adapter;
    private GroupNoticeAdapter.OnNoticeStatusChangedListener mOnNoticeStatusChangedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = initView(inflater, container, R.layout.fragment_notice_list);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onFirstCreate() {
        // initLayout must run first because the initData callback uses adapter and swipeLayout.
        initLayout();
        initData();
    }

    private void initData() {
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        getParentActivity().http(UserManager.getInstance().getNotice(map), new TypeToken<ArrayList<NoticeVo>>() {
        }.getType(), showLoading, new INewHttpResponse<ArrayList<NoticeVo>>() {

            @Override
            public void onResponse(ArrayList<NoticeVo> value) {
                // A null or empty list shows the empty-state layout. The adapter still receives
                // the value, null included.
                if(value != null && value.size() > 0){
                    notice_list_no_data_layout.setVisibility(View.GONE);
                }else {
                    notice_list_no_data_layout.setVisibility(View.VISIBLE);
                }
                adapter.setData(value);
                adapter.judgeNumNoRead();
                // Stops the refresh indicator in both the success and error paths.
                swipeLayout.finishRefresh();
            }

            @Override
            public void onError(UWError error) {
                swipeLayout.finishRefresh();
                getParentActivity().checkError(error);
            }
        });
        // The flag was already read for this request. Setting it true makes later reloads, such as
        // after allRead or request 2050, show the loading dialog.
        showLoading = true;
    }

    @Override
    public void initLayout() {
        swipeLayout.setRefreshStyle(new URLayout(getActivity()));
        swipeLayout.setMaterialRefreshListener(this);

        adapter = new GroupNoticeAdapter();
        // Applies a listener that may have been set before the adapter existed.
        adapter.setOnNoticeStatusChangedListener(mOnNoticeStatusChangedListener);
        adapter.setOnNoticeClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    public void allRead() {
        // Skips the request when there is nothing to mark.
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            return;
        }
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        getParentActivity().http(UserManager.getInstance().allRead(map), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object value) {
                // Reloads the list rather than updating rows locally.
                initData();
            }
        });
    }

    public void setOnNoticeStatusChangedListener(GroupNoticeAdapter.OnNoticeStatusChangedListener onNoticeStatusChangedListener) {
        this.mOnNoticeStatusChangedListener = onNoticeStatusChangedListener;
        // Before initLayout the listener is only stored; initLayout hands it to the adapter later.
        if (adapter != null) adapter.setOnNoticeStatusChangedListener(this.mOnNoticeStatusChangedListener);
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Pull-to-refresh already shows its own indicator, so this reload runs without the loading
        // dialog.
        showLoading = false;
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2050 triggers a reload.
        if (requestCode == 2050 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onNoticeClick(int position, NoticeVo noticeVo) {
        // Ignores positions past the adapter's content items.
        if (adapter.getContentItemCount() <= position) {
            return;
        }
        adapter.getData();
        // Rebinds only that row so it shows the read flag already set on the NoticeVo.
        adapter.notifyItemChanged(position);
        adapter.judgeNumNoRead();
    }

    @Override
    public void onNoticeRemove(int position, NoticeVo noticeVo) {
        // Removes by object rather than by position, then redraws the whole list because later
        // positions shift.
        adapter.getData().remove(noticeVo);
        adapter.notifyDataSetChanged();
        adapter.judgeNumNoRead();
    }
}
