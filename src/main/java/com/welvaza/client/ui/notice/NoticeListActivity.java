/*
 * Shows the notice list with pull-to-refresh and a read-all action. onCreate binds views, sets up
 * the adapter and listeners in initLayout, then loads with initData. onResume, a result with
 * request code 2050, a pull refresh and a successful read-all each call initData again, so on
 * first launch both onCreate and onResume load. Each load replaces the shared noticeVos contents
 * and notifies the adapter.
 */
package com.welvaza.client.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;
import cn.lanlarex.www.recyclerview.refresh.URLayout;

import com.google.gson.reflect.TypeToken;
import com.welvaza.client.R;
import com.welvaza.client.ui.notice.beans.NoticeVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NoticeListActivity extends BaseActivity {

    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.swipe_layout)
    MaterialRefreshLayout swipeLayout;
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.head_right_layout)
    View head_right_layout;
    @Bind(R.id.head_right)
    TextView head_right;

    private NoticeListAdapter adapter;
    /**
     * Controls the loading indicator. It starts false and becomes true after each request is
     * issued, so the onCreate load runs without it, the onResume load right after runs with it,
     * and pull refresh resets it to false first.
     */
    private boolean showLoading;

    /**
     * The adapter is given this same list object, so updates are made in place with clear and
     * addAll.
     */
    ArrayList<NoticeVo> noticeVos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        ButterKnife.bind(this);
        initLayout();
        initData();
    }

    private void initData(){
        // Sends an empty map, unlike read-all, which uses the default parameters.
        HashMap<String,String> param = new HashMap<>();
        Type mType = new TypeToken<ArrayList<NoticeVo>>() {
        }.getType();
        http(NoticeReq.getInstance().getNotice(param), mType, showLoading, new INewHttpResponse<ArrayList<NoticeVo>>() {
            @Override
            public void onResponse(ArrayList<NoticeVo> response) {
                noticeVos.clear();
                noticeVos.addAll(response);
                adapter.notifyDataSetChanged();
                // The refresh spinner is stopped on both success and error.
                swipeLayout.finishRefresh();
            }

            @Override
            public void onError(UWError e) {
                swipeLayout.finishRefresh();
                checkError(e);
            }
        });
        // Set after the request is issued, so it affects only the next load.
        showLoading = true;
    }



    @Override
    public void initLayout() {
        headTitle.setText(getString(R.string.group_notice));
        head_right.setText(getString(R.string.group_read_all));

        // Read-all starts gray and unclickable; the adapter is handed both header views.
        head_right_layout.setClickable(false);
        head_right.setClickable(false);
        head_right.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
        swipeLayout.setRefreshStyle(new URLayout(this));
        swipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The pull gesture shows its own spinner, so this load skips the loading
                // indicator.
                showLoading = false ;
                initData();
            }

            @Override
            public void onfinish() {

            }
        });
        adapter = new NoticeListAdapter(this, noticeVos,head_right,head_right_layout);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        head_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Does nothing when there are no notices.
                if(noticeVos==null || noticeVos.size()<=0)
                    return;
                Map<String,String> param = HttpParamsBuilder.defaultParams();
                http(NoticeReq.getInstance().allRead(param), Object.class, new INewHttpResponse<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // Reloads the list only after the server accepts the read-all request.
                        initData();
                    }
                });

            }
        });
    }

    @OnClick({R.id.head_view_back})
    public void onClick() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2050 trigger a reload.
        if(requestCode == 2050){
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
