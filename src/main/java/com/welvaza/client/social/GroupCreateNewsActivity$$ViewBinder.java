/*
 * Connects GroupCreateNewsActivity to its layout for Butter Knife. bind looks up each required
 * view in the source by id, casts it to the field's widget type and stores it on the target. It
 * also wires the identity row and the send-to view to the target's onClick1. unbind clears the
 * same eight fields so the activity no longer holds those views; the click listeners stay on the
 * views.
 */
package com.welvaza.client.social;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.R;

public class GroupCreateNewsActivity$$ViewBinder<T extends GroupCreateNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string names the field or method, so a missing view or a wrong type fails with
   * a readable message. findRequiredView throws rather than returning null, so every field is set
   * once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_name_selected, "field 'group_name_selected'");
    target.group_name_selected = finder.<TextView>castView(view, R.id.group_name_selected, "field 'group_name_selected'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'activity_layout'");
    target.activity_layout = finder.<LinearLayout>castView(view, R.id.activity_layout, "field 'activity_layout'");
    view = finder.findRequiredView(source, R.id.activity_img, "field 'activity_img'");
    target.activity_img = finder.<UWImageView>castView(view, R.id.activity_img, "field 'activity_img'");
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tv_activity_title'");
    target.tv_activity_title = finder.<TextView>castView(view, R.id.tv_activity_title, "field 'tv_activity_title'");
    view = finder.findRequiredView(source, R.id.tv_activity_detail, "field 'tv_activity_detail'");
    target.tv_activity_detail = finder.<TextView>castView(view, R.id.tv_activity_detail, "field 'tv_activity_detail'");
    // This one view backs both a field and a click handler, so its lookup description names both.
    // The listener goes on the same view instance that was just cast into group_identity.
    view = finder.findRequiredView(source, R.id.group_identity, "field 'group_identity' and method 'onClick1'");
    target.group_identity = finder.<RelativeLayout>castView(view, R.id.group_identity, "field 'group_identity'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap opens one chooser screen rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick1(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.group_identity_name, "field 'group_identity_name'");
    target.group_identity_name = finder.<TextView>castView(view, R.id.group_identity_name, "field 'group_identity_name'");
    view = finder.findRequiredView(source, R.id.feed_create_size_limit_share, "field 'feed_create_size_limit_share'");
    target.feed_create_size_limit_share = finder.<TextView>castView(view, R.id.feed_create_size_limit_share, "field 'feed_create_size_limit_share'");
    // group_send_to has only a click binding and no field, so it is looked up and given a listener
    // but never stored on the target.
    view = finder.findRequiredView(source, R.id.group_send_to, "method 'onClick1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick1(p0);
        }
      });
  }

  /**
   * Any access to these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.group_name_selected = null;
    target.activity_layout = null;
    target.activity_img = null;
    target.tv_activity_title = null;
    target.tv_activity_detail = null;
    target.group_identity = null;
    target.group_identity_name = null;
    target.feed_create_size_limit_share = null;
  }
}
