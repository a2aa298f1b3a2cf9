/*
 * Binds FaceActivity's views and clicks. bind looks up each required view in source, casts it into
 * the target's field, and attaches debounced listeners so a tap on tv_photo calls onViewClicked
 * and a tap on head_right_layout calls save. unbind clears the same five fields so the activity
 * keeps no view references afterwards.
 */
package com.welvaza.client.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvaza.client.R;

public class FaceActivity$$ViewBinder<T extends com.welvaza.client.ui.activitys.FaceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so
        // activity_face must contain every bound view.
        target.mHeadTitle = finder.castView((View) finder.findRequiredView(source, R.id.head_title, "field 'mHeadTitle'"), R.id.head_title, "field 'mHeadTitle'");
        target.mFaceImg = finder.castView((View) finder.findRequiredView(source, R.id.face_img, "field 'mFaceImg'"), R.id.face_img, "field 'mFaceImg'");
        // mTvPhoto点击监听部分
        view = finder.findRequiredView(source, R.id.tv_photo, "field 'mTvPhoto' and method 'onViewClicked'");
        target.mTvPhoto = finder.castView(view, R.id.tv_photo, "field 'mTvPhoto'");
        // The debouncing listener drops quick repeat taps, so a burst of taps starts a single
        // capture request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.head_right = finder.castView((View) finder.findRequiredView(source, R.id.head_right, "field 'head_right'"), R.id.head_right, "field 'head_right'");
        // head_right_layout点击监听部分
        view = finder.findRequiredView(source, R.id.head_right_layout, "field 'head_right_layout' and method 'save'");
        target.head_right_layout = finder.castView(view, R.id.head_right_layout, "field 'head_right_layout'");
        // The save click is only acted on once FaceActivity has made this layout clickable after a
        // successful capture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.save();
            }
        });
    }
    @Override
    public void unbind(T target) {
        target.mHeadTitle = null;
        target.mFaceImg = null;
        target.mTvPhoto = null;
        target.head_right = null;
        target.head_right_layout = null;
    }
}
