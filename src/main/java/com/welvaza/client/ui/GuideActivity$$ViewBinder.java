/*
 * Implements ButterKnife binding for GuideActivity: bind finds the required guide_pager view and
 * stores it in mGuidePager, and unbind clears that field.
 */
package com.welvaza.client.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welvaza.client.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks this view.
    view = finder.findRequiredView(source, R.id.guide_pager, "field 'mGuidePager'");
    target.mGuidePager = finder.castView(view, R.id.guide_pager, "field 'mGuidePager'");
  }

  @Override public void unbind(T target) {
    target.mGuidePager = null;
  }
}
