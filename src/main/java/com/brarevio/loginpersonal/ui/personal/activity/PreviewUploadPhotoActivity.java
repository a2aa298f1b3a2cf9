/*
 * Previews a user's avatar and, for the user's own avatar, lets them replace it. When the intent's
 * "isSelf" extra is true an upload button appears, and tapping it opens a gallery pick whose
 * result SelectPhotoUtils receives together with the shared handler. The handler then drives each
 * step: case 534 stores the picked path and requests an upload token, the upload reports back as
 * 526 with the stored file name or as 527 on failure, and 526 saves that name as the profile's
 * headImage, returns RESULT_OK and closes the screen. The fields path and isUpload carry state
 * between these steps.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.preview.PreviewAdapter;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.Map;

/**
 * 头像预览
 */

public class PreviewUploadPhotoActivity extends PreviewActivity implements PreviewAdapter.IPreviewListener,View.OnClickListener{


    private UWImageView mMinImageview;
    private TextView tv_upload_photo;

    /**
     * The layout must be set before the init calls, because initLayout looks up min_imageview in
     * it. Without an "isSelf" extra the flag defaults to false, so the upload button stays hidden
     * and the screen only previews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_layout_upload);
        initWindow();
        initData();
        initLayout();
        initHeader();

        tv_upload_photo=(TextView)findViewById(R.id.tv_upload_photo);
        boolean isSelf= getIntent().getBooleanExtra("isSelf",false);
        tv_upload_photo.setVisibility(isSelf?View.VISIBLE:View.GONE);
        tv_upload_photo.setOnClickListener(this);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Kept so that case 526 can show the new avatar from the local file as soon as the upload
        // succeeds.
        mMinImageview= (UWImageView) findViewById(cn.lanlarex.businessbase.R.id.min_imageview);

    }
    /**
     * Both size arguments are screen width minus 10dp; for example, a 1080px screen at density 3
     * gives 1050 for each. 534 is the same code the handler's first case handles.
     */
    public void onHeadClick(){
        SelectPhotoUtils.pickFromGallery(this, 534,
                ScreenUtils.getScreenWidth()-DensityUtil.dip2px(this,10),
                ScreenUtils.getScreenWidth()-DensityUtil.dip2px(this,10));
    }

    /**
     * Set by case 534 and read both by upload() and by case 526, so it must hold the picked file
     * before the token request returns.
     */
    private String path;
    private UserVo mUserVo;
    /**
     * True from a 526 message until the first successful profile edit, so that any later response
     * to the same edit cannot show the toast or finish a second time.
     */
    private boolean isUpload=false;


    /**
     * Works in two steps: it requests an upload token, then hands the file at path and that token
     * to UserManager together with the handler. If the token request fails, a 527 message
     * dismisses the loading dialog and shows the failure toast.
     */
    private void upload() {
        http(UserManager.getInstance().upload(), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String o) {
                UserManager.getInstance().uploadImage(new File(path), o, handler);
            }

            @Override
            public boolean onErrorr(UWError error) {
                Message msg = new Message();
                msg.what = 527;
                handler.sendMessage(msg);
                return true;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with the handler, so that the outcome of a gallery pick
        // reaches handleMessage.
        SelectPhotoUtils.onActivityResult(requestCode,resultCode,data,this,handler);
        // Only a successful return from request code 3 reloads the user's data.
        if (requestCode==USER_INFO_EDIT && resultCode==RESULT_OK) {
            ucenter();
        }
    }
    private static final int USER_INFO_EDIT = 3;
    //获取信息
    private void ucenter() {
        // Fetches the current user, keeps it in mUserVo and persists it through saveUserVo.
        http(UserManager.getInstance().ucenter(),
                UserVo.class, new INewHttpResponse<UserVo>() {
                    @Override
                    public void onResponse(UserVo result) {
                        mUserVo = result;
                        UserManager.getInstance().saveUserVo(result, PreviewUploadPhotoActivity.this);
                    }
                });
    }


    /**
     * Created on the main thread with the no-argument constructor, so messages are handled on the
     * main looper and the UI calls here need no posting.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 534: {
                    // msg.obj carries the picked file's path. The loading dialog stays up until
                    // case 527 dismisses it or the activity finishes.
                    path = (String) msg.obj;
                    showLoadingDialog();
                    upload();
                    break;
                }
                case 526: {
                    isUpload = true;
                    Bundle arg = (Bundle) msg.obj;
                    final String fileName = arg.getString("filename");
                    // Caches are cleared before the reload so that Fresco cannot show a cached
                    // image instead of the newly chosen file.
                    Fresco.getImagePipeline().clearCaches();
                    //设置完图片后显示头像
                        UWImageProcessor.loadImage(PreviewUploadPhotoActivity.this, mMinImageview, "file://" + path, R.drawable.head_photo_default
                                , R.drawable.head_photo_default);

                    // The profile stores the uploaded file's name from the Bundle, not the local
                    // path.
                    Map<String, String> params = HttpParamsBuilder.defaultParams();
                     //用户修改头像
                    params.put("headImage", fileName);
                    UserManager.getInstance().ucenterEdit(params);
                    http(UserManager.getInstance().ucenterEdit(params), Object.class, new INewHttpResponse() {
                        @Override
                        public void onResponse(Object result) {
                            if (isUpload) {
                                isUpload = false;
                                ToastUtil.show(PreviewUploadPhotoActivity.this, R.string.upload_image_success);
                                ucenter();
                                // RESULT_OK lets the caller know that the avatar changed before
                                // this screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
                    break;
                }

                case 527: {
                    dismissLoadingDialog();
                    ToastUtil.show(PreviewUploadPhotoActivity.this, R.string.upload_image_failed);
                    break;
                }
            }
        }
    };
    @Override
    public void onClick(View v) {
        // Only the upload button is registered with this listener.
        if (v.getId() == R.id.tv_upload_photo) {
            onHeadClick();
        }

    }
}
