/*
 * Extends GridLayoutManager so a RecyclerViewScrollManager can ask it whether the list is at its
 * top or bottom, and so vertical scrolling can be switched off.
 * setOnRecyclerViewScrollLocationListener creates the scroll manager on first use, gives it the
 * listener, registers this object as its location source and attaches it to the RecyclerView.
 * isScrolling reports false until a manager exists.
 */
package com.brarevio.sociality.group;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.recyclerview.RecyclerViewScrollManager;

public class RefreshGridLayoutManager extends GridLayoutManager implements RecyclerViewScrollManager.OnScrollManagerLocation {
    private static final String TAG = "RefreshGridLayoutManager";
    private RecyclerViewScrollManager recyclerViewScrollManager;
    private boolean isScrollEnabled = true;

    public RefreshGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RefreshGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public RefreshGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnRecyclerViewScrollLocationListener(RecyclerView mRecyclerView, OnRecyclerViewScrollLocationListener listener) {
        ensureRecyclerViewScrollManager();
        recyclerViewScrollManager.setOnRecyclerViewScrollLocationListener(listener);
        recyclerViewScrollManager.setOnScrollManagerLocation(this);
        recyclerViewScrollManager.registerScrollListener(mRecyclerView);
    }

    public boolean isScrolling() {
        return recyclerViewScrollManager != null ? recyclerViewScrollManager.isScrolling() : false;
    }

    public RecyclerViewScrollManager getRecyclerViewScrollManager() {
        ensureRecyclerViewScrollManager();
        return recyclerViewScrollManager;
    }

    private void ensureRecyclerViewScrollManager() {
        if (recyclerViewScrollManager == null) {
            this.recyclerViewScrollManager = new RecyclerViewScrollManager();
        }
    }

    @Override
    public boolean isTop(RecyclerView recyclerView) {
        // Counts as top when item 0 is at least partly visible. With no items the position is
        // RecyclerView.NO_POSITION, so this returns false.
        return findFirstVisibleItemPosition() == 0;
    }

    @Override
    public boolean isBottom(RecyclerView recyclerView) {
        // An empty layout is treated as being at the bottom.
        if (getItemCount() == 0) {
            return true;
        }
        // Counts as bottom only when the last adapter item is fully visible; with 20 items,
        // position 19 must be completely shown.
        return findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1;
    }


    @Override
    public boolean canScrollVertically() {
        // When disabled, vertical scrolling is refused even if the superclass would allow it;
        // horizontal scrolling is unaffected.
        return isScrollEnabled && super.canScrollVertically();
    }

    public boolean isScrollEnabled() {
        return isScrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }


}
