/*
 * Binds the five views of a claim-notice row holder and releases them again. bind looks up each id
 * in source with findRequiredView, casts the view to the field's type and stores it on the holder,
 * while unbind sets the same fields to null. ButterKnife.bind(this, view) in the holder's
 * constructor reaches bind, so these ids must stay in step with the holder's @Bind fields.
 */
package com.welvaza.client.ui.notice;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.R;

public class  NoticeListAdapter$ViewHolderCompanyApplyClaim$$ViewBinder<T extends NoticeListAdapter.ViewHolderCompanyApplyClaim> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required: if the inflated claim layout lacks one of these ids, binding
        // fails with the quoted field text. So the layout inflated for view type 3 must contain
        // all five ids.
        target.mHeadImg = (UWImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'mHeadImg'"), R.id.head_img, "field 'mHeadImg'");
        target.mFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.frameLayout, "field 'mFrameLayout'"), R.id.frameLayout, "field 'mFrameLayout'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
        target.mTvNoticeMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice_message, "field 'mTvNoticeMessage'"), R.id.tv_notice_message, "field 'mTvNoticeMessage'");
        target.mGroupRelative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.group_relative, "field 'mGroupRelative'"), R.id.group_relative, "field 'mGroupRelative'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, so the holder no longer refers to the row's
        // views.
        target.mHeadImg = null;
        target.mFrameLayout = null;
        target.mTvName = null;
        target.mTvNoticeMessage = null;
        target.mGroupRelative = null;
    }
}
