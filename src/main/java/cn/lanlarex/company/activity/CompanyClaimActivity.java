/*
 * Runs the two-step company-claim flow. The user first fills in a real-name identity step and then
 * a job step, each in a separate activity. onActivityResult copies each step's returned strings
 * into fields, marks that step done, and refreshes the step indicators. The main button always
 * moves to the first unfinished step. Once both steps are done it calls claimApply, which sends
 * the collected data with the current account id and the company id from the "id" extra, then
 * finishes with RESULT_OK on success.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.ToastUtil;

public class CompanyClaimActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout mCompanyClaimRealInfo;
    LinearLayout mCompanyClaimJobInfo;
    TextView mCompanyClaimStartInput;
    /**
     * The company to claim, read from the "id" extra; it defaults to 0 if that extra is missing.
     */
    private int mCompanyId;

    /**
     * Step flags are only ever set to true, in onActivityResult. They decide whether earlier
     * answers are sent back to the step screens and whether claimApply can run.
     */
    private boolean mStep1Ok = false;
    private boolean mStep2Ok = false;

    ImageView mCompanyClaimRealImg;
    TextView mCompanyClaimRealName;
    TextView mCompanyClaimRealTerm;


    ImageView mCompanyClaimJobImg;
    TextView mCompanyClaimJobName;
    TextView mCompanyClaimJobTerm;

    TextView mHeadTitle;

    //实名认证
    String userName;
    /**
     * Filled from the REQUEST_REAL result. identityLocal is only sent back to the step screen and
     * is not part of the claim request.
     */
    String identityCode;
    String mobile;
    String identityImage;
    String identityLocal;
    //职务认证
    String companyName;
    String department;
    String position;
    /**
     * cardImage goes into the claim request, while cardLocal is only sent back to the job screen.
     */
    String cardImage;
    String cardLocal;

    /**
     * Request codes that tell onActivityResult which step screen has replied.
     */
    private static final int REQUEST_REAL = 100;
    private static final int REQUEST_JOB = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_claim);
        mCompanyId=getIntent().getIntExtra("id",0);
        // Called after setContentView so that the findViewById lookups can find the views.
        initLayout();
    }

    /**
     * 初始化布局
     * */
    @Override
    public void initLayout() {
        super.initLayout();
        initHeadBar();
        mHeadTitle = (TextView) findViewById(R.id.head_title);

        mCompanyClaimRealInfo = (LinearLayout) findViewById(R.id.company_claim_real_info);
        mCompanyClaimJobInfo = (LinearLayout) findViewById(R.id.company_claim_job_info);
        mCompanyClaimStartInput = (TextView) findViewById(R.id.company_claim_start_input);

        mCompanyClaimRealImg = (ImageView) findViewById(R.id.company_claim_real_img);
        mCompanyClaimRealName = (TextView) findViewById(R.id.company_claim_real_name);
        mCompanyClaimRealTerm = (TextView) findViewById(R.id.company_claim_real_term);

        mCompanyClaimJobImg = (ImageView) findViewById(R.id.company_claim_job_img);
        mCompanyClaimJobName = (TextView) findViewById(R.id.company_claim_job_name);
        mCompanyClaimJobTerm = (TextView) findViewById(R.id.company_claim_job_term);

        mHeadTitle.setText(R.string.company_claim_title);

        findViewById(R.id.company_claim_real_info).setOnClickListener(this);
        findViewById(R.id.company_claim_job_info).setOnClickListener(this);
        findViewById(R.id.company_claim_start_input).setOnClickListener(this);
    }

    /**
     * 检测申请公司资料步骤
     * */
    private void checkStep() {
        // The selected state and text colour mark each step as done or pending. The button text
        // has three states: neither step done gives "start", both done gives "apply", and exactly
        // one done gives "continue".
        mCompanyClaimRealImg.setSelected(mStep1Ok);
        mCompanyClaimRealName.setTextColor(
                getResources().getColor(mStep1Ok ?
                        R.color.base_text_color_black : R.color.base_text_color_gray_light));
        mCompanyClaimRealTerm.setText(mStep1Ok ? R.string.company_completed : R.string.company_claim_real_info_hint);


        mCompanyClaimJobImg.setSelected(mStep2Ok);
        mCompanyClaimJobName.setTextColor(
                getResources().getColor(mStep2Ok ?
                        R.color.base_text_color_black : R.color.base_text_color_gray_light));
        mCompanyClaimJobTerm.setText(mStep2Ok ? R.string.company_completed : R.string.company_claim_job_info_hint);

        if (!mStep1Ok && !mStep2Ok) {
            mCompanyClaimStartInput.setText(R.string.company_claim_start_input);
        } else if (mStep1Ok && mStep2Ok) {
            mCompanyClaimStartInput.setText(R.string.company_claim_apply);
        } else {
            mCompanyClaimStartInput.setText(R.string.company_claim_continue_input);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.company_claim_real_info) {
            onRealClick();
        } else if (id == R.id.company_claim_job_info) {
            onJobClick();
        } else if (id == R.id.company_claim_start_input) {
            onClaimClick();
        }
    }


    public void onRealClick() {
        Intent intent = new Intent(this, CompanyClaimRealActivity.class);
        // The earlier answers are only passed in after a completed step, so the screen can
        // pre-fill them for editing; otherwise it opens empty.
        if (mStep1Ok) {
            intent.putExtra("userName", userName);
            intent.putExtra("identityCode", identityCode);
            intent.putExtra("mobile", mobile);
            intent.putExtra("identityImage", identityImage);
            intent.putExtra("identityLocal", identityLocal);
        }
        startActivityForResult(intent, REQUEST_REAL);
    }

    public void onJobClick() {
        Intent intent = new Intent(this, CompanyClaimJobActivity.class);
        if (mStep2Ok) {
            intent.putExtra("companyName", companyName);
            intent.putExtra("department", department);
            intent.putExtra("position", position);
            intent.putExtra("cardImage", cardImage);
            intent.putExtra("cardLocal", cardLocal);
        }
        startActivityForResult(intent, REQUEST_JOB);
    }

    public void onClaimClick() {
        // Moves to the first unfinished step. For example, with step 1 done and step 2 not, the
        // job screen opens; with both done, the claim is sent.
        if (!mStep1Ok) {
            onRealClick();
        } else if (!mStep2Ok) {
            onJobClick();
        } else {
            claimApply();
        }
    }

    private void claimApply() {
        // The claimant is the logged-in user, taken from UserVo.
        int accountId =UserVo.get(this).getId();


        // The arguments are positional and mix both steps: the identity fields first, then the
        // company id and the job fields, ending with the constants 3 and 0. Only the success
        // callback is overridden here.
        http(CompanyManager.getInstance()
                .claimApply(accountId,userName,identityCode,mobile,identityImage,
                        cardImage,mCompanyId,companyName,department,position,
                        3,0),Object.class,new INewHttpResponse<Object>(){

            @Override
            public void onResponse(Object response) {
                ToastUtil.show(CompanyClaimActivity.this,R.string.company_claim_success);
                setResult(RESULT_OK);
                finish();
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step or missing data leaves the step's fields and flag unchanged. Doing a
        // step again overwrites all five of its fields and updates the indicators.
        if (requestCode == REQUEST_REAL && resultCode == RESULT_OK && data != null) {
            userName = data.getStringExtra("userName");
            identityCode = data.getStringExtra("identityCode");
            mobile = data.getStringExtra("mobile");
            identityImage = data.getStringExtra("identityImage");
            identityLocal = data.getStringExtra("identityLocal");

            mStep1Ok = true;
            checkStep();
        } else if (requestCode == REQUEST_JOB && resultCode == RESULT_OK && data != null) {
            companyName = data.getStringExtra("companyName");
            department = data.getStringExtra("department");
            position = data.getStringExtra("position");
            cardImage = data.getStringExtra("cardImage");
            cardLocal = data.getStringExtra("cardLocal");

            mStep2Ok = true;
            checkStep();
        }
        // The base class sees the result only after this class has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
