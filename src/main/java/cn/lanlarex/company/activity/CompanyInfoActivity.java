/*
 * Shows a company's profile to the user and lets admins edit it. The screen is filled from a
 * UserCompanyVo passed in the launching intent, with most rows shown only when the user is an
 * admin. Edits done in child screens come back through request code 2562; they are merged into the
 * held objects, passed up to the caller with setResult, and shown again by re-running initLayout.
 * Logo and background uploads run through myHandler in three steps: a picked file path, then an
 * upload, then a company update call. The path fields record which of the two images is in flight.
 */
package cn.lanlarex.company.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.req.UploadReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.company.CompanyConstant;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.io.File;
import java.util.Map;

/**
 * Receives every row tap through onClick. That method dispatches on the view id and starts child
 * screens with request code 2562, so onActivityResult can fold their changes back in.
 */
public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView mCompanyType;

    LinearLayout mCompanyAccountLayout;
    LinearLayout mCompanyPermissionLayout;
    LinearLayout mCompanyAuthLayout;
    LinearLayout mOrderListLayout;
    ImageView mCompanyImage1;
    ImageView mCompanyImage2;
    ImageView mCompanyImage5;
    ImageView mCompanyBg2;


    TextView mCompanyName;
    ImageView mCompanyPermissionImage;

    LinearLayout mCompanyContactLayout;
    LinearLayout mCompanyDescLayout;
    LinearLayout mCompanyAdminLayout;


    TextView mCompanyAdmin;
    TextView mCompanyMember;
    TextView mHeadTitle;
    TextView mCompanyContact;
    TextView mCompanyDesc;

    UWImageView mCompanyCoversImage;
    UWImageView mCompanyBgImage;

    ImageView mCompanyImage;
    ImageView mCompanyAccountImage;

    LinearLayout mCompanyMoreDetailLayout;
    TextView mCompanyAuthDesc;
    ImageView mCompanyAuthImage;
    TextView mCompanyAuth;
    TextView mCompanyAuthText;
    TextView mCompanyExit;

    /**
     * Only one of path and pathBg is meant to be set while an upload runs. The handler tells logo
     * from background by whether path is empty, so choosing a background clears path first.
     */
    private String path, pathBg;//上传的头像，背景大图
    private UserCompanyVo userCompanyVo;
    /**
     * Message codes for myHandler. UPLOAD_HEADER and UPLOAD_BACKGROUD_IMG carry a local file path
     * in msg.obj, and UPLOAD_SUCCESS carries a Bundle holding a "filename".
     */
    public static final int UPLOAD_SUCCESS = 526;
    public static final int UPLOAD_FILED = 527;
    public static final int CAMERA_SUCCESS = 532;
    public static final int PHOTO_SUCCESS = 533;
    public static final int UPLOAD_HEADER =534;
    public static final int UPLOAD_BACKGROUD_IMG =535;
    public static final int USER = 512;
    public static final int UPLOAD_CREATE_NEWS_IMAGE = 536;

    /**
     * A working copy of the company, taken from userCompanyVo in initLayout. It is replaced by
     * results from child screens and written back through userCompanyVo.setCompany.
     */
    private CompanyVo companyVo;
    private AlertDialog dialogApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_info_layout);
        // The screen depends on this extra. If it is absent, initLayout only sets the title, and
        // onClick ignores every tap.
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        initLayout();
    }

    /**
     * Called again after each child result and after losing admin rights. Each call looks up the
     * views again, re-registers the listeners and applies every text and visibility rule from the
     * current userCompanyVo state. Each field must be set on every run, because an earlier run may
     * have hidden it.
     */
    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mCompanyName = (TextView) findViewById(R.id.company_name);
        mCompanyType = (TextView) findViewById(R.id.company_type);
        mCompanyCoversImage = (UWImageView) findViewById(R.id.company_covers_image);
        mCompanyContact = (TextView) findViewById(R.id.company_contact);
        mCompanyDesc = (TextView) findViewById(R.id.company_desc);
        mCompanyMember = (TextView) findViewById(R.id.company_member);
        mCompanyMoreDetailLayout = (LinearLayout) findViewById(R.id.company_more_detail_layout);
        mCompanyAuth = (TextView) findViewById(R.id.company_auth);
        mCompanyAdminLayout = (LinearLayout) findViewById(R.id.company_admin_layout);
        mCompanyAuthDesc = (TextView) findViewById(R.id.company_auth_desc);
        mCompanyAuthImage = (ImageView) findViewById(R.id.company_auth_image);
        mCompanyExit = (TextView) findViewById(R.id.company_exit);
        mCompanyAuthLayout = (LinearLayout) findViewById(R.id.company_auth_layout);
        mCompanyContactLayout = (LinearLayout) findViewById(R.id.company_contact_layout);
        mOrderListLayout = (LinearLayout) findViewById(R.id.order_list_layout);
        mCompanyImage = (ImageView) findViewById(R.id.company_image);
        mCompanyImage1 = (ImageView) findViewById(R.id.company_image1);
        mCompanyImage2 = (ImageView) findViewById(R.id.company_image2);
        mCompanyImage5 = (ImageView) findViewById(R.id.company_image5);
        mCompanyDescLayout = (LinearLayout) findViewById(R.id.company_desc_layout);
        mCompanyAdmin = (TextView) findViewById(R.id.company_admin);
        mCompanyAuthText = (TextView) findViewById(R.id.company_auth_text);
        mCompanyBgImage = (UWImageView) findViewById(R.id.company_bg_image);
        mCompanyBg2 = (ImageView) findViewById(R.id.company_bg2);
        mCompanyAccountImage = (ImageView) findViewById(R.id.company_account_image);
        mCompanyAccountLayout = (LinearLayout) findViewById(R.id.company_account_layout);
        mCompanyPermissionImage = (ImageView) findViewById(R.id.company_permission_image);
        mCompanyPermissionLayout = (LinearLayout) findViewById(R.id.company_permission_layout);
        findViewById(R.id.company_exit).setOnClickListener(this);
        findViewById(R.id.company_name_layout).setOnClickListener(this);
        findViewById(R.id.company_type_layout).setOnClickListener(this);
        findViewById(R.id.company_covers_layout).setOnClickListener(this);
        findViewById(R.id.company_contact_layout).setOnClickListener(this);
        findViewById(R.id.company_desc_layout).setOnClickListener(this);
        findViewById(R.id.company_admin_layout).setOnClickListener(this);
        findViewById(R.id.company_member_layout).setOnClickListener(this);
        findViewById(R.id.company_auth_layout).setOnClickListener(this);
        findViewById(R.id.company_bg_layout).setOnClickListener(this);
        findViewById(R.id.company_account_layout).setOnClickListener(this);
        findViewById(R.id.company_permission_layout).setOnClickListener(this);
        findViewById(R.id.company_more_detail_layout).setOnClickListener(this);
        findViewById(R.id.order_list_layout).setOnClickListener(this);
        mHeadTitle.setText(R.string.company_info);
        // The two early returns leave the views bound and the title set, but no company data is
        // shown.
        if (userCompanyVo == null) return;
        companyVo = userCompanyVo.getCompany();
        if (companyVo == null) return;
        mCompanyName.setText(companyVo.getName());
        // An empty summary shows a hint, but only admins see that row. Everyone sees a summary
        // that has text.
        if (TextUtils.isEmpty(companyVo.getSummary())) {
            mCompanyDesc.setText(R.string.company_info_desc_hint);
            mCompanyDescLayout.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View
                    .GONE);
        } else {
            mCompanyDescLayout.setVisibility(View.VISIBLE);
            mCompanyDesc.setText(companyVo.getSummary());
        }
        // The logo and the background are both requested at 28 dp square, converted to pixels for
        // this device.
        UWImageProcessor.loadImage(this, mCompanyCoversImage, UWImageProcessor.uwReSize(companyVo.getLogo(),
                DensityUtil.dip2px(CompanyInfoActivity.this, 28), DensityUtil.dip2px(CompanyInfoActivity.this, 28)), 0,
                0, 2f, 2f, 2f, 2f);
        UWImageProcessor.loadImage(this, mCompanyBgImage, UWImageProcessor.uwReSize(companyVo.getBackgroundImage
                        (),
                DensityUtil.dip2px(CompanyInfoActivity.this, 28), DensityUtil.dip2px(CompanyInfoActivity.this, 28)), 0,
                0, 2f, 2f, 2f, 2f);
        mCompanyContact.setText(TextUtils.isEmpty(companyVo.getUserName()) ? getString(R.string.company_info_desc_hint) : companyVo.getUserName());
        mCompanyAdminLayout.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        //企业认证
        mCompanyAuthLayout.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        mCompanyContactLayout.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        // The "more detail" row appears only when the user can neither claim nor apply.
        mCompanyMoreDetailLayout.setVisibility(userCompanyVo.getCanClaim() == 0 && userCompanyVo.getCanApply() == 0 ?
                View.VISIBLE : View.GONE);
        // The edit marker beside the name matches the rule in onClick. Only an admin may rename,
        // and not while authenticate status is 3.
        mCompanyImage.setVisibility(userCompanyVo.getIsAdmin() == 1 && companyVo.getAuthenticateStatus() != 3
                ? View.VISIBLE : View.GONE);
        mCompanyImage1.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        mCompanyImage2.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        mCompanyBg2.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        mCompanyImage5.setVisibility(userCompanyVo.getCompany().getAuthenticateStatus() != 2 ?
                View.VISIBLE : View.GONE);
        mCompanyAccountLayout.setVisibility(userCompanyVo.getIsAdmin() == 1?View.VISIBLE : View.GONE);
        mCompanyPermissionLayout.setVisibility(userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        mOrderListLayout.setVisibility(userCompanyVo.getIsAdmin()==1?View.VISIBLE : View.GONE);
        // The admin count comes from the user-company record, while the member count comes from
        // the company itself.
        mCompanyAdmin.setText(getString(R.string.format_people_text, String.valueOf(userCompanyVo.getCompanyManagerCnt())));
        mCompanyMember.setText(getString(R.string.format_people_text, String.valueOf(companyVo.getUserCnt())));
        // The type is a comma-separated list. "A,B,C" splits into 3 parts and shows as
        // company_create_type formatted with "A" and 3. A single "A" is shown as is, and an empty
        // string splits into one empty part, which sets empty text.
        if (companyVo.getType() != null) {
            String[] strings = companyVo.getType().split(",");
            if (strings.length > 1)
                mCompanyType.setText(getString(R.string.company_create_type, strings[0], strings.length));
            else if (strings.length == 1)
                mCompanyType.setText(strings[0]);
        }
        // Status 0 has its own string. Any other status is mapped to a string resource through
        // CompanyConstant.getAuthStatus.
        mCompanyAuth.setText(userCompanyVo.getCompany().getAuthenticateStatus() == 0 ? getString(R.string
                .company_auth_not) : getString(CompanyConstant.getAuthStatus(companyVo.getAuthenticateStatus())));

        mCompanyAuthDesc.setVisibility(userCompanyVo.getCompany().getAuthenticateStatus() != 3 &&
                userCompanyVo.getIsAdmin() == 1 ? View.VISIBLE : View.GONE);
        mCompanyAuthText.setText(userCompanyVo.getCompany().getAuthenticateStatus() != 3 ? R.string.company_auth_label : R.string.company_auth_label2);
        //if can'tApply ,shows button
        mCompanyExit.setVisibility(userCompanyVo.getCanApply() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Every branch reads userCompanyVo, so a missing extra makes all rows inert.
        if (userCompanyVo == null) return;
        if (view.getId() == R.id.company_exit) {//退出企业
            showExitCompanyDialog();
        } else if (view.getId() == R.id.company_name_layout) {//企业名称
            if (userCompanyVo == null || companyVo == null) return;
            // The second null check is already covered by the guard above. The rename itself is
            // refused to non-admins and when status is 3.
            if (userCompanyVo.getIsAdmin() != 1 || companyVo.getAuthenticateStatus() == 3) return;
            Intent intent = new Intent(CompanyInfoActivity.this, CompanyNameActivity.class);
            intent.putExtra("CompanyVo", userCompanyVo.getCompany());
            startActivityForResult(intent, 2562);
        } else if (view.getId() == R.id.company_type_layout) {//企业类型
            if (userCompanyVo.getIsAdmin() != 1) return;
            Intent intent = new Intent(CompanyInfoActivity.this, CompanyTypeActivity.class);
            intent.putExtra("CompanyVo", userCompanyVo.getCompany());
            startActivityForResult(intent, 2562);
        } else if (view.getId() == R.id.company_covers_layout) {//企业logo
            if (userCompanyVo.getIsAdmin() != 1) return;
            // The logo pick passes no request code, while the background pick passes
            // UPLOAD_BACKGROUD_IMG. The image choice is told apart later by the handler message
            // code.
            SelectPhotoUtils.pickFromGallery(CompanyInfoActivity.this, getString
                            (R.string.company_logo_title),
                    ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        } else if (view.getId() == R.id.company_contact_layout) {//联系人信息
            if (userCompanyVo.getIsAdmin() != 1) return;
            Intent intent = new Intent(CompanyInfoActivity.this, CompanyContactInfoActivity.class);
            intent.putExtra("CompanyVo", userCompanyVo.getCompany());
            startActivityForResult(intent, 2562);
        } else if (view.getId() == R.id.company_desc_layout) {//企业简介
            Intent intent = new Intent(CompanyInfoActivity.this, CompanyDescActivity.class);
            intent.putExtra("UserCompanyVo", userCompanyVo);
            startActivityForResult(intent, 2562);
        } else if (view.getId() == R.id.company_more_detail_layout) {//查看更多
            JBInterceptor.getInstance().interceptUri(CompanyInfoActivity.this, HttpConstant.urlWithBase
                    (HttpConstant.COMPANY_PORTRAIT) + companyVo.getId());
        } else if (view.getId() == R.id.company_admin_layout) {//管理员
            Intent intent = new Intent(CompanyInfoActivity.this, CompanySetManagerActivity.class);
            intent.putExtra("UserCompanyVo", userCompanyVo);
            startActivityForResult(intent, 2562);
        } else if (view.getId() == R.id.company_member_layout) {//企业成员
            // When the company has no members, this tap does nothing. Admins get the managing
            // member list, and everyone else gets the read-only list.
            if (companyVo.getUserCnt() == 0) return;
            if (userCompanyVo.getIsAdmin() == 1) {
                Intent intent = new Intent(CompanyInfoActivity.this, CompanyMemberListActivity.class);
                intent.putExtra("UserCompanyVo", userCompanyVo);
                startActivityForResult(intent, 2562);
            } else {
                Intent intent = new Intent(CompanyInfoActivity.this, CompanySingleMemberListActivity.class);
                intent.putExtra("UserCompanyVo", userCompanyVo);
                startActivityForResult(intent, 2562);
            }
        } else if (view.getId() == R.id.company_auth_layout) {//企业认证
            // Status 3 opens a view-only info screen with no result expected. Status 2 does
            // nothing. Any other status opens the auth form, whose result returns through 2562.
            if (userCompanyVo.getCompany().getAuthenticateStatus() == 3) {
                Intent intent = new Intent(CompanyInfoActivity.this, CompanyAuthInfoActivity.class);
                intent.putExtra("CompanyVo", companyVo);
                startActivity(intent);
            } else if (userCompanyVo.getCompany().getAuthenticateStatus() != 2) {
                Intent intent = new Intent(CompanyInfoActivity.this, CompanyAuthActivity.class);
                intent.putExtra("CompanyVo", companyVo);
                startActivityForResult(intent, 2562);
            }
        } else if (view.getId() == R.id.company_bg_layout) {//设置背景
            if (userCompanyVo.getIsAdmin() != 1) return;
            SelectPhotoUtils.pickFromGallery(CompanyInfoActivity.this,
                    getString(R.string.company_bg_title), UPLOAD_BACKGROUD_IMG,
                    ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
        }else if (view.getId() == R.id.company_account_layout){//企业账户
            JBInterceptor.getInstance().interceptUri(CompanyInfoActivity.this, HttpConstant.urlWithBase
                    (HttpConstant.COMPANY_ACCOUNT) + companyVo.getId());
        } else if (view.getId() == R.id.company_permission_layout) {//企业权益
            Intent intent = new Intent(CompanyInfoActivity .this, CompanyPermissionActivity.class);
            intent.putExtra("UserCompanyVo", userCompanyVo);
            startActivity(intent);
        } else if (view.getId() == R.id.order_list_layout){//订单列表
            // This intent only carries the companyId extra. The target is resolved by
            // JBInterceptor from its schema prefix plus "DeskLongOrderList".
            Intent intent = new Intent();
            intent.putExtra("companyId",userCompanyVo.getCompany().getId());
            JBInterceptor.getInstance().nativeImp(CompanyInfoActivity.this, JBInterceptor.getInstance().getSchema
                    () + "DeskLongOrderList",intent);
        }
    }

    /**
     * On success the activity closes with result type 2561. That tells the caller the user left
     * the company, unlike type 2562, which means edited data.
     */
    private void quitCompany() {
        http(CompanyManager.getInstance().quitCompany(userCompanyVo.getCompany().getId()), Object.class, new
                INewHttpResponse<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        ToastUtil.show(CompanyInfoActivity.this, R.string.company_exit_toast);
                        Intent intent1 = new Intent();
                        intent1.putExtra("type", 2561);
                        setResult(RESULT_OK, intent1);
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this, myHandler);
        if (requestCode == 2562 && resultCode == RESULT_OK) {
            // The child may return a CompanyVo, a UserCompanyVo, a "size", or any mix of these.
            // Only non-null objects replace the held ones. A missing size defaults to the current
            // count, so the count stays unchanged.
            CompanyVo companyVoRes = data.getParcelableExtra("CompanyVo");
            if (companyVoRes != null) companyVo = companyVoRes;
            UserCompanyVo userCompanyVoRes = data.getParcelableExtra("UserCompanyVo");
            if (userCompanyVoRes != null) userCompanyVo = userCompanyVoRes;
            int size = data.getIntExtra("size", companyVo.getUserCnt());
            companyVo.setUserCnt(size);
            // The result is set here but the activity stays open. The caller gets the latest
            // company when this screen later finishes.
            Intent intent = new Intent();
            intent.putExtra("type", 2562);
            intent.putExtra("CompanyVo", companyVo);
            setResult(RESULT_OK, intent);
            // setCompany comes before initLayout, because initLayout reads the company back from
            // userCompanyVo.
            userCompanyVo.setCompany(companyVo);
            initLayout();
        }

    }

    /**
     * A two-step upload. The first request gets a string response, which is passed with the file
     * to UploadReq.upload; the outcome should then reach myHandler. A failure in the first step
     * posts UPLOAD_FILED so the same handler shows the failure toast.
     */
    private void upload(final String path) {
        http(UploadReq.getInstance().upload(),String.class, new INewHttpResponse<String>() {

            @Override
            public void onResponse(String response) {
                UploadReq.getInstance().upload(new File(path), response, myHandler);
            }

            @Override
            public boolean onErrorr(UWError e) {
                Message message = new Message();
                message.what = UPLOAD_FILED;
                myHandler.sendMessage(message);
                return true;
            }
        });

    }

    /**
     * This handler is created on the thread that builds the activity. Messages from the upload and
     * the photo picker are handled there, so views can be touched directly.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    Bundle data = (Bundle) msg.obj;
                    String filename = data.getString("filename");
                    // Works out which image was uploaded. After a background pick path is null, so
                    // flag is true and pathBg is used. After a logo pick path is set, so flag is
                    // false.
                    companyUpdate(filename, TextUtils.isEmpty(path));
                    break;
                case UPLOAD_FILED:
                    ToastUtil.show(CompanyInfoActivity.this, R.string.upload_image_failed);
                    break;
                case UPLOAD_HEADER:
                    // A logo pick leaves any old pathBg untouched. The empty-path test still picks
                    // the logo, because path is now set.
                    path = (String) msg.obj;
                    upload(path);
                    break;
                case UPLOAD_BACKGROUD_IMG:
                    path = null;
                    pathBg = (String) msg.obj;
                    upload(pathBg);
                    break;
            }
        }

        // Points the company at the uploaded file. The full URL, imgUrl plus filename, goes into
        // companyVo for the caller, while the server request carries only the bare filename with
        // the company id.
        private void companyUpdate(String filename, final boolean flag) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // Drops Fresco's cached copy of the local file first, so that loading the same file
            // URI after success shows the new picture and not an older cached one.
            imagePipeline.evictFromMemoryCache(Uri.parse("file:///" + (flag ? pathBg : path)));
            imagePipeline.evictFromDiskCache(Uri.parse("file:///" + (flag ? pathBg : path)));
            if (flag) {
                companyVo.setBackgroundImage(HttpConstant.imgUrl + filename);
            } else {
                companyVo.setLogo(HttpConstant.imgUrl + filename);
            }
            Map<String, String> params = HttpParamsBuilder.defaultParams();
            if (flag) {
                params.put("backgroundImage", filename);
            } else {
                params.put("logo", filename);
            }
            params.put("id", String.valueOf(companyVo.getId()));
            http(CompanyManager.getInstance().companyUpdate(params), Object.class, new INewHttpResponse<Object>() {
                @Override
                public void onResponse(Object response) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("type", 2562);
                    intent1.putExtra("CompanyVo", companyVo);
                    setResult(RESULT_OK, intent1);
                    ToastUtil.show(CompanyInfoActivity.this, R.string.upload_image_success);
                    UWImageProcessor.loadImage(CompanyInfoActivity.this, flag ? mCompanyBgImage :
                            mCompanyCoversImage, "file:///" + (flag ? pathBg : path));
                    pathBg = null;
                    path = null;
                }

                @Override
                public boolean onErrorr(UWError e) {
                    super.onErrorr(e);
                    // Code -3 makes the user an ordinary member on this screen. Other errors are
                    // left to the default handling in super.
                    if (e.getCode() == -3) {
                        //非管理员
                        toNormalMember();
                    }
                    return true;
                }
            });
        }
    };

    /**
     * 切换为普通成员
     */
    private void toNormalMember() {
        // Resetting isAdmin to 0 and re-running initLayout hides every admin-only row and marker.
        if (userCompanyVo == null) return;
        userCompanyVo.setIsAdmin(0);
        initLayout();
    }

    /**
     * 退出企业
     */
    private void showExitCompanyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.company_exit_title))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        quitCompany();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both cancel paths, the button and the back or outside tap, enable the
                        // exit text again. Only confirm goes on to the quit request.
                        mCompanyExit.setEnabled(true);
                        dialog.dismiss();
                    }
                });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mCompanyExit.setEnabled(true);
            }
        });
        builder.create().show();

    }

    /**
     * Builds a reject dialog that cannot be cancelled, so it closes only through the close icon or
     * the "again" button. refuseReason fills the format argument when it is present. "again" opens
     * the auth form for the given id without expecting a result.
     */
    private void showApplyDialog(String refuseReason, final int id) {

        View dialogView = View.inflate(this, R.layout.activity_company_apply_reject, null);
        dialogApply = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogApply.setCancelable(false);

        TextView reason = (TextView) dialogView.findViewById(R.id.reason);
        if (refuseReason == null) {
            reason.setText(getString(R.string.company_reject_reason));
        } else {
            reason.setText(getString(R.string.company_reject_reason, refuseReason));
        }
        ImageView close = (ImageView) dialogView.findViewById(R.id.close);
        TextView again = (TextView) dialogView.findViewById(R.id.again);

        close.setOnClickListener(applyDialog);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyInfoActivity.this, CompanyAuthActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                dialogApply.dismiss();
            }
        });
        dialogApply.show();

    }

    /**
     * Shared close listener. It dismisses whatever dialog showApplyDialog last stored in
     * dialogApply, so it relies on that method having run first.
     */
    View.OnClickListener applyDialog = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogApply.dismiss();
        }
    };
}
