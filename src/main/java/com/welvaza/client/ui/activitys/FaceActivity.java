/*
 * Lets the user take a face photo and store it as the profile face image. On start it shows the
 * face image of the cached or freshly fetched user. A tap on tv_photo opens FaceppActivity, and a
 * successful result enables save and previews the file path kept in preferences. Save reads that
 * same path and uploads it in two steps, and the success message writes the returned URL to the
 * profile and refetches it. The path field links saveFace, upload and the handler.
 */
package com.welvaza.client.ui.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.Util;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.welvaza.client.R;
import com.welvaza.client.utils.ProgressDialogUtil;

import java.io.File;
import java.util.Map;

public class FaceActivity extends BaseActivity {


    @Bind(R.id.head_title)
    TextView mHeadTitle;
    @Bind(R.id.face_img)
    UWImageView mFaceImg;
    @Bind(R.id.tv_photo)
    TextView mTvPhoto;
    @Bind(R.id.head_right)
    TextView head_right;
    @Bind(R.id.head_right_layout)
    LinearLayout head_right_layout;

    /**
     * Request code for the capture screen; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    public int FACE = 100;

    public int PREVIEW = 200;

    private UserVo mUserVo;
    private Bitmap bitmap;
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        ButterKnife.bind(this);
        initHead();
        initData();
    }

    private void initHead() {
        mHeadTitle.setText(getString(R.string.personal_face_text));
        head_right.setText(getString(R.string.save));
        // Save starts disabled and not clickable; only a successful capture result turns it on.
        head_right_layout.setClickable(false);
        head_right.setEnabled(false);
    }
    @OnClick(R.id.tv_photo)
    public void onViewClicked() {
        Intent intent = new Intent(this, FaceppActivity.class);
        startActivityForResult(intent, FACE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves save disabled and keeps the image already shown.
        if (requestCode == FACE && resultCode == RESULT_OK) {
            head_right_layout.setClickable(true);
            head_right.setEnabled(true);
            String face = (String) SPUtils.get(this, "face", "face_key", "");//"face_key"为存储的键，face为file
            UWImageProcessor.loadImage(this, mFaceImg, "file://" + face, R.drawable.face_moren, R.drawable.face_moren);
        }
    }

    private void initData() {
        UserVo userVo = getUserData();
        bindUserData(userVo);
    }


    /**
     * Returns the in-memory user, else the one UserManager has stored; if neither exists it starts
     * ucenter and returns null, and the image is bound later from the network response.
     */
    private UserVo getUserData() {
        if (mUserVo != null) {
            return mUserVo;
        }
        mUserVo = UserManager.getInstance().getUserVo(this);
        if (mUserVo != null) {
            return mUserVo;
        }
        ucenter();
        return null;
    }

    private void bindUserData(UserVo userVo) {
        if (null == userVo) {
            return;
        }
        // With no face image on record, the default image and the original button text stay.
        if (!TextUtils.isEmpty(userVo.getFaceImg())) {
            UWImageProcessor.loadImage(this, mFaceImg, userVo.getFaceImg(), R.drawable.face_moren, R.drawable.face_moren);
            mTvPhoto.setText(R.string.re_face_take_photo);
        }
    }


    /**
     * function 获取用户详细信息
     */
    private void ucenter() {
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo response) {
                // Caching the response both here and in UserManager lets later getUserData calls
                // skip the network.
                mUserVo = response;
                UserManager.getInstance().saveUserVo(response, FaceActivity.this);
                bindUserData(response);
            }
        });
    }

    public String imgUrl = "";

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 526:// 上传成功
                    Bundle data = (Bundle) msg.obj;
                    imgUrl = "";
                    // msg.obj carries a Bundle whose imgUrl entry is the uploaded file's URL; it
                    // is sent to the profile edit as faceImg.
                    imgUrl += data.getString("imgUrl");
                    Map<String, String> map = HttpParamsBuilder.defaultParams();
                    map.put("faceImg", imgUrl);
                    http(UserManager.getInstance().ucenterEdit(map), Object.class, new INewHttpResponse() {
                        @Override
                        public void onResponse(Object response) {
                            ToastUtil.show(FaceActivity.this, R.string.upload_image_success);
                            // Once the profile is updated, save is disabled again and ucenter
                            // reloads the user so the stored record reflects the new image.
                            head_right_layout.setClickable(false);
                            head_right.setEnabled(false);
                            ucenter();
                        }
                    });
                    break;
                case 527:// 上传失败
                    // On failure the loading dialog is closed and the screen ends.
                    ProgressDialogUtil.dismiss(FaceActivity.this);
                    ToastUtil.show(FaceActivity.this, R.string.upload_image_failed);
                    FaceActivity.this.finish();
                    break;
                case 545:// 获取到图片路径
                    // Here msg.obj is a file path; path is overwritten before upload so this file
                    // is the one sent.
                    path = (String) msg.obj;
                    Util.extractThumbNail(path,
                            DensityUtil.dip2px(FaceActivity.this, 77F),
                            DensityUtil.dip2px(FaceActivity.this, 77F), true);
                    upload();
                    break;
            }
        }
    };

    private String path;

    private void upload() {
        // The first request returns a string, which is passed with the file to the second upload
        // call; that call reports back through handler messages.
        http(UserManager.getInstance().upload(), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                ProgressDialogUtil.showLoading(FaceActivity.this);
                UserManager.getInstance().upload(new File(path), response, handler);
            }

            @Override
            public boolean onErrorr(UWError e) {
                Message msg = new Message();
                msg.what = 527;
                // An error in the first step goes to the same failure branch, so the user sees the
                // failure toast and the screen closes.
                handler.sendMessage(msg);
                return true;
            }
        });
    }

    @OnClick(R.id.head_right_layout)
    public void save() {
        saveFace();
    }

    private void saveFace() {
        // Reads the same preference keys that onActivityResult uses, so save uploads the photo
        // that was last previewed.
        String face = (String) SPUtils.get(this, "face", "face_key", "");//"face_key"为存储的键，face为file
        path = face;
        upload();
    }
}
