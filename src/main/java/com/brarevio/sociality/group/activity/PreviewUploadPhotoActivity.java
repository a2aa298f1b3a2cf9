/*
 * Shows a group's image and lets the user pick a replacement from the gallery, then returns the
 * saved image's path to the caller. The group comes from the "GroupVo" extra and must be present,
 * since its id and image are read at once. Gallery results go to SelectPhotoUtils together with
 * mHandler, the same handler given to the view model. A message with what 534 carries the path,
 * which is sent back with RESULT_OK.
 */
package com.brarevio.sociality.group.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.databinding.PreviewLayoutUploadSocialBinding;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.viewMode.GroupMainViewModel;

public class PreviewUploadPhotoActivity extends BaseActivity {

    private UWImageView mMinImageview;
    private GroupVo groupVo;
    private String path;
    PreviewLayoutUploadSocialBinding binding;
    private GroupMainViewModel groupMainViewModel;

    public void onHeadClick(View view) {
        // The crop size follows the screen: a 1080-pixel-wide screen asks for 1080 by 847, because
        // 847.8 is truncated by the int cast.
        SelectPhotoUtils.pickFromGallery(this, getString(R.string.set_group_bg), ScreenUtils.getScreenWidth(),
                (int) (ScreenUtils.getScreenWidth() * 0.785));

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 图片已保存，返回其路径
            if (msg.what == 534) {
                path = (String) msg.obj;
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, together with the handler whose
        // handleMessage expects the path.
        SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this, mHandler);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.preview_layout_upload_social);
        groupVo = getIntent().getParcelableExtra("GroupVo");
        // The upload button is shown unless the caller passes false.
        boolean isShowUpdaload = getIntent().getBooleanExtra("isShowUpdate", true);
        groupMainViewModel = new GroupMainViewModel(this);
        groupMainViewModel.setmHandler(mHandler);
        groupMainViewModel.setId(groupVo.getId());
        binding.setGroupMainViewModel(groupMainViewModel);
        initWindow();
        initLayout();
        binding.tvUploadPhoto.setVisibility(isShowUpdaload ? View.VISIBLE : View.GONE);
    }

    public void initLayout() {
        super.initLayout();
        mMinImageview = (UWImageView) findViewById(R.id.min_imageview);
        // Integer arithmetic: with a width of 1080 the requested width is 810, and the height is
        // three quarters of 250 dp in pixels, rounded down.
        UWImageProcessor.loadImage(mMinImageview, UWImageProcessor.uwReSize(groupVo.getGroupImage(),
                ScreenUtils.getScreenWidth() * 3 / 4,
                DensityUtil.dip2px(this, 250) * 3 / 4));
    }
}
