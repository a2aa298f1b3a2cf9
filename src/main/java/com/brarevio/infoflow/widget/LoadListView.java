/*
 * A vertical RecyclerView that pages its data through a caller-supplied OnLoadDataListener into a
 * LoadListAdapter. reload starts again at page 1, and reaching the bottom while idle requests the
 * next page. Each response replaces the data (page 1) or appends to it (later pages), and updates
 * the adapter's footer, its bottom state and its isFinished flag. The isWaiting flag blocks
 * overlapping requests, and isFinished stops paging after the last page. setAdapter has to come
 * before reload or scrolling, because both use mAdapter directly. OnRefreshCallback tells an owner
 * when a request ends.
 */
package com.brarevio.infoflow.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollListener;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;

import com.brarevio.infoflow.adapter.LoadListAdapter;

import java.util.List;

/**
 * @className LoadListView
 * @classDescription 带加载功能的RecyclerView
 */

public class LoadListView<T> extends RecyclerView implements OnRecyclerViewScrollLocationListener {

    private Context mContext;

    private ABaseLinearLayoutManager mLayoutManager;

    private LoadListAdapter mAdapter;

    private OnLoadDataListener mOnLoadDataListener;

    private OnRefreshCallback mOnRefreshCallback;

    /**
     * One-based number of the page being requested; reload sets it to 1 and each bottom hit adds 1
     * before loading.
     */
    private int mCurrentPageNo;

    public LoadListView(Context context) {
        super(context);

        init(context, null);
    }

    public LoadListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public LoadListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        mContext = context;

        initLayoutManager();

        setHasFixedSize(true);
        setItemAnimator(new NoAlphaItemAnimator());
        setLayoutManager(mLayoutManager);
    }

    private void initLayoutManager() {
        mLayoutManager = new ABaseLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Registers this view, so the layout manager reports idle top and bottom positions to
        // onTopWhenScrollIdle and onBottomWhenScrollIdle.
        mLayoutManager.setOnRecyclerViewScrollLocationListener(this, this);
    }

    /**
     * Keeps a typed reference so paging can reach the adapter's footer, state and flag members.
     */
    public void setAdapter(LoadListAdapter adapter) {
        super.setAdapter(adapter);

        mAdapter = adapter;
    }

    public void setOnLoadDataListener(OnLoadDataListener onLoadDataListener) {
        mOnLoadDataListener = onLoadDataListener;
    }

    public void setOnRefreshCallback(OnRefreshCallback onRefreshCallback) {
        mOnRefreshCallback = onRefreshCallback;
    }

    public void setOnRecyclerViewScrollListener(OnRecyclerViewScrollListener onRecyclerViewScrollListener) {
        mLayoutManager.getRecyclerViewScrollManager().addScrollListener(this, onRecyclerViewScrollListener);
    }

    /**
     * Hands the listener to the same layout manager method that initLayoutManager used to register
     * this view.
     */
    public void setOnRecyclerViewScrollLocationListener(OnRecyclerViewScrollLocationListener listener) {
        mLayoutManager.setOnRecyclerViewScrollLocationListener(this, listener);
    }

    /**
     * With the page at 1, the response replaces the adapter data instead of appending to it.
     */
    public void reload() {
        mCurrentPageNo = 1;
        mAdapter.setBottomState(-103);
        loadListData();
    }

    private void loadListData() {
        if(mOnLoadDataListener == null) {
            return;
        }

        // Set before the request, so onBottomWhenScrollIdle ignores further bottom hits until
        // onResponse clears it.
        mAdapter.isWaiting = true;

        mOnLoadDataListener.onLoadData(mCurrentPageNo, new INewHttpResponse<UWResultList<List<T>>>() {
            @Override
            public void onResponse(UWResultList<List<T>> data) {
                if(mOnRefreshCallback != null) {
                    mOnRefreshCallback.onRefreshSuccess();
                }

                // A null response, a null result list and an empty list all count as empty.
                boolean isEmpty = data == null || data.getResult() == null || data.getResult().isEmpty();

                if(isEmpty) {
                    mAdapter.removeFootView();

                    // An empty first page clears the rows; an empty later page keeps the rows
                    // already shown and only drops the footer.
                    if(mCurrentPageNo == 1) {
                        mAdapter.setData(null);
                    }
                } else {
                    // The footer is added only when mBottomCount is 0, so loading many pages never
                    // stacks footers.
                    if (mAdapter.mBottomCount == 0) {
                        mAdapter.addFootView();
                    }

                    if(mCurrentPageNo == 1) {
                        mAdapter.setData(data.getResult());
                    } else {
                        mAdapter.addData(data.getResult());
                    }

                    // For example, with totalPage 3, pages 1 and 2 leave isFinished false, and
                    // page 3 sets state -104 and isFinished true, so bottom hits stop loading.
                    if(mCurrentPageNo >= data.getTotalPage()) {
                        mAdapter.setBottomState(-104);
                    }

                    mAdapter.isFinished = mCurrentPageNo < data.getTotalPage() ? false : true;
                }

                mAdapter.isWaiting = false;
            }

            @Override
            public boolean onErrorr(UWError result) {
                // Code -5 returns at once, without calling the refresh callback or changing the
                // bottom state.
                if(result.getCode() == -5) {
                    return true;
                }

                if(mOnRefreshCallback != null) {
                    mOnRefreshCallback.onRefreshFail();
                }

                // Any other error notifies the callback first and then sets bottom state -102.
                mAdapter.setBottomState(-102);

                return true;
            }
        });
    }

    @Override
    public void onTopWhenScrollIdle(RecyclerView recyclerView) {

    }

    @Override
    public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
        if(mAdapter.isFinished || mAdapter.isWaiting) {
            return;
        }

        // The page number is raised before the request, so the response handler compares the new
        // page with totalPage.
        mCurrentPageNo++;
        mAdapter.setBottomState(-103);
        loadListData();
    }

    public interface OnLoadDataListener {
        /**
         * The listener fetches page pageNo and reports through httpResponse, whose onResponse
         * expects a UWResultList holding a List of T.
         */
        void onLoadData(int pageNo, INewHttpResponse httpResponse);
    }

    public interface OnRefreshCallback {
        void onRefreshSuccess();

        void onRefreshFail();
    }
}
