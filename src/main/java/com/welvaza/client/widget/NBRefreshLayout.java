/*
 * Refresh layout that sets its header to 40dp tall and always installs a new NBGifLayout as its
 * header.
 */
package com.welvaza.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.DensityUtil;

public class NBRefreshLayout extends MaterialRefreshLayout {
    public NBRefreshLayout(Context context) {
        super(context);
    }

    public NBRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NBRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setRefreshStyle(BaseRefreshLayout materialRefreshLayout) {
        setHeaderHeight(DensityUtil.dip2px(getContext(),40));
        // The argument is ignored, so any style passed in is replaced by a fresh NBGifLayout after
        // the header height is set.
        super.setRefreshStyle(new NBGifLayout(getContext()));
    }
}
