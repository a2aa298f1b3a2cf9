/*
 * Shows a share panel as a three-column grid of targets and acts on the tapped one. The targets
 * come from a string array, trimmed by the isSend and isRefresh intent extras. Social targets
 * first get a thumbnail bitmap, either fetched with Fresco and cropped square or taken from the
 * launcher icon, then pass url, title, description and bitmap to the Job singleton. Job hands SDK
 * handles back through the onResponse overloads. QQ and QZone get a parameter map instead, and
 * their results return through onActivityResult, while Weibo results arrive through onNewIntent.
 * Outcomes reach mIRequestListener, registered with Job in onCreate, which closes the panel; copy,
 * refresh, more and feed_list_title act locally without a bitmap.
 */
package com.welvaza.client.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.ABaseGridLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.BitmapUtil;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.welvaza.client.R;
import com.welvaza.client.sdk.help.QBroadcastReceiver;
import com.welvaza.client.sdk.open.IGenreType;
import com.welvaza.client.sdk.open.Job;
import com.welvaza.client.sdk.open.req.IResponseHandleListener;
import com.welvaza.client.sdk.qq.handle.help.AuthService;
import com.welvaza.client.sdk.qq.handle.help.QQMsgService;
import com.welvaza.client.sdk.qq.handle.help.QZoneService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MediaShareActivity extends BaseActivity implements View.OnClickListener, IResponseHandleListener, IWeiboHandler.Response {

    private String TAG = "MediaShareActivity";
    private RelativeLayout root_layout;
    private RelativeLayout share_layout;
    private RecyclerView recycleView;
    private View exitView;
    /**
     * The three SDK handles stay null until Job calls the matching onResponse overload after
     * oninit(this, this).
     */
    private IWeiboShareAPI mWeiboShareAPI;
    private IWXAPI api;
    private Tencent mTencent;

    private String title;
    private String thumbnailImage;
    /**
     * The empty default is replaced in initLayout by the url extra, so this can become null when
     * the extra is absent.
     */
    private String url = "";
    private String description;
    private UserVo userVo;

    /**
     * Ordered item keys, one per grid cell; each key is also the name of that cell's drawable and
     * string resource.
     */
    private List<String> share = new ArrayList<>();
    private ShareAdapter adapter;
    /**
     * Thumbnail passed to the WeChat and Weibo shares; it is replaced on each share attempt and
     * recycled in onDestroy.
     */
    private Bitmap bitmap;
    /**
     * Key of the last tapped item, set in onItemClick and read by toShare, which may run later
     * from the Fresco callback.
     */
    private String type;
    private int SHARE_TO_QZONE_KEY_TYPE = 1;

    /**
     * Rebuilt from scratch by each call of testqq or testqzone, so it holds only the most recent
     * map.
     */
    private HashMap<String, Object> hash = null;
    private int SHARE_TO_QQ_KEY_TYPE = 1;
    private int ent_int = 2;

    private ClipboardManager myClipboard;
    private boolean isSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initLayout, which looks up the views with
        // findViewById.
        setContentView(R.layout.share_layout);
        initLayout();
        // Registers mIRequestListener with Job, so share outcomes from any platform close this
        // activity.
        Job.getInstance().onCreate(savedInstanceState, this, mIRequestListener);
    }

    /**
     * 微博客户端返回调用
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo handle exists only after a Weibo share in this instance has run oninit, so
        // other new intents are ignored.
        if (null != mWeiboShareAPI) {
            mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ SDK 回调的 requestCode：10104 QZone 分享，11101 登录，10103 QQ 分享
        switch (requestCode) {
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, QZoneService.getInstance().getMqqShareListener());
                break;
            case 11101:
                Tencent.onActivityResultData(requestCode, resultCode, data, AuthService.getInstance().loginListener);
                break;
            case 10103:
                Tencent.onActivityResultData(requestCode, resultCode, data, QQMsgService.getInstance().getMqqShareListener());
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // Applying the animations after super.finish makes the closing transition use the share
        // dialog animations.
        overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
    }

    @Override
    protected void onDestroy() {
        // The bitmap stays null if no social target was tapped, so the check is needed before
        // recycling.
        if (bitmap != null) {
            bitmap.recycle();
        }
        Job.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the exit view or the dimmed root closes the panel; grid cells are handled by
            // the adapter listener instead.
            case R.id.exit:
            case R.id.uw_root_layout:
                finish();
                break;
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Both extras default to true, so a missing extra keeps its item in the grid.
        isSend = getIntent().getBooleanExtra("isSend", true);
        boolean isRefresh = getIntent().getBooleanExtra("isRefresh", true);
        share.addAll(Arrays.asList(getResources().getStringArray(R.array.share)));
        // List.remove by value drops the first matching key, and does nothing if the array lacks
        // it.
        if (!isSend) share.remove("feed_list_title");
        if (!isRefresh) share.remove("refresh");
        root_layout = (RelativeLayout) findViewById(R.id.uw_root_layout);
        share_layout = (RelativeLayout) findViewById(R.id.share_layout);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        exitView = findViewById(R.id.exit);
        root_layout.setOnClickListener(this);
        exitView.setOnClickListener(this);
        recycleView.setHasFixedSize(true);
        adapter = new ShareAdapter(this);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same share list that the adapter displays, so both stay
                // in step.
                type = share.get(position);
                // Four local actions go straight to toShare; any other key loads a bitmap first.
                // For example, tapping "wechat" runs onTopRequest, then getImage, and Fresco's
                // onNewResultImpl then calls toShare.
                if (!TextUtils.equals(type, "copy_share") && !TextUtils.equals(type, "feed_list_title")
                        && !TextUtils.equals(type, "refresh") && !TextUtils.equals(type, "more"))
                    onTopRequest();
                else
                    toShare();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        recycleView.setAdapter(adapter);
        // Three columns, which is why the adapter treats positions above 2 as second-row cells.
        ABaseGridLayoutManager newsLayoutManager = new ABaseGridLayoutManager(this, 3);
        recycleView.setLayoutManager(newsLayoutManager);
        title = getIntent().getStringExtra("title");
        thumbnailImage = getIntent().getStringExtra("thumbnailImage");
        url = getIntent().getStringExtra("url");
        description = getIntent().getStringExtra("desc");
        // Truncation happens before any share reads the text, so every target gets at most 100
        // characters; a 250-character description becomes its first 100.
        if (description != null && description.length() > 100) description = description.substring(0, 100);
        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void onTopRequest() {
        // The loading dialog stays up until toShare dismisses it for QQ or QZone, onResume runs on
        // return, or mIRequestListener reports a result.
        showLoadingDialog();
        // With no thumbnail URL the launcher icon is decoded at once and the share proceeds
        // without a network fetch.
        if (!TextUtils.isEmpty(thumbnailImage)) getImage(thumbnailImage);
        else {
            bitmap = BitmapFactory.decodeResource(MediaShareActivity.this.getResources(), R.mipmap.ic_launcher);
            toShare();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is reloaded each time the panel becomes visible, so membership or profile
        // changes made in another screen count on the next feed_list_title tap.
        userVo = UserManager.getInstance().getUserVo(this);
        // Dismissing here clears the loading dialog when the user comes back from an external
        // share app without a callback.
        dismissLoadingDialog();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // A null response does nothing, and it leaves the loading dialog showing.
        if (baseResponse != null) {
            dismissLoadingDialog();
            // Codes 0, 1 and 2 map to success, cancel and failure toasts, each relayed to
            // QBroadcastReceiver; any other code only dismisses the loading dialog.
            switch (baseResponse.errCode) {
                case 0:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                    QBroadcastReceiver.getInstance().sendonCompleteListener(null, this);
                    break;
                case 1:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                    QBroadcastReceiver.getInstance().sendonCancelListener(null, this);
                    break;
                case 2:
                    Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg,
                            Toast.LENGTH_LONG).show();
                    QBroadcastReceiver.getInstance().sendonExceptionListener(null, this);
                    break;
            }
        }
    }

    @Override
    public void onResponse(IWXAPI _api) {
        // The three handle overloads only store what Job supplies after oninit(this, this).
        this.api = _api;
    }

    @Override
    public void onResponse(IWeiboShareAPI iWeiboShareAPI) {
        this.mWeiboShareAPI = iWeiboShareAPI;
    }

    @Override
    public void onResponse(Tencent mTencent) {
        this.mTencent = mTencent;
    }

    /**
     * Builds the QQ share map from the fields. When getImage failed earlier, thumbnailImage
     * already holds the default image URL, so the fallback branch here runs only when no thumbnail
     * was ever given.
     */
    private HashMap<String, Object> testqq() {
        hash = new HashMap<String, Object>();
        hash.put("SHARE_TO_QQ_KEY_TYPE", SHARE_TO_QQ_KEY_TYPE);
        hash.put("SHARE_TO_QQ_EXT_INT", ent_int);
        hash.put("SHARE_TO_QQ_SUMMARY", this.description);
        hash.put("SHARE_TO_QQ_TITLE", title);
        hash.put("SHARE_TO_QQ_TARGET_URL", url);
        if (!TextUtils.isEmpty(thumbnailImage))
            hash.put("SHARE_TO_QQ_IMAGE_URL", thumbnailImage);
        else
            hash.put("SHARE_TO_QQ_IMAGE_URL", "https://m.share-host.example/appCommon/ShareDefaultThumbnailImage.png");
        hash.put("SHARE_TO_QQ_APP_NAME", getString(R.string.app_name));
        return hash;
    }

    /**
     * The QZone map carries the image as a list from imageUrls rather than a single string, and it
     * has no app name or ext int entries.
     */
    private HashMap<String, Object> testqzone() {
        hash = new HashMap<String, Object>();
        hash.put("SHARE_TO_QZONE_KEY_TYPE", SHARE_TO_QZONE_KEY_TYPE);
        hash.put("SHARE_TO_QQ_TITLE", title);
        hash.put("SHARE_TO_QQ_SUMMARY", this.description);
        hash.put("SHARE_TO_QQ_TARGET_URL", url);
        hash.put("SHARE_TO_QQ_IMAGE_URL", imageUrls());
        return hash;
    }

    /**
     * Always returns a one-element list: the thumbnail URL, or the default image URL when it is
     * empty.
     */
    private ArrayList<String> imageUrls() {
        ArrayList<String> imgUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(thumbnailImage))
            imgUrls.add(thumbnailImage);
        else
            imgUrls.add("https://m.share-host.example/appCommon/ShareDefaultThumbnailImage.png");
        return imgUrls;
    }

    /**
     * Runs only after onItemClick has set type, either directly or from the image callbacks.
     */
    private void toShare() {
        switch (type) {
            case "wechat"://微信好友
                // Each social branch calls build with a platform and key, then oninit, then the
                // share call. WeChat, moments and Weibo use onShare with the bitmap, while QQ and
                // QZone use onEntry with a map.
                Job.getInstance().build(IGenreType.wechat, "YOUR_WECHAT_APP_ID");
                Job.getInstance().oninit(this, this);
                Job.getInstance().onShare(url, title, description, bitmap, false);
                break;
            case "wxzone"://微信朋友圈
                // Moments sends one text as both title and description: the description, or the
                // title when the description is empty. For example, an empty description and the
                // title "A" give "A" twice.
                String s = TextUtils.isEmpty(description) ? title : description;
                Job.getInstance().build(IGenreType.wechatmoments, "YOUR_WECHAT_APP_ID");
                Job.getInstance().oninit(this, this);
                Job.getInstance().onShare(url, s, s, bitmap, true);
                break;
            case "sinaweibo"://新浪微博
                Job.getInstance().build(IGenreType.sinaweibo, "YOUR_WEIBO_APP_KEY");
                Job.getInstance().oninit(this, this);
                Job.getInstance().onShare(url, title, description, bitmap, true);
                break;
            case "qq":
                Job.getInstance().build(IGenreType.qq, "YOUR_QQ_APP_ID");
                Job.getInstance().oninit(this);
                Job.getInstance().onEntry(testqq());
                // QQ and QZone clear the loading dialog right after the hand-off, instead of
                // waiting for a callback or onResume.
                dismissLoadingDialog();
                break;
            case "qzone":
                Job.getInstance().build(IGenreType.qzone, "YOUR_QQ_APP_ID");
                Job.getInstance().oninit(this);
                Job.getInstance().onEntry(testqzone());
                dismissLoadingDialog();
                break;
            case "feed_list_title":
                // The listener passed to checkLogin works on the userVo loaded in onResume.
                checkLogin(new LoginResultListener() {
                    @Override
                    public void loginResultListener() {
                        if (userVo == null)
                            return;
                        // Users with enterType 3 or membership get the profile-completion prompt
                        // when complete is 0; everyone else gets the VIP prompt and goes no
                        // further.
                        if (userVo.getEnterType() == 3 || userVo.isMember()) {
                            if (userVo.getComplete() == 0) {
                                showCompleteDialog(userVo);
                                return;
                            }
                        } else {
                            showVipDialog();
                            return;
                        }
                        // && binds tighter than ||, so this returns when title and description are
                        // both empty, or when url is empty.
                        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(description) || TextUtils.isEmpty(url))
                            return;
                        if (userVo.getEnterType() == 3 || userVo.isMember()) {
                            if (userVo.getComplete() != 0) {

                            }
                        }
                    }
                });
                break;
            case "refresh":
                // RESULT_OK tells the caller to reload, and the panel closes without sharing.
                setResult(RESULT_OK);
                finish();
                break;
            case "copy_share":
                // Only the url goes to the clipboard, as plain text labelled "text", and the panel
                // stays open.
                ClipData myClip = ClipData.newPlainText("text", url);
                myClipboard.setPrimaryClip(myClip);
                ToastUtil.show(this, getString(R.string.copy_share_hint));
                break;
            case "more":
                // The send intent starts before finish, so the chosen app opens as the panel
                // closes.
                shareText();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to complete their profile before sharing to the feed; the panel stays open
     * underneath.
     */
    private void showCompleteDialog(UserVo userVo) {
        new AlertDialog.Builder(MediaShareActivity.this)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.share_complete_title))
                .setPositiveButton(R.string.share_complete_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(R.string.share_complete_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Offers the VIP page; the panel stays open, and onResume reloads userVo on return, so a
     * membership bought there counts on the next tap.
     */
    private void showVipDialog() {
        new AlertDialog.Builder(MediaShareActivity.this)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.share_vip_title))
                .setPositiveButton(R.string.share_vip_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MediaShareActivity.this, MemberCenterActivity.class);
                        // MemberCenterActivity loads this url, and isShare false is passed along
                        // with it.
                        intent.putExtra("url", HttpConstant.urlWithBase(HttpConstant.UW_MEMBER_VIP));
                        intent.putExtra("isShare", false);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.share_vip_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    public void getImage(String image) {
        // onTopRequest only calls this with a non-empty URL; an empty one would return without
        // calling toShare.
        if (TextUtils.isEmpty(image)) return;
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(image))
                .setProgressiveRenderingEnabled(true)
                .build();

        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        // Callbacks run through UiThreadImmediateExecutorService, so toShare, and the dialogs and
        // SDK calls it makes, run on the main thread.
        dataSource.subscribe(
                new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        // Fresco only guarantees the delivered bitmap for the length of this
                        // callback, so the result of centerSquareScaleBitmap, with size argument
                        // 100, is what gets stored.
                        Bitmap bitmapNew = BitmapUtil.centerSquareScaleBitmap(bitmap, 100);
                        MediaShareActivity.this.bitmap = bitmapNew;
                        toShare();
                    }

                    @Override
                    public void onFailureImpl(DataSource refance) {
                        // On failure the launcher icon becomes the thumbnail, and thumbnailImage
                        // switches to the default image URL so the QQ and QZone maps use it too.
                        MediaShareActivity.this.bitmap = BitmapFactory.decodeResource(MediaShareActivity.this.getResources(), R.mipmap.ic_launcher);
                        thumbnailImage = "https://m.share-host.example/appCommon/ShareDefaultThumbnailImage.png";
                        toShare();
                    }
                },
                UiThreadImmediateExecutorService.getInstance());
    }

    public void shareText() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The title and URL are joined with no separator. A null title or URL counts as empty.
        shareIntent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title) + (url == null ? "" : url));
        // The text/plain type limits the receivers to apps that accept plain text.
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * View references for one grid cell; its title field is the cell label, not the shared title.
     */
    class ShareHolder extends BaseHolder {
        private ImageView icon;
        private TextView title;

        public ShareHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }


    /**
     * Reads the outer share list directly, so its count and order match what onItemClick indexes.
     */
    private class ShareAdapter extends BaseRecyclerAdapter {
        private Context context;

        public ShareAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return share.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout_* attributes are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, null);
            ShareHolder holder = new ShareHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareHolder shareHolder = ((ShareHolder) holder);
            // Positions 3 and up are the second row of the three-column grid and get a 57dp top
            // margin on the icon.
            if (position > 2) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareHolder.icon.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dip2px(MediaShareActivity.this, 57);
                shareHolder.icon.setLayoutParams(layoutParams);
            }
            // Every key needs a drawable and a string of the same name; getIdentifier returns 0
            // for a missing name, and getString(0) throws Resources.NotFoundException.
            shareHolder.icon.setImageResource(getResources().getIdentifier(share.get(position), "drawable", context.getPackageName()));
            shareHolder.title.setText(getString(getResources().getIdentifier(share.get(position), "string", context.getPackageName())));
            shareHolder.setPosition(position);
            // Passes on the listener set in initLayout, so a cell click reaches onItemClick with
            // this position.
            shareHolder.setOnRecyclerViewListener(onRecyclerViewListener);
        }
    }

    /**
     * Each callback dismisses the loading dialog and closes the panel. Only onComplete sets
     * RESULT_OK, and onNotFound closes without a toast.
     */
    private QBroadcastReceiver.IRequestListener mIRequestListener = new QBroadcastReceiver.IRequestListener() {
        @Override
        public void onComplete() {
            MediaShareActivity.this.dismissLoadingDialog();
            ToastUtil.show(MediaShareActivity.this, getString(R.string.copy_share_success));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onException() {
            MediaShareActivity.this.dismissLoadingDialog();
            ToastUtil.show(MediaShareActivity.this, getString(R.string.copy_share_failed));
            finish();
        }

        @Override
        public void onCancel() {
            MediaShareActivity.this.dismissLoadingDialog();
            ToastUtil.show(MediaShareActivity.this, getString(R.string.copy_share_failed));
            finish();
        }

        @Override
        public void onNotFound() {
            MediaShareActivity.this.dismissLoadingDialog();
            finish();
        }
    };


}
