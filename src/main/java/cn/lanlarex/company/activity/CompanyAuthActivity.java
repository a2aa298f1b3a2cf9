/*
 * Drives a two-step company authentication screen: it shows whether the base-info step and the
 * more-info step are complete, opens the matching editor screen for each, and finally submits. The
 * company comes from the "CompanyVo" extra or is fetched by the "id" extra. initAuthStatus then
 * sets which controls are enabled and sets the two step flags, and checkStep paints them. Edited
 * companies come back through onActivityResult, which replaces mCompany and updates the flags.
 * Submitting runs save and then authApply, which starts only after the update responds, and
 * returns the updated company to the caller; back navigation goes through exit, which asks before
 * dropping unsaved edits.
 */
package cn.lanlarex.company.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.www.utils.ToastUtil;

import java.util.Map;

public class CompanyAuthActivity extends BaseActivity implements View.OnClickListener {
    TextView mHeadTitle;
    TextView mCompanyAuthBaseInfoStatus;
    ImageView mCompanyAuthBaseImg;
    TextView mCompanyAuthBaseName;
    LinearLayout mCompanyAuthBaseInfo;
    TextView mCompanyAuthMoreInfoStatus;
    ImageView mCompanyAuthMoreImg;
    TextView mCompanyAuthMoreName;
    LinearLayout mCompanyAuthMoreInfo;
    TextView mCompanyAuthStart;
    /**
     * Completion of the base-info and more-info steps; checkStep renders them and onAuthClick uses
     * them to pick the next action.
     */
    private boolean mStep1Ok = false;
    private boolean mStep2Ok = false;
    private CompanyVo mCompany;
    /**
     * Set when an editor screen returns a company and cleared after a successful apply; exit uses
     * it to decide whether to ask before leaving.
     */
    private boolean mChanged = false;
    /**
     * save sends the logo and the license image only when these are set, that is, when the last
     * return from the matching editor carried a non-empty value.
     */
    private boolean mLogoChanged = false;
    private boolean mLicenseImageChanged = false;
    /**
     * Computed only in initAuthStatus and passed to the base-info editor; when false, save also
     * sends flag and aliyunAccount.
     */
    private boolean mHasAliYun = false;

