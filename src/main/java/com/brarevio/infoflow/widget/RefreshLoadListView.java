/*
 * Wraps a LoadListView in a MaterialRefreshLayout, so a pull-to-refresh gesture calls reload, and
 * the list's success or failure callback ends the refresh through finishRefresh. init builds the
 * inner list, adds it at full size, applies the shared refresh style and wires the refresh
 * listener.
 */
package com.brarevio.infoflow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.lanlarex.businessbase.refresh.RefreshLayoutCreator;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;

/**
 * @className RefreshLoadListView
 * @classDescription 带刷新、加载的RecyclerView
 */

public class RefreshLoadListView extends MaterialRefreshLayout {

    private Context mContext;

    private LoadListView mLoadListView;

    public RefreshLoadListView(Context context) {
        super(context);

        init(context, null);
    }

    public RefreshLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public RefreshLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        initLoadListView();
        addView(mLoadListView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setRefreshStyle(RefreshLayoutCreator.getInstance().create(mContext));
        setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mLoadListView.reload();
            }

            @Override
            public void onfinish() {

            }
        });
    }

    private void initLoadListView() {
        // During construction the field is still null, so a new list is created here.
        if(mLoadListView == null) {
            mLoadListView = new LoadListView(mContext);
        }

        // Both outcomes call finishRefresh, so a failed load does not leave the refresh indicator
        // showing.
        mLoadListView.setOnRefreshCallback(new LoadListView.OnRefreshCallback() {

            @Override
            public void onRefreshSuccess() {
                finishRefresh();
            }

            @Override
            public void onRefreshFail() {
                finishRefresh();
            }
        });
    }

    /**
     * Callers use this list to set the adapter and the load listener before the first pull.
     */
    public LoadListView getLoadListView() {
        return mLoadListView;
    }

    /**
     * Only swaps the reference; pulls then call reload on whichever list this field holds.
     */
    public void setLoadListView(LoadListView loadListView) {
        this.mLoadListView = loadListView;
    }
}
