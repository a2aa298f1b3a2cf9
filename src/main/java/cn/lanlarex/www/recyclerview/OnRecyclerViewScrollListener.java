/*
 * Mirrors RecyclerView.OnScrollListener so RecyclerViewScrollManager can fan one registered
 * listener out to many.
 */
package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll events forwarded by RecyclerViewScrollManager.
 */
public interface OnRecyclerViewScrollListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
