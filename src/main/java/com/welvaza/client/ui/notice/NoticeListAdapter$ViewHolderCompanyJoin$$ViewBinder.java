/*
 * Binds the nine views of a join-notice row holder and releases them. bind looks up each id in
 * source with findRequiredView, casts the view to the field's type with castView and assigns it to
 * the holder. unbind sets the same nine fields to null. ButterKnife.bind(this, view) in
 * ViewHolderCompanyJoin's constructor reaches bind, so the ids here must match that holder's @Bind
 * fields and the row layout inflated for it.
 */
package com.welvaza.client.ui.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.welvaza.client.R;

public class  NoticeListAdapter$ViewHolderCompanyJoin$$ViewBinder<T extends NoticeListAdapter.ViewHolderCompanyJoin> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required: a layout missing any of these ids fails binding with the quoted
        // field description. So the join row layout must hold the avatar, the name, both badges,
        // the message, both action buttons, the status label and the row container.
        target.headImg = (UWImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.ivEnterType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_enterType, "field 'ivEnterType'"), R.id.iv_enterType, "field 'ivEnterType'");
        target.ivMember = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_member, "field 'ivMember'"), R.id.iv_member, "field 'ivMember'");
        target.tvNoticeMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_notice_message, "field 'tvNoticeMessage'"), R.id.tv_notice_message, "field 'tvNoticeMessage'");
        target.noticeAeecpt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notice_aeecpt, "field 'noticeAeecpt'"), R.id.notice_aeecpt, "field 'noticeAeecpt'");
        target.noticeAgree = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notice_agree, "field 'noticeAgree'"), R.id.notice_agree, "field 'noticeAgree'");
        target.noticeDisposeAlready = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.notice_dispose_already, "field 'noticeDisposeAlready'"), R.id.notice_dispose_already, "field 'noticeDisposeAlready'");
        target.group_relative = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.group_relative, "field 'group_relative'"), R.id.group_relative, "field 'group_relative'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same nine fields bind set; any later use of them in the holder's init before
        // another bind would dereference null.
        target.headImg = null;
        target.tvName = null;
        target.ivEnterType = null;
        target.ivMember = null;
        target.tvNoticeMessage = null;
        target.noticeAeecpt = null;
        target.noticeAgree = null;
        target.noticeDisposeAlready = null;
        target.group_relative = null;
    }
}
