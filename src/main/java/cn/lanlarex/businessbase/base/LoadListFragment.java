/*
 * Pull-to-refresh, paged list fragment. The first activity creation binds the refresh layout, the
 * RecyclerView and the no-data container and installs the adapter, and every activity creation
 * then reloads page 1. Subclasses supply the adapter, the no-data view and loadData, which
 * requests a page and must end in responseResult or onHttpError, for example through
 * BaseListHttpResponse. mCurrentPageNo, together with the adapter's isFinished and isWaiting
 * flags, decides when reaching the bottom requests the next page, and footer states show loading,
 * error and the end.
 */
package cn.lanlarex.businessbase.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.refresh.RefreshLayoutCreator;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class LoadListFragment<T> extends BaseFragment implements MaterialRefreshListener, OnRecyclerViewScrollLocationListener {
    private final static String TAG="LoadListFragment";
    protected MaterialRefreshLayout mRefreshLayout;
    protected RecyclerView mListView;
    protected FrameLayout mNoDataLayout;

    private BaseListAdapter mAdapter;
    /**
     * 1-based page of the last request; onRefresh resets it to 1, loadMoreData moves it up and
     * onHttpError moves it back.
     */
    private int mCurrentPageNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater,container,R.layout.fragment_load_list);
    }

    protected void setBackground(int background){
        // Takes a color resource id, not a color value; getView must be non-null, so call this
        // after onCreateView.
        getView().setBackgroundColor(getResources().getColor(background));
    }

    @Override
    public void onFirstCreate() {
        // Runs once per instance from BaseFragment.onActivityCreated; the views must be found
        // before initLayout uses them.
        mNoDataLayout= (FrameLayout) getView().findViewById(R.id.no_data_layout);
        mListView = (RecyclerView) getView().findViewById(R.id.list_view);
        mRefreshLayout = (MaterialRefreshLayout) getView().findViewById(R.id.refresh_layout);
        initLayout();
    }

    @Override
    protected void doAlways() {
        // onRefresh does not read the refresh layout argument, so null is passed.
        onRefresh(null);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // initRecyclerView creates mAdapter, which onRefresh in doAlways needs right after
        // onFirstCreate returns.
        initNoDataView();
        initRefreshLayout();
        initRecyclerView();
    }



    private void initNoDataView(){
        View view=getNoDataView(LayoutInflater.from(getContext()));
        // A subclass that returns null leaves the no-data container empty.
        if(view==null)
            return;
        mNoDataLayout.addView(view);
    }

    private void initRefreshLayout(){
        mRefreshLayout.setRefreshStyle(RefreshLayoutCreator.getInstance().create(getActivity()));
        mRefreshLayout.setMaterialRefreshListener(this);
    }

    private void initRecyclerView(){
        mAdapter=createAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setItemAnimator(new NoAlphaItemAnimator());
        mListView.setLayoutManager(getLayoutManager());
    }

    private RecyclerView.LayoutManager getLayoutManager(){
        ABaseLinearLayoutManager manager=new ABaseLinearLayoutManager(getActivity());
        manager.setOnRecyclerViewScrollLocationListener(mListView, this);
        return manager;
    }

    protected abstract View getNoDataView(LayoutInflater inflater);
    protected abstract BaseListAdapter createAdapter();
    protected abstract void loadData(int pageNo);
    protected abstract Observable getHttpObserver(int pageNo);

    /**
     * Routes every request error to onHttpError and returns true from onErrorr.
     */
    public abstract class BaseListHttpResponse<T>  extends INewHttpResponse<T>{
        @Override
        public boolean onErrorr(UWError error) {
            onHttpError(error);
            return true;
        }
    }

    /**
     * The page number goes up before the request; onHttpError takes it back, so a failed load-more
     * is retried at the same page.
     */
    private void loadMoreData(){
        mCurrentPageNo++;
        // -103: footer shows "loading"
        mAdapter.setBottomState(-103);
        loadData(mCurrentPageNo);
    }

    protected void responseResult(UWResultList<List<T>> result){
        mRefreshLayout.finishRefresh();
        mNoDataLayout.setVisibility(View.GONE);

        // The footer is added again here because isNoData removes it when a response comes back
        // empty.
        if(mAdapter.mBottomCount==0)
            mAdapter.addFootView();

        if(mCurrentPageNo==1){
            mAdapter.setData(result.getResult());
        }else{
            mAdapter.addData(result.getResult());
        }
        // Example with getTotalPage 3: page 1 replaces the data, page 2 appends with isFinished
        // false, and page 3 appends, sets isFinished and switches the footer to state -104, which
        // stops further load-more.
        mAdapter.isFinished=mCurrentPageNo >= result.getTotalPage();
        // Cleared here; setBottomState(-103) set it.
        mAdapter.isWaiting =false;
        if(mAdapter.isFinished)
            mAdapter.setBottomState(-104);

        // An empty result after a refresh shows the no-data container and drops the footer.
        isNoData(mAdapter.getContentItemCount());
    }

    protected void onHttpError(UWError error){
        // -102 puts the footer in its error state; the next bottom scroll asks for the same page.
        mAdapter.setBottomState(-102);
        // Page 1 stays at 1 on error; with items already on screen the no-data container stays
        // hidden, so a failed refresh keeps the old list.
        if (mCurrentPageNo > 1) {
            mCurrentPageNo--;
            mAdapter.isWaiting = false;
        }
        mRefreshLayout.finishRefresh();
        mNoDataLayout.setVisibility(mAdapter.getContentItemCount()==0 ? View.VISIBLE : View.GONE);
        // The host must be a BaseActivity; it receives the error through checkError.
        getParentActivity().checkError(error);
    }

    @Override
    public void onRefresh(MaterialRefreshLayout view) {
        // Starting again at page 1 makes the next response replace the list instead of appending
        // to it.
        mCurrentPageNo=1;
        mAdapter.setBottomState(-103);
        loadData(mCurrentPageNo);
    }

    private void isNoData(int size){
        boolean b= size==0;
        mNoDataLayout.setVisibility(b ? View.VISIBLE :View.GONE);
        if (b){
            mAdapter.removeFootView();
        }
    }

    @Override
    public void onfinish() {
    }

    @Override
    public void onTopWhenScrollIdle(RecyclerView recyclerView) {

    }

    @Override
    public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
        // Load-more starts only when more pages remain and no request is in flight, so repeated
        // idle events at the bottom do not stack requests.
        if (!mAdapter.isFinished && !mAdapter.isWaiting)
            loadMoreData();
    }

    /**
     * Default empty-state view that subclasses may return from getNoDataView; it is inflated
     * without a parent, so the container applies its own layout.
     */
    protected View getDefaultNoDataView(LayoutInflater inflater){
        LinearLayout noDateLayout = (LinearLayout) inflater.inflate(R.layout.view_list_no_data, null);
        noDateLayout.setVisibility(View.VISIBLE);

        TextView textHint = (TextView)noDateLayout.findViewById(R.id.uw_no_data_text);
        textHint.setText(getString(R.string.base_list_no_data_default));

        ImageView imageNoData = (ImageView)noDateLayout.findViewById(R.id.uw_no_data_image);
        imageNoData.setBackgroundResource(R.drawable.base_list_no_order_default);
        return noDateLayout;
    }

    public BaseListAdapter getAdapter(){
        return mAdapter;
    }

    /**
     * Keeps the items in its own mData list; content count, item lookup and binding all use list
     * indices, and header rows are offset by mHeaderCount.
     */
    public static abstract class BaseListAdapter<T> extends BaseHeaderFootRecyclerAdapter{
        protected List<T> mData;

        public List<T> getData() {
            return mData;
        }

        public void setData(List<T> data) {
            // Passing the adapter's own list returns early, since clearing it first would empty
            // the source before addAll; null clears the list.
            if (mData==data)
                return;
            if (mData==null){
                mData=new ArrayList<>();
            }else{
                mData.clear();
            }

            if (data!=null){
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        public void addData(List<T> data) {
            // Null or empty input changes nothing and skips the notify.
            if (data==null|| data.isEmpty())
                return;
            if (mData==null){
                mData=new ArrayList<>();
            }
            mData.addAll(data);
            notifyDataSetChanged();
        }

        public void addData(T data) {
            if (data==null)
                return;
            if (mData==null){
                mData=new ArrayList<>();
            }
            mData.add(data);
            notifyDataSetChanged();
        }

        public T getItem(int pos){
            // Null before any data is set; an index outside mData throws
            // IndexOutOfBoundsException.
            return mData ==null ? null : mData.get(pos);
        }

        public BaseListAdapter() {
        }

        @Override
        public int getContentItemCount() {
            return mData ==null ? 0 : mData.size();
        }

        protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent) {//返回自定义的headerViewHolder
            return null;
        }

        @NonNull
        public RecyclerView.ViewHolder getFooterViewHolder(ViewGroup parent) {
            // Inflated with no parent, so layout params are set here to make the footer span the
            // full width.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data,null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }

        public abstract BaseHolder getItemViewHolder(ViewGroup parent, int viewType);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // -100: header view type, -101: footer view type
            switch (viewType){
                case -100:
                    return getHeaderViewHolder(parent);
                case -101:
                    return getFooterViewHolder(parent);
            }
            return getItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)){
                case -100:
                    initHeader(holder.itemView.getContext(), holder);
                    break;
                case -101:
                    initFooter(holder.itemView.getContext(), holder);
                    break;
                default:
                    // Adapter positions include the headers: with one header, position 1 binds
                    // list index 0.
                    _onBindItemViewHolder(holder, position-mHeaderCount);
            }
        }

        private void _onBindItemViewHolder(RecyclerView.ViewHolder holder, int listPosition){
            // Item rows come from getItemViewHolder, whose BaseHolder return type makes this cast
            // hold.
            BaseHolder baseHolder= (BaseHolder) holder;
            baseHolder.setPosition(listPosition);
            baseHolder.setOnRecyclerViewListener(onRecyclerViewListener);
            onBindItemViewHolder(baseHolder,listPosition);
        }

        protected void initHeader(Context context, RecyclerView.ViewHolder holder){
            // The default header binding does nothing; subclasses with a header override it.
            if (holder==null)
                return;
        }

        public abstract void onBindItemViewHolder(BaseHolder holder, int position);
    }
}
