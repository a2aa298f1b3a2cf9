/*
 * Connects FaceppActivity's view fields and click handlers to its inflated layout. bind looks up
 * each id, casts the view to the field's type and stores it on the target, then attaches debounced
 * click listeners that call the activity's kacha and onSkipClick. unbind clears the eight view
 * fields again.
 */
package com.welvaza.client.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.megvii.facetrack.camera.MVCameraPreview;
import com.welvaza.client.R;
import com.welvaza.client.widget.FaceCoverView;
import com.welvaza.client.widget.RotateTextView;

public class FaceppActivity$$ViewBinder<T extends FaceppActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so an id absent from the layout makes binding fail
    // instead of leaving a null field; the quoted string only names the member in that failure
    // message.
    view = finder.findRequiredView(source, R.id.camera_preview, "field 'mCameraPreview'");
    target.mCameraPreview = finder.castView(view, R.id.camera_preview, "field 'mCameraPreview'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.iv_result, "field 'mIvResult'");
    target.mIvResult = finder.castView(view, R.id.iv_result, "field 'mIvResult'");
    view = finder.findRequiredView(source, R.id.face_plus_switch, "field 'mFacePlusSwitch'");
    target.mFacePlusSwitch = finder.castView(view, R.id.face_plus_switch, "field 'mFacePlusSwitch'");
    view = finder.findRequiredView(source, R.id.iv_kacha, "field 'mIvKacha'");
    target.mIvKacha = finder.castView(view, R.id.iv_kacha, "field 'mIvKacha'");
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'mTvSkip'");
    target.mTvSkip = finder.castView(view, R.id.tv_skip, "field 'mTvSkip'");
    view = finder.findRequiredView(source, R.id.rl_root, "field 'mRlRoot'");
    target.mRlRoot = finder.castView(view, R.id.rl_root, "field 'mRlRoot'");
    view = finder.findRequiredView(source, R.id.rtv_tips, "field 'mRtvTips'");
    target.mRtvTips = finder.castView(view, R.id.rtv_tips, "field 'mRtvTips'");
    // fl_kacha and face_plus_skip are looked up only to attach listeners, so no field keeps them;
    // DebouncingOnClickListener ignores a click that closely follows another, so a fast double tap
    // calls kacha or onSkipClick once.
    view = finder.findRequiredView(source, R.id.fl_kacha, "method 'kacha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kacha();
      }
    });
    view = finder.findRequiredView(source, R.id.face_plus_skip, "method 'onSkipClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the listeners attached in bind stay on their
    // views.
    target.mCameraPreview = null;
    target.mIvCover = null;
    target.mIvResult = null;
    target.mFacePlusSwitch = null;
    target.mIvKacha = null;
    target.mTvSkip = null;
    target.mRlRoot = null;
    target.mRtvTips = null;
  }
}