    private static final int REQUEST_BASE = 100;
    private static final int REQUEST_MORE = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_auth);
        initLayout();
        mCompany = getIntent().getParcelableExtra("CompanyVo");

        // Without a parcelled company the "id" extra is required, and -1, the default when it is
        // missing, throws. The status is then set up later from the fetched company, so mCompany
        // stays null until that response arrives.
        if(mCompany == null){
            final int id = getIntent().getIntExtra("id",-1);
            if(id == -1){
                throw  new NullPointerException();
            }
            getCompanyInfo(id);
            return;
        }

        initAuthStatus();

    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mCompanyAuthBaseInfo = (LinearLayout) findViewById(R.id.company_auth_base_info);
        mCompanyAuthMoreInfo = (LinearLayout) findViewById(R.id.company_auth_more_info);
        mCompanyAuthStart = (TextView) findViewById(R.id.company_auth_start);
        mCompanyAuthBaseImg = (ImageView) findViewById(R.id.company_auth_base_img);
        mCompanyAuthBaseName = (TextView) findViewById(R.id.company_auth_base_name);
        mCompanyAuthBaseInfoStatus = (TextView) findViewById(R.id.company_auth_base_info_status);
        mCompanyAuthMoreImg = (ImageView) findViewById(R.id.company_auth_more_img);
        mCompanyAuthMoreName = (TextView) findViewById(R.id.company_auth_more_name);
        mCompanyAuthMoreInfoStatus = (TextView) findViewById(R.id.company_auth_more_info_status);
        mHeadTitle.setText(R.string.company_auth_label);

        findViewById(R.id.company_auth_base_info).setOnClickListener(this);
        findViewById(R.id.company_auth_more_info).setOnClickListener(this);
        findViewById(R.id.company_auth_start).setOnClickListener(this);
    }

    private void initAuthStatus(){
        // True unless isShowAliYun() holds and the flag equals 2 at the same time.
        mHasAliYun = !(mCompany.isShowAliYun() && mCompany.getFlag() == 2);
        // For statuses 1 to 4 both steps count as complete; only the default branch reads the real
        // completion from the company.
        mStep1Ok = true;
        mStep2Ok = true;

        // Statuses 2 and 3 disable every control, 1 disables only the start button, and 4 and any
        // other value enable all three.
        switch (mCompany.getAuthenticateStatus()) {
            case 1:
                mCompanyAuthStart.setEnabled(false);
                mCompanyAuthBaseInfo.setEnabled(true);
                mCompanyAuthMoreInfo.setEnabled(true);
                break;
            case 4:
                mCompanyAuthStart.setEnabled(true);
                mCompanyAuthBaseInfo.setEnabled(true);
                mCompanyAuthMoreInfo.setEnabled(true);
                break;
            case 2:
                mCompanyAuthStart.setEnabled(false);
                mCompanyAuthBaseInfo.setEnabled(false);
                mCompanyAuthMoreInfo.setEnabled(false);
                break;
            case 3:
                mCompanyAuthStart.setEnabled(false);
                mCompanyAuthBaseInfo.setEnabled(false);
                mCompanyAuthMoreInfo.setEnabled(false);
                break;
            default:
                mCompanyAuthStart.setEnabled(true);
                mCompanyAuthBaseInfo.setEnabled(true);
                mCompanyAuthMoreInfo.setEnabled(true);
                // For example, a status of 0 with complete base info and incomplete more info
                // gives mStep1Ok true and mStep2Ok false, so checkStep labels the button with the
                // continue text.
                mStep1Ok = mCompany.isBaseInfoAllOk();
                mStep2Ok = mCompany.isMoreInfoAllOk();
        }

        checkStep();
    }

    private void getCompanyInfo(int companyId) {
        // An empty reply, or one without a company, is ignored and leaves the screen as it was.
        http(CompanyManager.getInstance().companyDetail(companyId), UserCompanyVo.class, new INewHttpResponse<UserCompanyVo>() {
            @Override
            public void onResponse(UserCompanyVo data) {
                if (data == null || data.getCompany() == null) {
                    return;
                }
                mCompany= data.getCompany();
                initAuthStatus();
            }
        });
    }


    /**
     * A completed step gets its icon selected, the light gray name color and the completed label.
     * The button text follows the same order as onAuthClick: start while step 1 is open, continue
     * while only step 2 is open, and the final text once both are done.
     */
    private void checkStep() {

        mCompanyAuthBaseImg.setSelected(mStep1Ok);
        mCompanyAuthBaseName.setTextColor(getResources().getColor(
                mStep1Ok ? R.color.base_text_color_gray_light : R.color.base_text_color_black));
        mCompanyAuthBaseInfoStatus.setText(mStep1Ok ? R.string.company_completed : R.string.company_uncompleted);

        mCompanyAuthMoreImg.setSelected(mStep2Ok);
        mCompanyAuthMoreName.setTextColor(getResources().getColor(mStep2Ok ? R.color.base_text_color_gray_light : R.color.base_text_color_black));
        mCompanyAuthMoreInfoStatus.setText(mStep2Ok ? R.string.company_completed : R.string.company_uncompleted);

        if(!mStep1Ok) {
            mCompanyAuthStart.setText(R.string.company_auth_start);
        }else if(!mStep2Ok) {
            mCompanyAuthStart.setText(R.string.company_auth_comtinue);
        }else {
            mCompanyAuthStart.setText(R.string.company_auth_gogogo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.company_auth_base_info) {
            onBaseClick();
        } else if (id == R.id.company_auth_more_info) {
            onMoreClick();
        } else if (id == R.id.company_auth_start) {
            onAuthClick();
        }
    }

    public void onBaseClick(){
        Intent intent = new Intent(this, CompanyBaseInfoActivity.class);
        // The edited company is read back in onActivityResult under the same "company" key.
        intent.putExtra("company", mCompany);
        intent.putExtra("hasAliYun", mHasAliYun);
        startActivityForResult(intent, REQUEST_BASE);
    }

    public void onMoreClick(){
        Intent intent = new Intent(this, CompanyAuthMoreActivity.class);
        intent.putExtra("company", mCompany);
        startActivityForResult(intent, REQUEST_MORE);
    }

    /**
     * Sends the user to the first incomplete step and submits only when both steps are complete.
     */
    public void onAuthClick(){
        if (!mStep1Ok) {
            onBaseClick();
        }else if (!mStep2Ok) {
           onMoreClick();
        } else {
            save();
        }
    }

    /**
     * Builds the update request from the current mCompany. The optional groups (flag with
     * aliyunAccount, logo, licenseImage) are added only under their flags, so images that were not
     * changed are left out of the request.
     */
    private void save() {

        Map<String, String> p = HttpParamsBuilder.defaultParams();
        p.put("id", String.valueOf(mCompany.getId()));
        p.put("name", mCompany.getName());
        p.put("type", mCompany.getType());
        p.put("typeIds", mCompany.getTypeIds());
        p.put("userName", mCompany.getUserName());
        p.put("phone", mCompany.getPhone());
        p.put("email", mCompany.getEmail());
        p.put("summary", mCompany.getSummary());

        if (!mHasAliYun) {
            p.put("flag", String.valueOf(mCompany.getFlag()));
            p.put("aliyunAccount", mCompany.getAliyunAccount());
        }

        if (mLogoChanged) {
            p.put("logo", mCompany.getLogo());
        }

        p.put("creditCode", mCompany.getCreditCode());
        p.put("legalPerson", mCompany.getLegalPerson());
        p.put("identityCode", mCompany.getIdentityCode());
        p.put("provinceCode", mCompany.getProvinceCode());
        p.put("provinceName", mCompany.getProvinceName());
        p.put("city", mCompany.getCity());
        p.put("cityName", mCompany.getCityName());
        p.put("address", mCompany.getAddress());

        if (mLicenseImageChanged) {
            p.put("licenseImage", mCompany.getLicenseImage());
        }

        // The authentication apply runs only from this response, so it always follows a completed
        // update.
        http(CompanyManager.getInstance().companyUpdate(p), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object data) {
                authApply();
            }
        });
    }

    private void authApply() {

        // Applies for the current user with the company id, flag and aliyunAccount. On response
        // the company is marked with status 1 and returned under "CompanyVo" with RESULT_OK before
        // the screen finishes.
        int userId = UserVo.get(this).getId();
        http(CompanyManager.getInstance().authenticationApply(userId, mCompany.getId(),
                        mCompany.getFlag(), mCompany.getAliyunAccount()), Object.class,
                new INewHttpResponse() {
                    @Override
                    public void onResponse(Object data) {
                        ToastUtil.show(CompanyAuthActivity.this, R.string.company_auth_upload);
                        // Cleared so that no unsaved-changes prompt can follow.
                        mChanged = false;
                        mCompany.setAuthenticateStatus(1);
                        Intent intent = new Intent();
                        intent.putExtra("CompanyVo", mCompany);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry data are handled; a cancelled editor or a missing "company"
        // extra leaves everything untouched.
        if(requestCode == REQUEST_BASE&&resultCode == RESULT_OK && data != null){
            CompanyVo model = data.getParcelableExtra("company");
            if(model == null) return;

            // The returned company replaces mCompany as a whole, but an empty logo in it means the
            // logo was not changed, so the previous logo is copied over. For example, an old logo
            // "a.png" and a returned "" give an mCompany holding "a.png" and mLogoChanged false,
            // so save omits "logo".
            mLogoChanged = !TextUtils.isEmpty(model.getLogo());
            if (mLogoChanged) {
                mCompany = model;
            } else {
                String logo = mCompany.getLogo();
                mCompany = model;
                mCompany.setLogo(logo);
            }
            mStep1Ok = true;
            mChanged = true;
            // Marks the step done and enables the start button even if the status had disabled it.
            mCompanyAuthStart.setEnabled(true);
            checkStep();
        }else if (requestCode == REQUEST_MORE&&resultCode == RESULT_OK && data != null){
            CompanyVo model = data.getParcelableExtra("company");
            if(model == null) return;

            // Applies the same rule as the base branch to the license image.
            mLicenseImageChanged = !TextUtils.isEmpty(model.getLicenseImage());
            if (mLicenseImageChanged) {
                mCompany = model;
            } else {
                String licenseImage = mCompany.getLicenseImage();
                mCompany = model;
                mCompany.setLicenseImage(licenseImage);
            }
            mStep2Ok = true;
            mChanged = true;
            mCompanyAuthStart.setEnabled(true);
            checkStep();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finishes at once when nothing was edited and otherwise asks first; only the confirm button
     * finishes, while cancel just closes the dialog.
     */
    protected void exit() {
        if (!mChanged) {
            finish();
            return ;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Routes the header back button through exit, like the hardware back key.
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default handling cannot skip the unsaved-changes check.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
