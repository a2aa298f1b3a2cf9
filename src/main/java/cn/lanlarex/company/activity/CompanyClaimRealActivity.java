/*
 * Edits a claimant's name, identity number and mobile, together with one identity photo, and
 * returns them to the caller. initLayout fills the fields and restores the photo from the launch
 * extras. Choosing an image runs onImgSelected, which builds a rounded preview in mImgBitmap.
 * Saving passes through checkAllOk before uploadInfo packs the result and finishes. mImgBitmap is
 * read by the click handler and the checks, and is recycled in onDestroy.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.BitmapUtil;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public class CompanyClaimRealActivity extends UploadImgActivity implements View.OnClickListener {

    /**
     * Original extra values, compared with the trimmed field text in exit() to detect edits; null
     * when the extra was not supplied.
     */
    private String userName;
    private String identityCode;
    private String mobile;

    TextView mHeadTitle;
    TextView mHeadRight;
    LinearLayout mCompanyClaimRealInfo;
    EditText mCompanyClaimRealName;
    EditText mCompanyClaimRealCartNum;
    EditText mCompanyClaimRealMobile;
    ImageView mCompanyClaimRealClose;
    TextView mCompanyClaimRealUploadTv;
    LinearLayout mCompanyClaimRealSampleLl;
    UWImageView mCompanyClaimRealImg;

    /**
     * Preview bitmap built by onImgSelected; null means no image has decoded yet, which makes the
     * info row show the sample panel instead of the preview.
     */
    private Bitmap mImgBitmap;

    public static final int USER = 0x0200;
    /**
     * Request code passed to the gallery picker from onUploadTvClick.
     */
    public static final int UPLOAD_CREATE_NEWS_IMAGE = 0x0218;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mCompanyClaimRealInfo = (LinearLayout) findViewById(R.id.company_claim_real_info);
        mCompanyClaimRealName = (EditText) findViewById(R.id.company_claim_real_name);
        mCompanyClaimRealCartNum = (EditText) findViewById(R.id.company_claim_real_cart_num);
        mCompanyClaimRealMobile = (EditText) findViewById(R.id.company_claim_real_mobile);
        mCompanyClaimRealClose = (ImageView) findViewById(R.id.company_claim_real_close);
        mCompanyClaimRealUploadTv = (TextView) findViewById(R.id.company_claim_real_upload_tv);
        mCompanyClaimRealSampleLl = (LinearLayout) findViewById(R.id.company_claim_real_sample_ll);
        mCompanyClaimRealImg = (UWImageView) findViewById(R.id.company_claim_real_img);
        findViewById(R.id.company_claim_real_info).setOnClickListener(this);
        findViewById(R.id.company_claim_real_close).setOnClickListener(this);
        findViewById(R.id.company_claim_real_upload_tv).setOnClickListener(this);

        mHeadTitle.setText(R.string.company_claim_real_title);
        mHeadRight.setText(R.string.save);
        mHeadRight.setTextColor(getResources().getColor(R.color.company_save));

        userName = getIntent().getStringExtra("userName");
        identityCode = getIntent().getStringExtra("identityCode");
        mobile = getIntent().getStringExtra("mobile");

        mCompanyClaimRealName.setText(userName);
        mCompanyClaimRealCartNum.setText(identityCode);
        mCompanyClaimRealMobile.setText(mobile);

        KeyBoardUtils.hideEnter(mCompanyClaimRealName);
        KeyBoardUtils.hideEnter(mCompanyClaimRealCartNum);
        KeyBoardUtils.hideEnter(mCompanyClaimRealMobile);

        // identityLocal is both stored as the image path and rendered, so reopening the screen
        // with a prior result shows the earlier photo; when it is missing, onImgSelected just
        // hides the panels and returns.
        setmImgPath(getIntent().getStringExtra("identityLocal"));
        onImgSelected(getIntent().getStringExtra("identityLocal"));
    }

    @Override
    protected boolean checkAllOk() {
        // Validation stops at the first problem so one toast names it; the photo comes first and
        // counts only when a bitmap decoded and a path is set.
        if (mImgBitmap == null || TextUtils.isEmpty(getmImgPath())) {
            ToastUtil.show(this,R.string.company_claim_real_tip);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyClaimRealName.getText().toString().trim())) {
            ToastUtil.show(this,R.string.apply_name_empty);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyClaimRealCartNum.getText().toString().trim())) {
            ToastUtil.show(this,R.string.company_claim_real_card_num_hint);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyClaimRealMobile.getText().toString().trim())) {
            ToastUtil.show(this,R.string.apply_mobile_empty);
            return false;
        }
        return true;
    }

    @Override
    protected void uploadInfo(String url) {
        // Result keys mirror the launch extras read in initLayout, letting the caller relaunch
        // with them; identityImage holds the given url and identityLocal the device path.
        Intent intent = new Intent();
        intent.putExtra("userName", mCompanyClaimRealName.getText().toString().trim());
        intent.putExtra("identityCode", mCompanyClaimRealCartNum.getText().toString().trim());
        intent.putExtra("mobile", mCompanyClaimRealMobile.getText().toString().trim());
        intent.putExtra("identityImage", url);
        intent.putExtra("identityLocal", getmImgPath());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onImgSelected(String path) {
        // The sample and reload views are hidden before the empty-path return, so an empty path
        // still closes them.
        mCompanyClaimRealSampleLl.setVisibility(View.GONE);
        mCompanyReload.setVisibility(View.GONE);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // With a 1080-pixel screen and a dip2px factor of 3, the bounds are 185 × 3 = 555 and 1080
        // − 40 × 3 = 960 pixels, and the corner radius is 15.
        Bitmap temp = BitmapUtil.extractThumbNail(path, DensityUtil.dip2px(this, 185), ScreenUtils.getScreenWidth() - DensityUtil.dip2px(this, 40), true);
        if (temp != null) {
            // A null rounding result still overwrites mImgBitmap, but the image view changes only
            // for a non-null one.
            mImgBitmap = BitmapUtil.createRoundConerImage(temp, DensityUtil.dip2px(this, 5));
            if (mImgBitmap != null) {
                mCompanyClaimRealImg.setVisibility(View.VISIBLE);
                mCompanyClaimRealImg.setImageBitmap(mImgBitmap);
            }
        }
    }

    @Override
    protected int getLoyoutRes() {
        return R.layout.activity_company_claim_real;
    }

    @Override
    protected int getPreViewRes() {
        return R.id.company_reload;
    }

    @Override
    protected int getSubmitRes() {
        return R.id.head_right_layout;
    }

    /**
     * True means the back press only closed the sample panel; false lets the caller go on with its
     * own handling.
     */
    @Override
    protected boolean dealBack() {
        if (mCompanyClaimRealSampleLl.getVisibility() == View.VISIBLE) {
            mCompanyClaimRealSampleLl.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * A null extra never equals trimmed field text, even empty text, so an absent extra reads as
     * an edit; a non-empty image path, including the one restored at launch, also forces the
     * changed flag before the inherited exit.
     */
    @Override
    protected void exit() {
        //是否修改
        boolean isSame = TextUtils.equals(userName,mCompanyClaimRealName.getText().toString().trim())
                && TextUtils.equals(identityCode,mCompanyClaimRealCartNum.getText().toString().trim())
                && TextUtils.equals(mobile, mCompanyClaimRealMobile.getText().toString().trim());

        if (!TextUtils.isEmpty(getmImgPath())) {
            isSame = false;
        }
        setChanged(!isSame);
        super.exit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.company_claim_real_info) {
            onRealInfoClick();
        } else if (id == R.id.company_claim_real_close) {
            onSampleCloseClick();
        } else if (id == R.id.company_claim_real_upload_tv) {
            onUploadTvClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImgBitmap != null) {
            mImgBitmap.recycle();
            mImgBitmap = null;
        }
    }

    /**
     * With no preview yet, the sample panel opens and the keyboard is closed from the name field;
     * otherwise the inherited preview is shown.
     */
    public void onRealInfoClick() {
        if (mImgBitmap == null) {
            mCompanyClaimRealSampleLl.setVisibility(View.VISIBLE);
            KeyBoardUtils.closeKeybord(mCompanyClaimRealName, this);
        } else {
            showPreView();
        }
    }

    public void onSampleCloseClick() {
        mCompanyClaimRealSampleLl.setVisibility(View.GONE);
    }

    public void onUploadTvClick() {
        SelectPhotoUtils.pickFromGallery(this, UPLOAD_CREATE_NEWS_IMAGE, false);
    }

}
