package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a scroll comes to rest with the list at its top or at its bottom.
 */
public interface OnRecyclerViewScrollLocationListener {
    /**
     * Both callbacks may fire for one stop when the whole list fits on screen.
     */
    void onTopWhenScrollIdle(RecyclerView recyclerView);

    void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
