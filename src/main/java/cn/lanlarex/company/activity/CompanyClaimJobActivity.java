/*
 * Edits the company name, department and position for a job claim, together with one card photo,
 * and hands them back to the launching screen. initLayout prefills the fields and the photo from
 * the launch extras. onImgSelected turns a chosen file into a rounded preview held in mImgBitmap.
 * checkAllOk gates submission on that bitmap, the inherited image path and the three fields.
 * uploadInfo returns the values under the keys initLayout reads, plus the uploaded url. mImgBitmap
 * is shared by the click handlers, the checks and onDestroy, which recycles it.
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

public class CompanyClaimJobActivity extends UploadImgActivity implements View.OnClickListener {

    /**
     * Launch values kept as received so exit() can tell whether the user edited the fields; each
     * is null when its extra is absent.
     */
    private String companyName;
    private String department;
    private String position;

    TextView mHeadTitle;
    TextView mHeadRight;
    LinearLayout mCompanyClaimJobInfo;
    EditText mCompanyClaimJobName;
    EditText mCompanyClaimJobDepartment;
    EditText mCompanyClaimJobPosition;
    ImageView mCompanyClaimJobClose;
    TextView mCompanyClaimJobUploadTv;
    LinearLayout mCompanyClaimJobSampleLl;
    UWImageView mCompanyClaimJobImg;

    /**
     * Rounded preview of the selected image, null until one decodes; onRealInfoClick uses it to
     * choose between the sample panel and the preview.
     */
    private Bitmap mImgBitmap;

    public static final int USER = 0x0200;
    /**
     * Request code handed to the gallery picker in onUploadTvClick.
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
        mCompanyClaimJobInfo = (LinearLayout) findViewById(R.id.company_claim_job_info);
        mCompanyClaimJobName = (EditText) findViewById(R.id.company_claim_job_name);
        mCompanyClaimJobDepartment = (EditText) findViewById(R.id.company_claim_job_department);
        mCompanyClaimJobPosition = (EditText) findViewById(R.id.company_claim_job_position);
        mCompanyClaimJobClose = (ImageView) findViewById(R.id.company_claim_job_close);
        mCompanyClaimJobUploadTv = (TextView) findViewById(R.id.company_claim_job_upload_tv);
        mCompanyClaimJobSampleLl = (LinearLayout) findViewById(R.id.company_claim_job_sample_ll);
        mCompanyClaimJobImg = (UWImageView) findViewById(R.id.company_claim_job_img);
        findViewById(R.id.company_claim_job_info).setOnClickListener(this);
        findViewById(R.id.company_claim_job_close).setOnClickListener(this);
        findViewById(R.id.company_claim_job_upload_tv).setOnClickListener(this);

        mHeadTitle.setText(R.string.company_info);
        mHeadRight.setText(R.string.save);
        mHeadRight.setTextColor(getResources().getColor(R.color.company_save));

        companyName = getIntent().getStringExtra("companyName");
        department = getIntent().getStringExtra("department");
        position = getIntent().getStringExtra("position");

        mCompanyClaimJobName.setText(companyName);
        mCompanyClaimJobDepartment.setText(department);
        mCompanyClaimJobPosition.setText(position);

        KeyBoardUtils.hideEnter(mCompanyClaimJobName);
        KeyBoardUtils.hideEnter(mCompanyClaimJobDepartment);
        KeyBoardUtils.hideEnter(mCompanyClaimJobPosition);

        // The same extra is stored as the image path and then rendered, so a photo picked earlier
        // reappears; with no extra, onImgSelected only hides the sample and reload views.
        setmImgPath(getIntent().getStringExtra("cardLocal"));
        onImgSelected(getIntent().getStringExtra("cardLocal"));
    }

    @Override
    protected boolean checkAllOk() {
        // Checks run in screen order and stop at the first failure, so only one toast shows; the
        // image check needs both a decoded bitmap and a non-empty path.
        if (mImgBitmap == null || TextUtils.isEmpty(getmImgPath())) {
            ToastUtil.show(this,R.string.company_claim_job_tip);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyClaimJobName.getText().toString().trim())) {
            ToastUtil.show(this,R.string.company_job_name_empty);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyClaimJobDepartment.getText().toString().trim())) {
            ToastUtil.show(this,R.string.company_department_empty);
            return false;
        }
        if (TextUtils.isEmpty(mCompanyClaimJobPosition.getText().toString().trim())) {
            ToastUtil.show(this,R.string.company_position_empty);
            return false;
        }
        return true;
    }

    @Override
    protected void uploadInfo(String url) {
        // Trimmed values go back under the keys initLayout reads, so feeding this result into the
        // next launch restores the form; cardImage carries the url passed in, cardLocal the local
        // file path.
        Intent intent = new Intent();
        intent.putExtra("companyName", mCompanyClaimJobName.getText().toString().trim());
        intent.putExtra("department", mCompanyClaimJobDepartment.getText().toString().trim());
        intent.putExtra("position", mCompanyClaimJobPosition.getText().toString().trim());
        intent.putExtra("cardImage", url);
        intent.putExtra("cardLocal", getmImgPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onImgSelected(String path) {
        // Both panels are hidden before the empty check, so even an empty path clears them.
        mCompanyClaimJobSampleLl.setVisibility(View.GONE);
        mCompanyReload.setVisibility(View.GONE);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // The thumbnail is bounded by 185 dp and by the screen width less 40 dp of margin; with a
        // 1080-pixel screen and a dip2px factor of 3, those bounds are 555 and 1080 − 120 = 960
        // pixels.
        Bitmap temp = BitmapUtil.extractThumbNail(path, DensityUtil.dip2px(this, 185), ScreenUtils.getScreenWidth() - DensityUtil.dip2px(this, 40), true);
        if (temp != null) {
            // mImgBitmap takes the rounding result even when it is null, and the view is only
            // shown and updated for a non-null result.
            mImgBitmap = BitmapUtil.createRoundConerImage(temp, DensityUtil.dip2px(this, 5));
            if (mImgBitmap != null) {
                mCompanyClaimJobImg.setVisibility(View.VISIBLE);
                mCompanyClaimJobImg.setImageBitmap(mImgBitmap);
            }
        }
    }

    @Override
    protected int getLoyoutRes() {
        return R.layout.activity_company_claim_job;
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
     * Returns true to report the back press as handled after closing an open sample panel; false
     * leaves it to the caller.
     */
    @Override
    protected boolean dealBack() {
        if (mCompanyClaimJobSampleLl.getVisibility() == View.VISIBLE) {
            mCompanyClaimJobSampleLl.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * The comparison uses trimmed text against the raw extras, so a missing extra (null) beside an
     * empty field counts as a change; any non-empty image path, even one restored at launch, also
     * marks the form changed before the inherited exit runs.
     */
    @Override
    protected void exit() {
        //是否修改
        boolean isSame = TextUtils.equals(companyName,mCompanyClaimJobName.getText().toString().trim())
                && TextUtils.equals(department,mCompanyClaimJobDepartment.getText().toString().trim())
                && TextUtils.equals(position, mCompanyClaimJobPosition.getText().toString().trim());

        if (!TextUtils.isEmpty(getmImgPath())) {
            isSame = false;
        }
        setChanged(!isSame);
        super.exit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.company_claim_job_info) {
            onRealInfoClick();
        } else if (id == R.id.company_claim_job_close) {
            onSampleCloseClick();
        } else if (id == R.id.company_claim_job_upload_tv) {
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
     * Without a preview, the sample panel opens and the keyboard closes so it does not cover the
     * panel; with one, the inherited preview is shown.
     */
    public void onRealInfoClick() {
        if (mImgBitmap == null) {
            mCompanyClaimJobSampleLl.setVisibility(View.VISIBLE);
            KeyBoardUtils.closeKeybord(mCompanyClaimJobName, this);
        } else {
            showPreView();
        }
    }

    public void onSampleCloseClick() {
        mCompanyClaimJobSampleLl.setVisibility(View.GONE);
    }

    public void onUploadTvClick() {
        SelectPhotoUtils.pickFromGallery(this, UPLOAD_CREATE_NEWS_IMAGE, false);
    }

}
