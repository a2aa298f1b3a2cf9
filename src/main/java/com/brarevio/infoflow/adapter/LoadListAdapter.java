package com.brarevio.infoflow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;

import com.brarevio.infoflow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list adapter of LoadListView: header rows (mHeaderCount, supplied by subclasses), the
 * data rows and the load-more footer. Item holders get the adapter position (headers counted)
 * through setPosition, while onBindItemViewHolder gets the data index.
 */
public abstract class LoadListAdapter<T> extends BaseHeaderFootRecyclerAdapter {

    protected List<T> mData;

    public List<T> getData() {
        return mData;
    }

    /**
     * Copies the list in (null clears); passing the adapter's own list does nothing.
     */
    public void setData(List<T> data) {
        // Passing the adapter's own list must stop here: clearing mData would also empty data
        // before it is copied back, leaving the list empty.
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
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        // Null or empty input adds nothing and skips the refresh.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Only an unset list gives null; an index out of range of a set list throws.
        return mData == null ? null : mData.get(position);
    }

    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    /**
     * Removes the item at this data index.
     */
    public void remove(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void remove(T t) {
        // Removal goes by equals, and the refresh happens only when something was actually
        // removed.
        if (mData != null && mData.remove(t)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getContentItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -101 is the footer view type; every other type is built by the subclass.
        if (viewType == -101) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
            // Inflating with a null parent drops the layout's own root params, so the footer is
            // given full width here.
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(view);
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Adapter positions run headers, then data, then footer. With 2 headers and 5 items, 0-1
        // are headers, 2-6 are items (data 0-4) and 7 is the footer.
        if (position < mHeaderCount) {
            onBindHeaderHolder(context, holder, position);
        } else if (position >= mHeaderCount + getContentItemCount()) {
            initFooter(context, holder);
        } else {
            BaseHolder baseHolder = (BaseHolder) holder;
            // The holder gets the adapter position, while the subclass gets the data index below.
            baseHolder.setPosition(position);
            baseHolder.setOnRecyclerViewListener(onRecyclerViewListener);
            onBindItemViewHolder(context, baseHolder, position - mHeaderCount);
        }
    }

    /**
     * Binds header row number position; subclasses that add header rows override this.
     */
    protected void onBindHeaderHolder(Context context, RecyclerView.ViewHolder holder, int position) {
    }

    protected abstract BaseHolder onCreateItemHolder(ViewGroup parent, int viewType);

    /**
     * position is the data index (headers not counted).
     */
    protected abstract void onBindItemViewHolder(Context context, BaseHolder holder, int position);
}
