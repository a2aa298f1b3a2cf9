package cn.lanlarex.www.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that reports to an OnRecyclerViewScrollLocationListener when a scroll stops
 * at the top or the bottom of the list (used for "load more" paging).
 */
public class ABaseLinearLayoutManager extends LinearLayoutManager implements RecyclerViewScrollManager.OnScrollManagerLocation {
    private RecyclerViewScrollManager mRecyclerViewScrollManager;

    public ABaseLinearLayoutManager(Context context) {
        super(context);
    }

    public ABaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * There is one manager per layout manager, so calling this again replaces the listener instead
     * of adding one. registerScrollListener keeps a single scroll listener on the view.
     */
    public void setOnRecyclerViewScrollLocationListener(RecyclerView recyclerView, OnRecyclerViewScrollLocationListener listener) {
        RecyclerViewScrollManager manager = getRecyclerViewScrollManager();
        manager.setOnRecyclerViewScrollLocationListener(listener);
        manager.setOnScrollManagerLocation(this);
        manager.registerScrollListener(recyclerView);
    }

    public RecyclerViewScrollManager getRecyclerViewScrollManager() {
        if (mRecyclerViewScrollManager == null)
            mRecyclerViewScrollManager = new RecyclerViewScrollManager();
        return mRecyclerViewScrollManager;
    }

    @Override
    public boolean isTop(RecyclerView recyclerView) {
        // Counts as the top only when the first row is wholly visible; a partly scrolled first row
        // is not the top.
        return findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * An empty list counts as being at the bottom; otherwise the last row must be fully shown.
     */
    @Override
    public boolean isBottom(RecyclerView recyclerView) {
        if (getItemCount() == 0)
            return true;
        // The count includes any footer row, so the bottom is reached only once the footer is
        // fully shown.
        return findLastCompletelyVisibleItemPosition() == getItemCount() - 1;
    }
}
