/*
 * Shows one company's page: a RecyclerView fed by CompanyMainAdapter with a header, a title bar
 * that fades in as the list scrolls, and a floating button that slides away and back with scroll
 * direction. Company details are fetched by the intent's id, plus a notice id when one is given.
 * Each successful fetch stores the UserCompanyVo, refreshes the adapter and title, then calls the
 * feed loader. A new background goes through a chain: gallery pick, a handler message with the
 * local path, a token request, the file upload, then a company update with the returned filename.
 * Child screens report back through onActivityResult, which sets the update or exit flags that
 * finish() turns into this screen's own result.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.req.UploadReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanyMainAdapter;
import cn.lanlarex.company.adapter.FeedAdapter;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollListener;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.Map;

/**
 * 企业主页
 */
public class CompanyMainActivity extends BaseActivity implements FeedAdapter.OnFeedListItemClickListener, SwipeRefreshLayout.OnRefreshListener, CompanyMainAdapter.OnCompanyMainClickListener, View.OnClickListener {

    /**
     * Request and message codes; mGalleryHandler switches on UPLOAD_HEADER, UPLOAD_SUCCESS and
     * UPLOAD_FILED, and REQUEST_INFO and REQUEST_CREATE_NEWS are matched in onActivityResult.
     */
    public static final int CAMERA_SUCCESS = 532;
    public static final int PHOTO_SUCCESS = 533;
    public static final int REQUEST_CREATE_NEWS = 10010;
    public static final int REQUEST_INFO = 10086;
    public static final int REQUEST_MEMBER_LIST = 10000;
    public static final int UPLOAD_BACKGROUD_IMG = 535;
    public static final int UPLOAD_CREATE_NEWS_IMAGE = 536;
    public static final int UPLOAD_FILED = 527;
    public static final int UPLOAD_HEADER = 534;
    public static final int UPLOAD_SUCCESS = 526;
    public static final int USER = 512;

    /**
     * Page counter for the list; raised by one on each bottom-of-list load and reset to 1 by
     * onRefresh and after a news item is created.
     */
    private int currentPageNo = 1;
    private int pageSize = 10;

    private CompanyMainAdapter mAdapter;
    /**
     * Header height in pixels (46dp), used as the scroll distance over which the title bar fades
     * from transparent to opaque.
     */
    private int head_view_head_height;
    private UserCompanyVo mCompanyVo;
    /**
     * 进来的公司 ID
     */
    private int mCompanyId;
    /**
     * Set true by onRefresh and after creating news; stopRefreshUI clears it.
     */
    private boolean isRefresh;

    /**
     * Set after an edit reported by the info page, a 0x0a02 result or a background change;
     * finish() then returns type 2562 with the company. mHasExit takes precedence over it there.
     */
    private boolean mHasUpdata = false;
    private boolean mHasExit = false;
    private int editPosition = -1;
    /**
     * upAnimator and downAnimator move the floating button between its resting place and 78dp
     * lower; neither is started while either one is running.
     */
    private ObjectAnimator upAnimator = null;
    private ObjectAnimator downAnimator = null;

