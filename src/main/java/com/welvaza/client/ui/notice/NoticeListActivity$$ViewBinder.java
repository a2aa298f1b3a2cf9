/*
 * Generated ButterKnife binder for NoticeListActivity. bind looks up each required view by id,
 * casts it into the matching target field and fails with the given description if a view is
 * missing; it also routes back-button clicks to target.onClick(). unbind clears the bound fields.
 */
package com.welvaza.client.ui.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;

import com.welvaza.client.R;

public class NoticeListActivity$$ViewBinder<T extends NoticeListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
        target.headTitle = finder.castView(view, R.id.head_title, "field 'headTitle'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
        target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.head_right_layout, "field 'head_right_layout'");
        // Stored as a plain View, so no cast is needed.
        target.head_right_layout = view;
        view = finder.findRequiredView(source, R.id.head_right, "field 'head_right'");
        target.head_right = finder.castView(view, R.id.head_right, "field 'head_right'");
        view = finder.findRequiredView(source, R.id.head_view_back, "method 'onClick'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onClick();
            }
        });
    }

    /**
     * Nulls every bound field but leaves the back button's click listener attached.
     */
    @Override
    public void unbind(T target) {
        target.headTitle = null;
        target.swipeLayout = null;
        target.rv = null;
        target.head_right_layout = null;
        target.head_right = null;
    }
}
