/*
 * Hosts a RecyclerView inside a pull-to-refresh layout, with a no-data container that is shown
 * whenever the adapter reports zero content items. onFirstCreate looks up the three views from the
 * inflated layout, and initLayout then wires the refresh style, the optional subclass no-data view
 * and the adapter built by createAdapter. Data arrives through setData, which may run before the
 * adapter exists because mData is kept and handed over later. It can also arrive through
 * responseResult and onHttpError, which end a running refresh as well. A pull-to-refresh calls
 * loadData, and item clicks are forwarded to whatever listener setOnItemClickListener stored.
 */
package cn.lanlarex.businessbase.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.refresh.RefreshLayoutCreator;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 以Android的BaseRecyclerAdapter为基类的静态化list
 */
public abstract class StaticListFragment<T> extends BaseFragment implements MaterialRefreshListener, BaseRecyclerAdapter.OnRecyclerViewListener {

    private static final String TAG = "StaticListFragment";

    /**
     * 提示视图
     */
    protected FrameLayout mNoDataLayout;

    /**
     * 下拉刷新布局
     */
    protected MaterialRefreshLayout mRefreshLayout;

    /**
     * list
     */
    protected RecyclerView mListView;

    /**
     * 适配器
     */
    public LoadListFragment.BaseListAdapter mAdapter;

    /**
     * 数据内容
     */
    public List<T> mData;


    /**
     * An inner, non-static response base, so each instance keeps a reference to the fragment that
     * created it; its T is its own type parameter, separate from the fragment's. Any error it
     * receives goes to onHttpError, which ends the refresh and sets the no-data container, and
     * then true is returned to the HTTP layer.
     */
    public abstract class BaseListHttpResponse<T> extends INewHttpResponse<T> {
        @Override
        public boolean onErrorr(UWError uwError) {
            StaticListFragment.this.onHttpError(uwError);
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every subclass shares the fragment_load_list layout, so the ids looked up in
        // onFirstCreate must exist in it.
        View view = initView(inflater, container, R.layout.fragment_load_list);
        return view;
    }

    /**
     * Works only once onCreateView has returned a view, because it goes through getView();
     * colorRes is a color resource id, not a color value.
     */
    protected void setBackground(int colorRes) {
        getView().setBackgroundColor(getResources().getColor(colorRes));
    }

    /**
     * 初始化布局内容
     */
    @Override
    public void onFirstCreate() {
        /** 初始化视图 */
        mNoDataLayout = (FrameLayout) getView().findViewById(R.id.no_data_layout);
        mListView = (RecyclerView) getView().findViewById(R.id.list_view);
        mRefreshLayout = (MaterialRefreshLayout) getView().findViewById(R.id.refresh_layout);
        // Must come after the three lookups, since every init step dereferences these fields.
        initLayout();
    }

    /**
     * 初始化布局管理器
     */
    @Override
    public void initLayout() {
        // initRecyclerView ends with isNoData, so the no-data container and its subclass view are
        // in place before the first empty check.
        initRefreshLayout();
        initNoDataView();
        initRecyclerView();
    }


    /**
     * 初始化刷新布局
     */
    private void initRefreshLayout() {
        mRefreshLayout.setRefreshStyle(RefreshLayoutCreator.getInstance().create(getActivity()));
        mRefreshLayout.setMaterialRefreshListener(this);
        // The listener is always attached, but finger pulls are allowed only when isRefreshEnabled
        // returns true, which the base class does not do.
        mRefreshLayout.setCanFingerRefresh(isRefreshEnabled());
    }

