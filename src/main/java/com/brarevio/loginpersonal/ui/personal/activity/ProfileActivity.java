/*
 * Shows a profile screen, either the signed-in user's own profile (uid -1) or another user's, as a
 * RecyclerView whose header the ProfileAdapter draws. ucenter loads the user's own data and also
 * saves it locally, while uhome loads another user's data. Either one runs on create, on every
 * resume, on pull-to-refresh and after some activity results, and each clears the adapter's
 * isWaiting flag and redraws item 0. A title bar fades in as scrolly grows. A background image
 * picked from the gallery travels through myHandler: 535 stores the path, upload() gets a token,
 * uploadImage sends the file to Qiniu, and 526 or 527 reports back, after which the file name is
 * saved with ucenterEdit.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.ApplicationConfig;
import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollListener;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.brarevio.loginpersonal.ui.personal.adapter.ProfileAdapter;
import com.brarevio.loginpersonal.ui.personal.bean.FeedVo;
import com.facebook.drawee.backends.pipeline.Fresco;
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
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 个人资料
 */

public class ProfileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    /**
     * -1 means the signed-in user's own profile; any other value is another user's id sent to
     * uhome, follow and cancelFollow.
     */
    private int uid;
    private UserVo userVo;
    /**
     * The header height in pixels, read from a dimension resource; showTitle uses it as the scroll
     * distance at which the title bar becomes fully opaque.
     */
    private int head_view_head_height;
    private boolean isRefresh;
    private int currentPageNo = 1;
    private int pageSize = 10;
    private ProfileAdapter mAdapter;
    private Integer likePosition;
    /**
     * Starts at 0, and only case 535 changes it, to 1. Case 526 reads it to choose between saving
     * headImage (0) and backgroundImg (1).
     */
    private int update =0;
    /**
     * Set by 526 and cleared by the first successful edit response, so that the toast and the
     * reload run only once per upload.
     */
    private boolean isUpload=false;

    RecyclerView profileRecyclerView;
    TextView groupHeadTitle;
    RelativeLayout groupHeadTitleLayout;
    RelativeLayout groupHeadIconLayout;
    ImageView group_head_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_layout);
        // Views are looked up before initLayout and initHeader, which use groupHeadTitleLayout and
        // profileRecyclerView.
        initViews();
        initWindow();
        //初始化UID   uid=-1自己的信息;uid=其他，其他用户
        uid = getIntent().getIntExtra("uid", -1);
        try{
            if (uid== -1) {
                // A missing or non-numeric "userId" makes Integer.valueOf throw; the exception is
                // ignored, and uid stays -1.
                uid = Integer.valueOf(this.getIntent().getStringExtra("userId"));
            }
        }catch(Exception e){

        }
        // The stored own uid defaults to 0 when nothing is saved.
        int myuid = (int) SPUtils.get(this,"USER_INFO","USER_INFO_UID",0);
        // Opening your own id counts as your own profile; for example, uid 42 with a stored uid of
        // 42 becomes -1, so ucenter is used instead of uhome.
        if (uid == -1 || myuid == uid) {
            uid = -1;
        }


        // Must be read before initLayout, because scroll callbacks call showTitle, which divides
        // by it.
        head_view_head_height = (int) getResources().getDimension(R.dimen.header_view_height);

        initLayout();
        if (uid == -1) {
            // The adapter already got uid in initLayout; it is set again here for the own-profile
            // case before ucenter runs.
            mAdapter.uid = uid;
            isRefresh = true;
            ucenter();
        } else {
            uhome();
        }
    }



    private void initViews(){
        profileRecyclerView= (RecyclerView) findViewById(R.id.profile_recyclerView);
        groupHeadTitle= (TextView) findViewById(R.id.group_head_title);
        groupHeadTitleLayout= (RelativeLayout) findViewById(R.id.group_head_title_layout);
        groupHeadIconLayout= (RelativeLayout) findViewById(R.id.group_head_icon_layout);
        group_head_back= (ImageView) findViewById(R.id.group_head_back);
        group_head_back.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        try {
            // Resets the title bar to match a zero scroll offset. Any exception from this step is
            // swallowed, so the reload below still runs.
            showTitle();
            scrolly = 0;
        }catch (Exception e){}
        // A refresh always starts again from page 1.
        currentPageNo = 1;
        isRefresh = true;
        if (uid == -1) {
            ucenter();
        } else {
            uhome();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens show up when the user comes
        // back; on the first start this adds to the load from onCreate.
        if (uid==-1) {
            ucenter();
        }else {
            uhome();
        }
    }

    /**
     * The total vertical scroll in pixels, built from onScrolled deltas rather than read from the
     * list, and reset to 0 whenever code scrolls back to the top.
     */
    public float scrolly = 0;

    @Override
    public void initLayout() {
        super.initLayout();
        //初始化头部信息
        initHeader();
        //设置recyclerView
        profileRecyclerView.setHasFixedSize(true);
        try {
            profileRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ABaseLinearLayoutManager layoutManager = new ABaseLinearLayoutManager(this);
        //滑到底部时页码加一
        layoutManager.setOnRecyclerViewScrollLocationListener(profileRecyclerView, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                if (mAdapter.isFinished || mAdapter.isWaiting) {
                    return;
                }
             currentPageNo++;
               int uidd = uid;
            }
        });
        layoutManager.getRecyclerViewScrollManager().addScrollListener(profileRecyclerView, new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                groupHeadTitleLayout.setVisibility(View.VISIBLE);
                // The sum is clamped at 0 so that overscroll at the top cannot make the alpha
                // negative; for example, at 30 a dy of -50 gives 0, not -20.
                scrolly = Math.max(scrolly + dy, 0);
                showTitle();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        //设置为垂直布局，这也是默认的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The header view is added before uid and bgUrl are set and before the adapter is
        // attached, so item 0 is always the profile header that notifyItemChanged(0) redraws.
        mAdapter = new ProfileAdapter(this);
        mAdapter.addHeaderView();
        mAdapter.uid=uid;
        // Picks one of the five HEADS drawables at random for each new adapter.
        mAdapter.bgUrl=HEADS[new Random().nextInt(HEADS.length)];
        profileRecyclerView.setLayoutManager(layoutManager);
        profileRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Remembered so that the 2050 result can tell whether an item was opened from this
                // list.
                editPosition = position;
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }
    private void showTitle(){
        // At or below the header height the alpha is scrolly divided by the height; for example,
        // 100 of 200px gives 0.5. Above it the bar is fully opaque, but only once the adapter is
        // no longer waiting for data, and on API 23 and above the status bar switches to dark
        // icons.
        if (scrolly > head_view_head_height) {
            if (mAdapter != null && !mAdapter.isWaiting) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                groupHeadTitleLayout.setAlpha(1);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            groupHeadTitleLayout.setAlpha(scrolly / head_view_head_height);
        }
    }

    private void initHeader(){
        //设置标题栏为透明
        groupHeadTitleLayout.setAlpha(0);
        groupHeadTitleLayout.setVisibility(View.GONE);
        if (tintManager != null) {
            //调整标题栏距离顶部的距离
            ViewCompat.setPaddingRelative(groupHeadTitleLayout, 0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
            ViewCompat.setPaddingRelative(groupHeadIconLayout, 0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
        }
       //头部标题设置
        if (uid == -1) {
            groupHeadTitle.setText(getString(R.string.personal_info_text));
        }
        groupHeadTitleLayout.setVisibility(View.GONE);
    }

    public void cancleFollow(){
        // A bottom dialog with a single confirm entry. Tapping it unfollows the user through
        // cancelFollow and then closes the dialog.
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(new String[]{getString(R.string.confirm)});
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                cancelFollow();
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.setTitle(getString(R.string.profile_cancel_follow_title));
        uwDownDialog.show();
    }
    private int editPosition = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with myHandler, so that a gallery pick started by uploadBg
        // reaches handleMessage.
        SelectPhotoUtils.onActivityResult(requestCode,resultCode,data,this,myHandler);
        if (requestCode == 2050 && resultCode == RESULT_OK) {
            // Acts only when an item was clicked earlier and the result carries data. A missing
            // "editType" is treated as 1, and only 0 redraws the whole list.
            if (data != null && editPosition != -1) {
                int editType = data.getIntExtra("editType", 1);
                if (editType == 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    FeedVo feedVo = data.getParcelableExtra("FeedVo");
                }
            }
        }else if(requestCode == 2058){
            try {
                if(profileRecyclerView!=null) {
                    // Scrolling back to the top and zeroing scrolly keeps the title bar's alpha in
                    // step with the list before the refresh.
                    profileRecyclerView.smoothScrollToPosition(0);
                    scrolly = 0;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            onRefresh();
        }else if (requestCode == 519) {
            onRefresh();
        }
    }

    //获取自己的信息
    private void ucenter() {
        // Loads the signed-in user and saves the result through UserManager with the application
        // context, then fills the header from it.
        http(UserManager.getInstance().ucenter(),
                UserVo.class, new INewHttpResponse<UserVo>() {

                    @Override
                    public void onResponse(UserVo result) {
                        userVo = result;
                        UserManager.getInstance().saveUserVo(result, ApplicationConfig.getInstance().getContext());
                        mAdapter.setUserVo(result);
                        mAdapter.isWaiting = false;
                        // Only the header item is redrawn, not the whole list.
                        mAdapter.notifyItemChanged(0);
                        if (userVo.getComplete() == 0) {
                        }
                    }



                });
    }

    //其他成员的信息
    private void uhome() {
        // Loads another user's profile; the title shows that user's name. Results that are null
        // are ignored.
        http(UserManager.getInstance().uhome(String.valueOf(uid)),
                UserVo.class, false, new INewHttpResponse<UserVo>() {

                    @Override
                    public void onResponse(UserVo result) {
                        if (result != null) {
                            mAdapter.setUserVo(result);
                            groupHeadTitle.setText(TextUtil.getUserName(result));
                            mAdapter.isWaiting = false;
                            mAdapter.notifyItemChanged(0);
                            // userVo is then replaced with the locally stored own user, not the
                            // fetched profile; if nothing is stored, the method stops here.
                            userVo= UserManager.getInstance().getUserVo(ProfileActivity.this);
                            if(userVo==null){
                                return;
                            }
                            if (userVo.getComplete() == 0) {
                            }
                        }
                    }



                });
    }


    public void follow() {
        // After the server accepts the follow, uhome reloads the profile so that the header shows
        // the new follow state.
        http(UserManager.getInstance().follow(String.valueOf(uid)),
                Object.class, new INewHttpResponse() {

                    @Override
                    public void onResponse(Object result) {
                        uhome();

                    }



                });
    }
    public void cancelFollow() {
        // Like follow, it reloads the profile with uhome after the server accepts the unfollow.
        http(UserManager.getInstance().cancelFollow(String.valueOf(uid)),
                Object.class, new INewHttpResponse() {

                    @Override
                    public void onResponse(Object result) {
                        uhome();

                    }

                });
    }

    public void uploadBg() {
        // Both size arguments equal the screen width in pixels; 535 is the code that myHandler's
        // first case handles.
        SelectPhotoUtils.pickFromGallery(this, 535,
                        ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenWidth());
    }

    public void toBack(){
        finish();
    }
    /**
     * Set by case 535 and read by upload() once the token arrives, so it must be set before
     * upload() is called.
     */
    public String path;
    /**
     * Built on the main thread with the no-argument constructor, so its cases run on the main
     * looper and can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 535: {
                    update=1;
                    // msg.obj carries the picked file's path; update is set to 1 first, so the 526
                    // that follows saves it as the background.
                    path = (String) msg.obj;
                    upload();
                    break;
                }
                case 526: {
                    isUpload=true;
                    Bundle arg = (Bundle) msg.obj;
                    final String fileName = arg.getString("filename");
                    if (update == 0) {
                        // Only the headImage branch clears Fresco's caches before saving the new
                        // name.
                        Fresco.getImagePipeline().clearCaches();
                        Map<String, String> params = HttpParamsBuilder.defaultParams();
                        params.put("headImage", fileName);
                        UserManager.getInstance().ucenterEdit(params);
                        http(UserManager.getInstance().ucenterEdit(params), Object.class, new INewHttpResponse() {

                            @Override
                            public void onResponse(Object result) {
                                if(isUpload) {
                                    isUpload = false;
                                    ToastUtil.show(ProfileActivity.this, R.string.upload_image_success);
                                    // Reloading with ucenter redraws the header from the saved
                                    // profile.
                                    ucenter();
                                }
                            }
                        });
                    } else {
                        Map<String, String> params = HttpParamsBuilder.defaultParams();
                        params.put("backgroundImg", fileName);
                        UserManager.getInstance().ucenterEdit(params);
                        http(UserManager.getInstance().ucenterEdit(params), Object.class, new INewHttpResponse() {

                            @Override
                            public void onResponse(Object result) {
                                if (isUpload) {
                                    isUpload = false;
                                    ToastUtil.show(ProfileActivity.this, R.string.upload_image_success);
                                    ucenter();
                                }
                            }
                        });
                    }
                    break;
                }

                case 527: {
                    // Handles both a failed token request and a failed Qiniu upload.
                    dismissLoadingDialog();
                    ToastUtil.show(ProfileActivity.this, R.string.upload_image_failed);
                    break;
                }
            }
        }
    };
    private void upload() {
        // The token request succeeds first, and only then is the file sent to Qiniu under that
        // token; if it fails, 527 reaches myHandler.
        http(UserManager.getInstance().upload(), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String o) {
                // 构建上传管理器。
               uploadImage(new File(path), o, myHandler);
            }

            @Override
            public boolean onErrorr(UWError error) {
                Message msg = new Message();
                msg.what = 527;
                myHandler.sendMessage(msg);
                return true;
            }
        });
    }
    /**
     * Sends the file to Qiniu under a random UUID-based key and reports to the given handler: 526
     * with a Bundle whose "filename" and "imgUrl" both hold the stored key, or 527 if the response
     * is missing or not OK.
     */
    public void uploadImage(File bitmap, String token, final Handler handler) {
        Map<String, String> cover = new HashMap<String, String>();
        cover.put("file", bitmap.getPath());
        Map<String, String> map = new HashMap<String, String>();
        map.put("source", "app");
        // 上传选项
        UploadOptions opt = new UploadOptions(cover, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                    }
                }, new UpCancellationSignal() {
            public boolean isCancelled() {
                return false;
            }
        });
        File file;
        String dir;
        UploadManager uploadManager = null;
        try {
            // An empty temp file is created only to find the cache directory, where FileRecorder
            // keeps upload progress records.
            file = File.createTempFile("urwrok", "upload");
            dir = file.getParent();
            FileRecorder recorder = new FileRecorder(dir);
            uploadManager = UserManager.uploadManager(recorder);
            uploadManager.put(bitmap, UUID.randomUUID() + ".jpg", token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info == null || !info.isOK()) {
                                handler.sendEmptyMessage(527);
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("filename", key);
                            bundle.putString("imgUrl", key);
                            Message message = handler.obtainMessage();
                            message.what = 526;
                            message.obj = bundle;
                            handler.sendMessage(message);
                        }
                    }, opt
            );
        } catch (IOException e) {
            // If the temp file cannot be created, the upload never starts and the handler gets no
            // message, so neither 526 nor 527 arrives.
            e.printStackTrace();
        }
    }

    /**
     * Five background drawables, from which initLayout picks one at random for the profile header.
     */
    private static final int[] HEADS = {
            R.drawable.profile_bg1,
            R.drawable.profile_bg2,
            R.drawable.profile_bg3,
            R.drawable.profile_bg4,
            R.drawable.profile_bg5,
    };
    /**
     * 跳转个人信息预览
     */
    public void onImageClick(ImageView imageView, String headUrl, String userName) {
        // It is started with startActivity, so no result from the preview comes back to
        // onActivityResult here.
        Intent intent = new Intent(this, PreviewUploadPhotoActivity.class);
        PreviewUploadPhotoActivity.initIntent(intent, imageView, userName, headUrl);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon in the header is registered with this listener.
        if (v.getId() == R.id.group_head_back) {
            toBack();
        }
    }
}
