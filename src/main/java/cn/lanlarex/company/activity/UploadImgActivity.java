/*
 * Base screen that lets a subclass pick one gallery image, preview it, and on submit upload it
 * before passing the resulting URL to the subclass. A tap on the preview text opens the gallery.
 * onActivityResult forwards the result to SelectPhotoUtils together with mHandler. The handler's
 * UPLOAD_CREATE_NEWS_IMAGE case stores the picked path and marks the screen changed. Submit runs
 * checkAllOk, then either calls uploadInfo(null) directly or uploads the file first. The upload
 * result comes back through mHandler and reaches uploadInfo. Back and the header back button go
 * through exit, which asks for confirmation while mChanged is true.
 */
package cn.lanlarex.company.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.req.UploadReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.preview.ZoomableDraweeView;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import java.io.File;

public abstract class UploadImgActivity extends BaseActivity {

    //上传成功
    public static final int UPLOAD_SUCCESS = 526;
    //上传失败
    public static final int UPLOAD_FILED = 527;

    public static final int USER = 512;
    //拍摄照片成功
    public static final int CAMERA_SUCCESS = 532;
    //取相册照片成功
    public static final int PHOTO_SUCCESS = 533;

    public static final int UPLOAD_HEADER=534;
    public static final int UPLOAD_BACKGROUD_IMG=535;
    /**
     * Used both as the gallery request code and as the handler message code that carries the
     * picked local path.
     */
    public static final int UPLOAD_CREATE_NEWS_IMAGE=536;

    View mCompanyReload;

    ZoomableDraweeView mCompanyReloadImg;

    TextView mCompanyReloadTv;

    View mSubmit;

    /**
     * Set true by a new pick or by setChanged; exit asks before finishing while it is true.
     */
    private boolean mChanged = false;

    /**
     * Local path of the picked image; while empty, submit skips the upload and passes null to
     * uploadInfo.
     */
    private String mImgPath;
    /**
     * Filled from the upload result Bundle before uploadInfo is called with it.
     */
    private String mImgUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set first, because initLayout looks its views up with
        // findViewById.
        setContentView(getLoyoutRes());
        initLayout();
    }

    @Override
    public void initLayout() {
        initPreView();
        initSubmit();
    }

    /**
     * Returning true consumes the back key after the preview check and before exit is reached.
     */
    protected abstract boolean dealBack();

    protected abstract int getLoyoutRes();

    protected abstract int getSubmitRes();

    protected abstract void onImgSelected(String path);

    /**
     * if pic has uploaded ,imgUrl will be passed in, otherwise null
     */
    protected abstract void uploadInfo(String imgUrl);

    protected abstract boolean checkAllOk();

    /**
     * if you need preView,concrete activity have to set this
     * @return 返回控件Id,
     */
    protected abstract int getPreViewRes();

    /**
     * The preview is optional: if the layout lacks getPreViewRes, this returns early and all
     * preview fields stay null.
     */
    protected void initPreView()
    {
        mCompanyReload = findViewById(getPreViewRes());

        if (mCompanyReload==null)
            return;

        // These ids are looked up in the whole activity layout, not inside the preview container.
        mCompanyReloadImg = (ZoomableDraweeView) findViewById(R.id.company_reload_img);
        mCompanyReloadTv = (TextView) findViewById(R.id.company_reload_tv);
        mCompanyReloadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPhotoUtils.pickFromGallery(UploadImgActivity.this,UPLOAD_CREATE_NEWS_IMAGE,false);
            }
        });
    }

    /**
     * The layout has to contain the view for getSubmitRes, since the result is used without a null
     * check.
     */
    private void initSubmit() {
        mSubmit = findViewById(getSubmitRes());
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!checkAllOk())
                    return;

                if (TextUtils.isEmpty(mImgPath)) {
                    uploadInfo(null);
                } else {
                    upload();
                }
            }
        });

    }

    /**
     * 显示本地图片如果需用到
     */
    protected void showPreView()
    {
        mCompanyReload.setVisibility(View.VISIBLE);
        UWImageProcessor.loadImage(mCompanyReloadImg, "file://"+mImgPath);
    }

    /**
     * 显示网络图片如果需用到
     * @param imgUrl
     */
    protected void showPreView(String imgUrl)
    {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        mCompanyReload.setVisibility(View.VISIBLE);
        // A relative path gets the image base URL in front, so "a/b.jpg" becomes
        // HttpConstant.imgUrl followed by "a/b.jpg"; a value that already contains the base is
        // loaded as it is.
        if (!imgUrl.contains(HttpConstant.imgUrl))
            imgUrl = (String) TextUtils.concat(HttpConstant.imgUrl, imgUrl);

        UWImageProcessor.loadImage(mCompanyReloadImg,imgUrl);
    }

    public String getmImgPath() {
        return mImgPath;
    }

    public void setmImgPath(String mImgPath) {
        this.mImgPath = mImgPath;
    }

    public String getmImgUrl() {
        return mImgUrl;
    }

    public void setmImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    /**
     * Two steps: a first request returns a string that is passed, along with the file, to the
     * second upload call. Either outcome ends in a handler message, and the handler dismisses the
     * loading dialog shown here.
     */
    private void upload() {
        showLoadingDialog();
        http(UploadReq.getInstance().upload(), String.class, false,
                new INewHttpResponse<String>() {
                    @Override
                    public void onResponse(String response) {
                        UploadReq.getInstance().upload(new File(mImgPath), response, mHandler);
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        Message msg = new Message();
                        msg.what = UPLOAD_FILED;
                        mHandler.sendMessage(msg);
                        return true;
                    }
                });
    }

    /**
     * Created with the no-argument constructor while the activity is constructed, so it runs on
     * the main thread and can touch views. Each case branches on msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_SUCCESS:

                    dismissLoadingDialog();
                    // The success message is expected to carry a Bundle whose "imgUrl" entry holds
                    // the uploaded image address.
                    Bundle bundle = (Bundle) msg.obj;
                    mImgUrl = bundle.getString("imgUrl");
                    uploadInfo(mImgUrl);
                    break;

                case UPLOAD_FILED:
                    dismissLoadingDialog();
                    ToastUtil.show(UploadImgActivity.this, R.string.upload_image_failed);
                    break;
                case UPLOAD_CREATE_NEWS_IMAGE:
                    // A new pick hides any open preview; onImgSelected lets the subclass react to
                    // the new path.
                    if(mCompanyReload!=null) mCompanyReload.setVisibility(View.GONE);
                    mImgPath = (String) msg.obj;
                    //检测数据被更改
                    mChanged = true;
                    onImgSelected(mImgPath);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed: first it closes a visible preview, then it lets the subclass
        // handle it, and only then does it go through exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mCompanyReload != null && mCompanyReload.getVisibility() == View.VISIBLE) {
                mCompanyReload.setVisibility(View.GONE);
                return true;
            }
            if (dealBack()) return true;

            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every result is forwarded with mHandler; the handler's UPLOAD_CREATE_NEWS_IMAGE case
        // expects the picked path as msg.obj.
        SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this, mHandler);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With no change it finishes at once. Otherwise cancel only closes the dialog and keeps the
     * screen, while confirm closes the dialog and finishes.
     */
    protected void exit() {
        if (!mChanged)
            finish();
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.notice_login_sign));
            builder.setMessage(getString(R.string.company_info_unsaved));
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UploadImgActivity.this.finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is set again on each start, and the layout must contain head_view_back.
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exit();
            }
        });
    }

    protected void  setChanged(boolean change){
        mChanged=change;
    }
}