    /**
     * 初始化没有数据的视图
     */
    private void initNoDataView() {
        View noDataView = getNoDataView(LayoutInflater.from(getContext()));
        // A null from getNoDataView leaves the container empty, so an empty list still makes the
        // container visible, just with nothing in it.
        if (noDataView == null) return;
        mNoDataLayout.addView(noDataView);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecyclerView() {
        mAdapter = createAdapter();
        // Hands over whatever setData stored earlier; mData is still null if setData has not been
        // called yet.
        mAdapter.setData(mData);
        // 隐藏底部加载更多
        mAdapter.setBottomState(-104);
        mListView.setAdapter(mAdapter);
        mListView.setItemAnimator(new NoAlphaItemAnimator());
        mListView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if (itemDecoration != null) mListView.addItemDecoration(itemDecoration);
        // Sets the first visibility from the adapter's count; for example, zero rows before any
        // load shows the no-data container.
        isNoData(mAdapter.getContentItemCount());
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new ABaseLinearLayoutManager(getActivity());
    }

    /**
     * put list data
     */
    public void setData(List<T> data) {
        // Stored even when the adapter does not exist yet, so data given before onFirstCreate is
        // picked up by initRecyclerView.
        mData = data;
        if (mAdapter != null) {
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
            // Example: a list of 3 items hides the no-data container, and an empty list shows it.
            isNoData(mAdapter.getContentItemCount());
        }
    }

    /**
     * 是否显示没有数据的视图
     */
    public void isNoData(int formSize) {
        // Needs mNoDataLayout, so it can only run after onFirstCreate; any non-zero count, a
        // negative one included, hides the container.
        boolean isEmpty = (formSize == 0);
        mNoDataLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 没有数据时要显示的视图
     */
    protected View getNoDataView(LayoutInflater inflater) {
        return null;
    }


    /**
     * 默认样式
     */
    protected View getDefaultNoDataView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout_* attributes on the root of view_list_no_data are
        // not applied. Visibility of the whole block is toggled on mNoDataLayout by isNoData, so
        // this child is kept visible.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_list_no_data, null);
        view.setVisibility(View.VISIBLE);
        TextView textView = (TextView) view.findViewById(R.id.uw_no_data_text);
        textView.setText(getString(R.string.base_list_no_data_default));
        ImageView imageView = (ImageView) view.findViewById(R.id.uw_no_data_image);
        imageView.setBackgroundResource(R.drawable.base_list_no_order_default);
        return view;
    }

    /**
     * 创建适配器
     */
    protected abstract LoadListFragment.BaseListAdapter createAdapter();

    /**
     * 获取适配器
     */
    public LoadListFragment.BaseListAdapter getAdapter() {
        return mAdapter;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 是否启用下拉刷新，默认不启用
     */
    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * 下拉刷新的监听，调用loadData加载数据
     */
    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        // Runs only when a pull gets through, which needs isRefreshEnabled to be true; the base
        // loadData does nothing, so a subclass has to override it to fetch data.
        loadData();
    }

    /**
     * 刷新完成监听
     */
    @Override
    public void onfinish() {
    }

    /**
     * 加载数据的方法
     */
    protected void loadData() {

    }

    protected Observable getHttpObserver() {
        return null;
    }

    protected void responseResult(ArrayList<T> obj) {
        // Ends the pull animation first, then replaces the adapter's rows with obj; the container
        // is hidden and then set again from the new count.
        mRefreshLayout.finishRefresh();
        mNoDataLayout.setVisibility(View.GONE);
        mAdapter.setData(obj);
        isNoData(mAdapter.getContentItemCount());
    }

    protected void onHttpError(UWError error) {
        // The no-data container is shown on an error only when the adapter holds no earlier rows.
        mRefreshLayout.finishRefresh();
        mNoDataLayout.setVisibility(mAdapter.getContentItemCount()==0 ? View.VISIBLE : View.GONE);
        // How the error is shown is left to the hosting activity's checkError.
        getParentActivity().checkError(error);
    }


    public RecyclerView getListView() {
        return mListView;
    }

    private BaseRecyclerAdapter.OnRecyclerViewListener listener;

    public void setOnItemClickListener(BaseRecyclerAdapter.OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position) {
        // Without a listener from setOnItemClickListener, the click is dropped.
        if (listener != null) listener.onItemClick(position);
    }

    @Override
    public boolean onItemLongClick(int position) {
        if (listener != null) {
            return listener.onItemLongClick(position);
        }
        // Returns false when no listener is set; otherwise the listener's own answer is passed
        // through.
        return false;
    }

}