    /**
     * Any result with this request code triggers onRefresh, whatever its result code.
     */
    public static final int LOGIN_RESULT = 0x207;
    RecyclerView mCompanyMainRecyclerView;
    TextView mCompanyHeadTitle;
    RelativeLayout mCompanyHeadTitleLayout;
    ImageView mCompanyHeadBack;
    ImageView mCompanyHeadMainInfo;
    RelativeLayout mCompanyHeadIconLayout;
    FrameLayout mContent;
    ImageView mCompanyMainFloat;
    RelativeLayout mUwRootLayout;
    private String likeType;
    /**
     * -1 when the intent has no "noticeId", which picks the companyDetail overload without a
     * notice id.
     */
    private int mNoticeId;
    private UserVo userVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent has no "id".
        mCompanyId = getIntent().getIntExtra("id", 0);
        mNoticeId = getIntent().getIntExtra("noticeId", -1);
        // The layout must be set before initLayout looks up views, and initLayout creates
        // mAdapter, which initData uses at once.
        setContentView(R.layout.activity_company_main);
        userVo = UserVo.get(this);
        initWindow();
        initLayout();
        initData();
    }

    @Override
    public void initLayout() {

        mCompanyMainRecyclerView = (RecyclerView) findViewById(R.id.company_main_recyclerView);
        mCompanyHeadTitle = (TextView) findViewById(R.id.company_head_title);
        mCompanyHeadTitleLayout = (RelativeLayout) findViewById(R.id.company_head_title_layout);
        mCompanyHeadBack = (ImageView) findViewById(R.id.company_head_back);
        mCompanyHeadMainInfo = (ImageView) findViewById(R.id.company_head_main_info);
        mCompanyHeadIconLayout = (RelativeLayout) findViewById(R.id.company_head_icon_layout);
        mContent = (FrameLayout) findViewById(android.R.id.content);
        mCompanyMainFloat = (ImageView) findViewById(R.id.company_main_float);
        mUwRootLayout = (RelativeLayout) findViewById(R.id.uw_root_layout);

        findViewById(R.id.company_head_back).setOnClickListener(this);
        findViewById(R.id.company_head_main_info).setOnClickListener(this);

        head_view_head_height = DensityUtil.dip2px(this, 46);
        // The title bar starts transparent and GONE; the first onScrolled makes it VISIBLE, and
        // from then on only its alpha changes.
        mCompanyHeadTitleLayout.setAlpha(0);
        mCompanyHeadTitleLayout.setVisibility(View.GONE);
        mCompanyMainRecyclerView.setHasFixedSize(true);
        mCompanyMainRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        ABaseLinearLayoutManager layoutManager = new ABaseLinearLayoutManager(this);
        // The next page is requested only when the adapter is neither finished nor waiting; the
        // page number is raised and the footer set to -103 before the request.
        layoutManager.setOnRecyclerViewScrollLocationListener(mCompanyMainRecyclerView, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {
            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                // 滑到底部时加载下一页
                if (!mAdapter.isFinished && !mAdapter.isWaiting) {
                    currentPageNo++;
                    mAdapter.setBottomState(-103);
                    getCompanyInfo();
                }
            }
        });
        layoutManager.getRecyclerViewScrollManager().addScrollListener(mCompanyMainRecyclerView, new OnRecyclerViewScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCompanyHeadTitleLayout.setVisibility(View.VISIBLE);
                // Accumulates the scroll offset, clamped at 0 so overscroll above the top cannot
                // go negative; for example 20 plus dy -30 gives 0.
                scrolly = Math.max(scrolly + dy, 0);
                showTitle();
                // A 10px threshold each way ignores small movements; scrolling content down hides
                // the button and scrolling up shows it again.
                if (dy > 10) {
                    showDown();
                } else if (dy < -10) {
                    showUp();
                }
            }
        });
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mAdapter = createCompanyMainAdapter();
        // The header is added before the adapter is attached, so the company info fills item 0.
        mAdapter.addHeaderView();
        mCompanyMainRecyclerView.setLayoutManager(layoutManager);
        mCompanyMainRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnCompanyMainClickListener(this);

        // upAnimator slides the button from 78dp below up to its place with an overshoot;
        // downAnimator slides it back down by the same distance.
        upAnimator = ObjectAnimator.ofFloat(mCompanyMainFloat, "translationY", DensityUtil.dip2px(this, 78), 0);
        upAnimator.setInterpolator(new OvershootInterpolator());
        downAnimator = ObjectAnimator.ofFloat(mCompanyMainFloat, "translationY", 0, DensityUtil.dip2px(this, 78));
        // When BaseActivity provides a tint manager, both head layouts are padded by the status
        // bar height so their content sits below the status bar.
        if (tintManager != null) {
            ViewCompat.setPaddingRelative(mCompanyHeadTitleLayout, 0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
            ViewCompat.setPaddingRelative(mCompanyHeadIconLayout, 0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Subclasses may return another adapter; it must not be null, because initLayout adds a header
     * to it straight away.
     */
    @NonNull
    protected CompanyMainAdapter createCompanyMainAdapter() {
        return new CompanyMainAdapter(this, this);
    }

    /**
     * Clears the adapter's waiting flag, redraws the header at item 0, sets the footer to -104,
     * then fetches company info.
     */
    private void initData() {
        mAdapter.isWaiting = false;
        mAdapter.notifyItemChanged(0);
        mAdapter.setBottomState(-104);
        getCompanyInfo();
    }

    UWImageView mHeadBackground;

    /**
     * Keeps the header's background view so that a successful background update can load the new
     * local file into it; if it is never set, the update still succeeds but the image is not
     * reloaded.
     */
    public void setBackgroundView(UWImageView headBackground) {
        mHeadBackground = headBackground;
    }

    @Override
    public void onEnterClick(final TextView enterView) {
        // On success, shows a toast, changes the button's text and disables it.
        http(CompanyManager.getInstance().applyJoinCompanyByUser(mCompanyId), Object.class, false, new INewHttpResponse() {
            @Override
            public void onResponse(Object object) {
                ToastUtil.show(CompanyMainActivity.this, R.string.group_list_applied);
                enterView.setText(R.string.group_list_apply);
                enterView.setEnabled(false);
            }
        });
    }

    @Override
    public void onClaimClick(TextView textView) {
        Intent intent = new Intent(this, CompanyClaimActivity.class);
        intent.putExtra("id", mCompanyId);
        // 0x0a16 is matched in onActivityResult to mark the company as claimed.
        startActivityForResult(intent, 0x0a16);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to SelectPhotoUtils with mGalleryHandler, which is how a
        // picked photo reaches the upload chain; the branches below still run afterwards.
        SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this, mGalleryHandler);

        //关于公司那个页面返回
        if (requestCode == REQUEST_INFO && resultCode == Activity.RESULT_OK && data != null) {
            int type = data.getIntExtra("type", 0);
            //主动退出
            if (type == 2561) {
                Intent intent = new Intent();
                intent.putExtra("id", mCompanyId);
                intent.putExtra("type", 2561);
                setResult(Activity.RESULT_OK, intent);
                // finish() would otherwise report an earlier edit (2562) instead of the exit
                mHasExit = true;
                finish();
            } else if (type == 2562) {//信息有更新
                mHasUpdata = true;
                getCompanyInfo();
            }
        } else if (requestCode == 0x0a02 && resultCode == Activity.RESULT_OK && data != null) {//信息有更新
            mHasUpdata = true;
            getCompanyInfo();
        } else if (requestCode == 0x0a16 && resultCode == Activity.RESULT_OK) {//认领返回
            // A successful claim sets canClaim to 2 locally and redraws without a refetch; this
            // relies on mCompanyVo having been loaded already.
            mCompanyVo.setCanClaim(2);
            mAdapter.setCompanyInfo(mCompanyVo);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CREATE_NEWS && resultCode == Activity.RESULT_OK) {//创建
            // After a news item is created, only the feed is reloaded from page 1 and the scroll
            // offset is reset; company info is not fetched again.
            scrolly = 0;
            currentPageNo = 1;
            isRefresh = true;
            mAdapter.setBottomState(-103);
            getDataFall();
        } else if (requestCode == LOGIN_RESULT) {//登录回来
            onRefresh();
        }
    }

    @Override
    public void onHeaderUpdateClick() {
        // Crop size is the screen width by three quarters of it, for example 1080 by 810.
        int width = ScreenUtils.getScreenWidth();
        int height = (int) (ScreenUtils.getScreenWidth() * .75);
        SelectPhotoUtils.pickFromGallery(this, getString(R.string.set_group_bg), width, height);
    }

    private void showUp() {
        // The button is shown only when it sits at the bottom of the root layout, within -1 to +2
        // px; for example, with a root height of 1920, y must be 1919 to 1922.
        int y = (int) mCompanyMainFloat.getY();
        int rootY = (int) mUwRootLayout.getHeight();
        if (upAnimator != null && downAnimator != null && !upAnimator.isRunning() && !downAnimator.isRunning()) {
            if (y >= rootY - 1 && y < rootY + 3) {
                upAnimator.setDuration(300);
                upAnimator.start();
            }
        }
    }

    private void showDown() {
        int y = (int) mCompanyMainFloat.getY();
        // The resting position is the root height minus 78dp; the same tolerance window means the
        // button slides down only from its fully shown place.
        int rootY = mUwRootLayout.getHeight() - DensityUtil.dip2px(this, 78);
        if (upAnimator != null && downAnimator != null && !upAnimator.isRunning() && !downAnimator.isRunning()) {
            if (y >= rootY - 1 && y < rootY + 3) {
                downAnimator.setDuration(300);
                downAnimator.start();
            }
        }
    }

    /**
     * 显示头部标题
     */
    private void showTitle() {
        // Past the header height, the title becomes fully opaque with a light status bar on API
        // 23+, unless the adapter is waiting. Below it, alpha is scrolly divided by the height,
        // for example 23 / 46 = 0.5.
        if (scrolly > head_view_head_height) {
            if (mAdapter != null && !mAdapter.isWaiting) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                mCompanyHeadTitleLayout.setAlpha(1);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            mCompanyHeadTitleLayout.setAlpha(scrolly / head_view_head_height);
        }
    }

    /**
     * A float, so dividing it by the integer header height gives a fractional alpha.
     */
    public float scrolly;

    @Override
    public void onRefresh() {
        showTitle();
        // Resets the scroll offset, page and footer state, then initData fetches company info
        // again.
        scrolly = 0;
        currentPageNo = 1;
        isRefresh = true;
        mAdapter.setBottomState(-103);
        initData();
    }


    @Override
    public void onGroupClick(int groupId) {
    }

    @Override
    public void onContentClick(int feedId) {

    }

    @Override
    public void onImageClick(ImageView useIconView, String imgurl, String thumbUrl) {
        Intent intent = new Intent(this, PreviewActivity.class);
        PreviewActivity.initIntent(intent, useIconView, thumbUrl, imgurl);
        startActivity(intent);
    }


    public void snsLike(String likeType, String feed_id, int position) {

    }


    @Override
    public void onLikeClick(ImageView imageView, TextView textView, FeedAdapter.FeedVo feedVo, int contentId, int position) {

    }

    @Override
    public void onReplyClick(ImageView imageView, TextView textView, FeedAdapter.FeedVo feedVo, int position) {

    }

    /**
     * 获取公司信息
     */
    private void getCompanyInfo() {
        // Calls the companyDetail overload that takes the notice id only when one was given in the
        // intent.
        http(mNoticeId == -1 ? CompanyManager.getInstance().companyDetail(mCompanyId) :
                        CompanyManager.getInstance().companyDetail(mCompanyId, mNoticeId)
                , UserCompanyVo.class, new INewHttpResponse<UserCompanyVo>() {
                    @Override
                    public void onResponse(UserCompanyVo vo) {
                        // A null response or one without a company is ignored, so the last loaded
                        // state stays on screen.
                        if (vo == null || vo.getCompany() == null) {
                            return;
                        }
                        mCompanyVo = vo;
                        // Copies the response-level showAliYun flag onto the nested company object
                        // that the adapter reads.
                        mCompanyVo.getCompany().setShowAliYun(mCompanyVo.isShowAliYun());
                        // The info icon is shown only when both canClaim and canApply are 0.
                        mCompanyHeadMainInfo.setVisibility(mCompanyVo.getCanClaim() == 0 && mCompanyVo.getCanApply() == 0 ? View.VISIBLE : View.GONE);
                        (mCompanyMainFloat).setVisibility(mCompanyVo.getCanApply() == 0 && isEnterUser() ? View.GONE : View.GONE);
                        mAdapter.setCompanyInfo(mCompanyVo);
                        mAdapter.notifyDataSetChanged();
                        mCompanyHeadTitle.setText(mCompanyVo.getCompany().getName());
                        // The feed load is chained after company info, so it runs only once that
                        // info has arrived.
                        getDataFall();
                    }
                });
    }

    /**
     * 是否为入驻用户
     */
    private boolean isEnterUser() {
        // False when no user is stored; otherwise true for enter type 3 or a member.
        return userVo != null && (userVo.getEnterType() == 3 || userVo.isMember());
    }

    /**
     * Runs on the thread that created the activity. UPLOAD_HEADER brings the cropped file path in
     * obj; UPLOAD_SUCCESS brings a Bundle holding "filename".
     */
    private Handler mGalleryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_HEADER:
                    // The path is stored in the field because upload and updateCompanyBg read it
                    // later.
                    path = (String) msg.obj;
                    dismissLoadingDialog();
                    upload();
                    break;
                case UPLOAD_SUCCESS:
                    String filename = ((Bundle) (msg.obj)).getString("filename");
                    // Evicts the local file URI from Fresco's memory and disk caches so that
                    // loading the same path afterwards shows the new image, not a cached one.
                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                    imagePipeline.evictFromMemoryCache(Uri.parse("file:///" + path));
                    imagePipeline.evictFromDiskCache(Uri.parse("file:///" + path));
                    updateCompanyBg(filename);
                    break;
                case UPLOAD_FILED:
                    ToastUtil.show(CompanyMainActivity.this, R.string.upload_image_failed);
                    break;
            }
        }
    };
    /**
     * Local path of the picked image, shared by the handler, upload and updateCompanyBg.
     */
    public String path;

    private void upload() {
        // Two steps: the first request returns a string that is passed with the file to the actual
        // upload, which reports through mGalleryHandler. A failure of the first request posts
        // UPLOAD_FILED and returns true.
        http(UploadReq.getInstance().upload(), String.class, false, new INewHttpResponse<String>() {

            @Override
            public void onResponse(String obj) {
                UploadReq.getInstance().upload(new File(path), obj, mGalleryHandler);
            }

            @Override
            public boolean onErrorr(UWError error) {
                Message m = new Message();
                m.what = UPLOAD_FILED;
                mGalleryHandler.sendMessage(m);
                return true;
            }
        });
    }

    /**
     * 更新背景封面
     */
    private void updateCompanyBg(String imageUrl) {
        // Default parameters plus the company id and the uploaded filename as backgroundImage.
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(mCompanyId));
        params.put("backgroundImage", imageUrl);
        http(CompanyManager.getInstance().companyUpdate(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object objs) {
                ToastUtil.show(CompanyMainActivity.this, R.string.upload_image_success);
                mHasUpdata = true;
                if (mHeadBackground != null) {
                    UWImageProcessor.loadImage(CompanyMainActivity.this, mHeadBackground, "file:///" + path);
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                // Error code -3 triggers a full refresh before the default error handling runs.
                if (error.getCode() == -3) {
                    onRefresh();
                }
                return super.onErrorr(error);
            }
        });
    }

    private void getDataFall() {
    }

    private void stopRefreshUI() {
        if (isRefresh) {
            isRefresh = false;
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.company_head_back) {
            finish();

        } else if (i == R.id.company_head_main_info) {
            onInfoClick();

        }
    }

    /**
     * 公司信息
     */
    public void onInfoClick() {
        Intent intent = new Intent(this, CompanyInfoActivity.class);
        intent.putExtra("UserCompanyVo", mCompanyVo);
        startActivityForResult(intent, REQUEST_INFO);
    }

    @Override
    public void finish() {
        // The exit flag is checked first, so an exit reports 2561 even after earlier edits. The
        // update case sends the company from mCompanyVo. With neither flag set, no result is set
        // here.
        if (mHasExit) {
            Intent intent = new Intent();
            intent.putExtra("type", 2561);
            intent.putExtra("id", mCompanyId);
            setResult(Activity.RESULT_OK, intent);
        } else if (mHasUpdata) {
            Intent intent = new Intent();
            intent.putExtra("type", 2562);
            intent.putExtra("CompanyVo", mCompanyVo.getCompany());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }
}
