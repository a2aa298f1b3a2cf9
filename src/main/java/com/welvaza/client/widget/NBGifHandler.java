/*
 * Refresh header with no view logic of its own that forwards each of its five refresh-state
 * callbacks to an optional MaterialHeadListener. The listener is supplied through the setter, and
 * until one is set every callback does nothing.
 */
package com.welvaza.client.widget;

import android.content.Context;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialHeadListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;

public class NBGifHandler extends BaseRefreshLayout {

    /**
     * May be null, so every callback checks it before forwarding.
     */
    private MaterialHeadListener mMaterialHeadListener;

    public NBGifHandler(Context c) {
        super(c);
    }

    /**
     * Replaces any earlier listener, so only one receives events at a time.
     */
    public void setMaterialHeadListener(MaterialHeadListener mMaterialHeadListener) {
        this.mMaterialHeadListener = mMaterialHeadListener;
    }

    @Override
    public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
        // Events that arrive before a listener is set are dropped, not queued.
        if (mMaterialHeadListener != null) {
            mMaterialHeadListener.onComlete(materialRefreshLayout);
        }
    }


    @Override
    public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
        if (mMaterialHeadListener != null) {
            mMaterialHeadListener.onBegin(materialRefreshLayout);
        }
    }

    @Override
    public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        if (mMaterialHeadListener != null) {
            // The pull fraction is passed on unchanged.
            mMaterialHeadListener.onPull(materialRefreshLayout, fraction);
        }
    }

    @Override
    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        if (mMaterialHeadListener != null) {
            mMaterialHeadListener.onRelease(materialRefreshLayout, fraction);
        }
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        if (mMaterialHeadListener != null) {
            mMaterialHeadListener.onRefreshing(materialRefreshLayout);
        }
    }
}
