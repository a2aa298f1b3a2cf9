/*
 * Runs the first page of profile completion, where the user picks a sex, types a name and chooses
 * a head photo. Each choice is written into the UserVo that PerfectInfoActivity holds, followed by
 * a call to that activity's canForward. A message 534 carrying a picked path shows a round
 * thumbnail, stores the path on the activity and starts upload. Upload fetches a token, hands the
 * file to the uploader, and the uploader's callback posts 526 or 527 back to the same handler.
 * initLayout must run before updateView, onClick or setUserVo, since it binds every view these
 * touch.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.Util;
import com.brarevio.loginpersonal.ui.login.activity.PerfectInfoActivity;
import com.brarevio.loginpersonal.ui.login.hminterface.IKeyboardAppear;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.BitmapUtil;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 完善信息 第一页
 */

public class PerfectStep1Fragment extends BaseFragment implements IKeyboardAppear,View.OnClickListener{
    private LinearLayout perfect_step1_male;
    private LinearLayout perfect_step1_female;
    private UWImageView head_photo;
    private EditText et_name;

    /**
     * Measured by getBottom; it stays null until initLayout binds it.
     */
    private RelativeLayout relativelayout;

    /**
     * This is the activity's own UserVo object, not a copy, so every setter call here changes the
     * data the activity sees.
     */
    private UserVo userVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With ADJUST_PAN the window slides up rather than resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return initView(inflater,container,R.layout.perfect_step1_layout);
    }

    @Override
    public void onFirstCreate() {

            // initLayout is also called from onActivityCreated; each call looks up the views again
            // and re-reads userVo from the activity.
            initLayout();
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();

        // The cast requires the host to be PerfectInfoActivity; any other host throws
        // ClassCastException here.
        userVo = ((PerfectInfoActivity)getActivity()).userVo;

        relativelayout = (RelativeLayout) getView().findViewById(R.id.relativelayout);

        head_photo = (UWImageView) getView().findViewById(R.id.head_photo);

        perfect_step1_male = (LinearLayout) getView().findViewById(R.id.perfect_step1_male);
        perfect_step1_female = (LinearLayout) getView().findViewById(R.id.perfect_step1_female);

        perfect_step1_male.setOnClickListener(this);
        perfect_step1_female.setOnClickListener(this);

        head_photo.setOnClickListener(this);

        et_name = (EditText) getView().findViewById(R.id.et_name);
        KeyBoardUtils.hideEnter(et_name);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole field text is stored on every edit, so clearing the field stores an
                // empty string rather than null.
                userVo.setRealname(editable.toString());
                ((PerfectInfoActivity)getActivity()).canForward();
            }
        });

        // The setText call inside updateView fires afterTextChanged, which writes the same name
        // back and calls canForward once more.
        updateView();
    }

    private void updateView(){
        if(userVo != null){
            // Sex 1 selects male and 2 selects female; any other value selects neither. Neither
            // branch deselects the other view.
            if(userVo.getSex() == 1){
                perfect_step1_male.setSelected(true);
            }else if(userVo.getSex() == 2){
                perfect_step1_female.setSelected(true);
            }

            // The server image is requested at BASE_SIZE by BASE_SIZE.
            UWImageProcessor.loadImage(head_photo,UWImageProcessor.uwReSize(userVo.getHeadImageUrl(),UWImageProcessor.BASE_SIZE,UWImageProcessor.BASE_SIZE));

            ((PerfectInfoActivity)getActivity()).canForward();
            String path = ((PerfectInfoActivity)getActivity()).path;
            // A local path picked earlier in the flow replaces the remote image with a rounded
            // thumbnail of that file.
            if(!TextUtils.isEmpty(path)){
                Bitmap bt = Util.extractThumbNail(path, DensityUtil.dip2px(getContext(), 120), DensityUtil.dip2px(getContext(), 120),true);

                if(bt != null && head_photo != null) {
                    // The corner radius is half of the 120dp side, which makes the image a circle;
                    // at density 2.0 the side is 240px and the radius is 120px.
                    bitmap = BitmapUtil.createRoundConerImage(bt, DensityUtil.dip2px(getContext(), 120) / 2);
                    if(bitmap != null)
                        head_photo.setImageBitmap(bitmap);
                }
            }

            if(!TextUtils.isEmpty(userVo.getRealname())){
                et_name.setText(userVo.getRealname());
                // Puts the caret after the last character.
                et_name.setSelection(et_name.length());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing userVo here is why the 526 case checks it for null before storing the key.
        userVo = null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.perfect_step1_male) {
            perfect_step1_male.setSelected(true);
            perfect_step1_female.setSelected(false);

            userVo.setSex(1);
            ((PerfectInfoActivity)getActivity()).canForward();
        } else if (id == R.id.perfect_step1_female) {
            perfect_step1_male.setSelected(false);
            perfect_step1_female.setSelected(true);

            userVo.setSex(2);
            ((PerfectInfoActivity)getActivity()).canForward();
        } else if (id == R.id.head_photo) {
            // Passes 534 and a square size of screen width minus 10dp; a 1080px screen at density
            // 3 gives 1050 for both sides.
            SelectPhotoUtils.pickFromGallery(getActivity(), 534,
                    ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(),10),
                    ScreenUtils.getScreenWidth() - DensityUtil.dip2px(getContext(),10));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no result is read here, because the picked path arrives through handler
        // as message 534.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The rounded head image now shown; it is recycled in onDestroy, which frees its pixels.
     */
    public Bitmap bitmap;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bitmap != null)
            bitmap.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The last picked image path; upload reads it only when the token arrives.
     */
    public String path;

    public UserVo getUserVo() {
        return userVo;
    }

    /**
     * Refreshes the views straight away, so the views must already be bound.
     */
    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
        updateView();
    }

    /**
     * Steps of the photo flow arrive here: 534 a picked path, 526 upload finished with the stored
     * key, 527 the token request or the upload failed.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 534:
                    // 选图完成，msg.obj 为图片路径
                    path = (String) msg.obj;
                    // Same 120dp round thumbnail as in updateView.
                    Bitmap bt = Util.extractThumbNail(path, DensityUtil.dip2px(getContext(), 120), DensityUtil.dip2px(getContext(), 120), true);

                    if (bt != null) {
                        bitmap = BitmapUtil.createRoundConerImage(bt, DensityUtil.dip2px(getContext(), 120) / 2);
                        if (bitmap != null && head_photo != null)
                            head_photo.setImageBitmap(bitmap);
                    }
                    ((PerfectInfoActivity)getActivity()).canForward();
                    ((PerfectInfoActivity)getActivity()).path = path;
                    // The upload starts at once; it does not wait for a confirm step.
                    upload();
                    break;
                case 526:
                    // The Bundle comes from uploadImage, where both "filename" and "imgUrl" hold
                    // the same stored key.
                    Bundle bundle = (Bundle) msg.obj;
                    String filename = bundle.getString("filename");
                    if(userVo != null) {
                        userVo.setHeadImage(filename);
                    }
                    // Closes the parent activity's loading dialog after success or failure alike.
                    getParentActivity().dismissLoadingDialog();
                    ToastUtil.show(getActivity(), R.string.upload_image_success);
                    break;
                case 527:// 上传失败

                    getParentActivity().dismissLoadingDialog();
                    ToastUtil.show(getActivity(), R.string.upload_image_failed);
                    break;
            }
        }
    };

    /**
     * Two stages: fetch an upload token from the server, then send the file with it; either
     * stage reports failure through 527.
     */
    private void upload(){

        // First stage: the parent activity's http call returns the upload token as a plain String.
        getParentActivity().http(UserManager.getInstance().upload(), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String s) {
                // Reads the field path when the token arrives, so a photo picked in the meantime
                // is the one sent.
                uploadImage(new File(path), s, handler);
            }
            @Override
            public boolean onErrorr(UWError erro) {
                Message msg = new Message();
                msg.what = 527;
                handler.sendMessage(msg);
                return true;
            }
        });
    }

    /**
     * Stores f under a random UUID name ending in ".jpg". Progress is ignored and the upload is
     * never cancelled.
     */
    public void uploadImage(File f, String token, final Handler handler) {
        StringBuilder fileBuilder = new StringBuilder();
        fileBuilder.append(HttpConstant.UW_BASE_URL);
        fileBuilder.append("upload");
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("file", f.getPath());
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("source", "app");
        // In order the arguments are the extra params, no MIME type, no CRC check, an empty
        // progress handler and a signal that never cancels.
        UploadOptions opt = new UploadOptions(paramsMap, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        try {
            // The temp file serves only to find the temp directory, which FileRecorder then uses
            // to keep resumable upload records.
            File tempFile = File.createTempFile("urwrok", "upload");
            String path = tempFile.getParent();
            FileRecorder fileRecorder = new FileRecorder(path);
            UploadManager uploadManager = UserManager.uploadManager(fileRecorder);
            String newfileName = UUID.randomUUID().toString()+".jpg";
            // complete sends 526 when the ResponseInfo is OK and 527 when the transfer failed.
            uploadManager.put(f, newfileName, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo
                        info, JSONObject response) {
                    if (!info.isOK()) {
                        handler.sendEmptyMessage(527);
                        return;
                    }
                    Bundle bundle=new Bundle();
                    bundle.putString("filename",key);
                    // Both keys carry the same stored key, and only "filename" is read by handler.
                    bundle.putString("imgUrl", key);
                    Message msg = handler.obtainMessage();
                    msg.what = 526;
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                }
            }, opt);
        } catch (IOException e) {
            // When the temp file cannot be created, nothing is posted to handler, so neither 526
            // nor 527 follows.
            e.printStackTrace();
        }
    }

    @Override
    public int getBottom() {
        if(relativelayout == null){
            return 0;
        }
        int[] ints = new int[2];
        relativelayout.getLocationInWindow(ints);
        // Returns the window y of the layout's bottom edge; a top at 300 with height 900 gives
        // 1200. Before binding the result is 0.
        return ints[1] + relativelayout.getHeight();
    }
}
