package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One scroll listener on a RecyclerView that forwards scroll events to any number of
 * OnRecyclerViewScrollListener and, when scrolling stops, asks the layout manager
 * (OnScrollManagerLocation) whether the list is at its top or bottom.
 */
public class RecyclerViewScrollManager {

    /**
     * Implemented by layout managers that can tell where the list currently is.
     */
    public interface OnScrollManagerLocation {
        boolean isTop(RecyclerView recyclerView);

        boolean isBottom(RecyclerView recyclerView);
    }

    private final List<OnRecyclerViewScrollListener> mScrollListeners = new ArrayList<>();
    private OnRecyclerViewScrollLocationListener mLocationListener;
    private OnScrollManagerLocation mLocation;
    private boolean mScrolling;

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Set before the listeners run, so isScrolling already matches newState inside their
            // callbacks.
            mScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            // Iterates over a copy, so a listener can add or remove listeners while being called
            // without a ConcurrentModificationException.
            for (OnRecyclerViewScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrollStateChanged(recyclerView, newState);
            }
            // Only a change to idle reaches the location checks; starting or settling a scroll
            // does not.
            if (mScrolling || mLocationListener == null || mLocation == null)
                return;
            if (mLocation.isTop(recyclerView))
                mLocationListener.onTopWhenScrollIdle(recyclerView);
            // Not an else: a list shorter than the screen is at the top and the bottom at once,
            // and both callbacks fire.
            if (mLocation.isBottom(recyclerView))
                mLocationListener.onBottomWhenScrollIdle(recyclerView);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            for (OnRecyclerViewScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    public void setOnRecyclerViewScrollLocationListener(OnRecyclerViewScrollLocationListener listener) {
        mLocationListener = listener;
    }

    public void setOnScrollManagerLocation(OnScrollManagerLocation location) {
        mLocation = location;
    }

    /**
     * Attaches the manager's listener; calling it again for the same view does not attach a
     * second copy.
     */
    public void registerScrollListener(RecyclerView recyclerView) {
        // Removing first keeps registration single; a listener added twice would be called twice
        // by RecyclerView.
        recyclerView.removeOnScrollListener(mOnScrollListener);
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    public void addScrollListener(RecyclerView recyclerView, OnRecyclerViewScrollListener listener) {
        // Duplicates, as judged by equals, are ignored.
        if (!mScrollListeners.contains(listener))
            mScrollListeners.add(listener);
        registerScrollListener(recyclerView);
    }

    public boolean isScrolling() {
        return mScrolling;
    }
}
