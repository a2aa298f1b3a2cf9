package cn.lanlarex.www.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid counterpart of ABaseLinearLayoutManager; the screens only need the plain grid.
 */
public class ABaseGridLayoutManager extends GridLayoutManager {

    /**
     * Unlike the linear one, it reports no top or bottom when scrolling stops.
     */
    public ABaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
