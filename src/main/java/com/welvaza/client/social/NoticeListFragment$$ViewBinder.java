/*
 * Butter Knife binder that assigns the fragment's refresh layout, list and empty-state layout from
 * the inflated view and clears them on unbind.
 */
package com.welvaza.client.social;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;

import com.welvaza.client.R;

// Generated code from Butter Knife. Do not modify!
public class NoticeListFragment$$ViewBinder<T extends NoticeListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if an id is missing from the layout, so all three fields are
     * non-null after bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.notice_list_no_data_layout, "field 'notice_list_no_data_layout'");
        target.notice_list_no_data_layout = finder.castView(view, R.id.notice_list_no_data_layout, "field 'notice_list_no_data_layout'");
    }

    /**
     * Nulls the fields so the fragment no longer holds the destroyed views.
     */
    @Override public void unbind(T target) {
        target.swipeLayout = null;
        target.rv = null;
        target.notice_list_no_data_layout = null;
    }
}
