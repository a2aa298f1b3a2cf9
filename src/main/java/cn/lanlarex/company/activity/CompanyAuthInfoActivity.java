/*
 * Shows a company's authentication details read-only: credit code, legal person, identity code,
 * province and city, address and the authentication period. The company comes from the "CompanyVo"
 * extra. When that is absent it is fetched by the "id" extra, which defaults to 0, and initLayout
 * runs again to fill the fields.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;

public class CompanyAuthInfoActivity extends BaseActivity {

    TextView mHeadTitle;
    TextView mCompanyAuthDate;
    TextView mCompanyAuthCreditCode;
    TextView mCompanyAuthLegalPerson;
    TextView mCompanyAuthLegalPersonNumber;
    TextView mCompanyAuthLocation;
    TextView mCompanyAuthAddress;
    private CompanyVo companyVo;
    private int companyId;
    private UserCompanyVo userCompanyVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_auth_info_layout);
        // Extras are read before initLayout because initLayout fills the fields from companyVo.
        companyVo = getIntent().getParcelableExtra("CompanyVo");
        companyId = getIntent().getIntExtra("id", 0);
        initLayout();
        // Set after initLayout, since the title view is bound there.
        mHeadTitle.setText(R.string.company_auth_info);
        if (companyVo == null ){
            getCompanyInfo();

        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mCompanyAuthDate = (TextView) findViewById(R.id.company_auth_date);
        mCompanyAuthCreditCode = (TextView) findViewById(R.id.company_auth_credit_code);
        mCompanyAuthLegalPerson = (TextView) findViewById(R.id.company_auth_legal_person);
        mCompanyAuthLegalPersonNumber = (TextView) findViewById(R.id.company_auth_legal_person_number);
        mCompanyAuthLocation = (TextView) findViewById(R.id.company_auth_location);
        mCompanyAuthAddress = (TextView) findViewById(R.id.company_auth_address);
        // Without a company only the views are bound; once data arrives the fetch calls initLayout
        // again, which binds the views and fills them.
        if (companyVo == null){
            return;
        }
        // The credit code and the identity code are shown through CompanyUtils.getPswMobile rather
        // than as stored.
        mCompanyAuthCreditCode.setText(CompanyUtils.getPswMobile(companyVo.getCreditCode()));
        mCompanyAuthAddress.setText(companyVo.getAddress());
        mCompanyAuthLegalPerson.setText(companyVo.getLegalPerson());
        mCompanyAuthLegalPersonNumber.setText(CompanyUtils.getPswMobile(companyVo.getIdentityCode()));
        // Location reads as the province name and city name joined by one space.
        mCompanyAuthLocation.setText(TextUtils.concat(companyVo.getProvinceName(), " ", companyVo.getCityName()));
        // The period is the start and end times, each converted by CompanyUtils.stringToDate,
        // joined by a hyphen.
        mCompanyAuthDate.setText(TextUtils.concat(CompanyUtils.stringToDate(companyVo.getAuthenticateStartTime()), "-",
                CompanyUtils.stringToDate(companyVo.getAuthenticateEndTime())));
    }

    private void getCompanyInfo() {
        http(CompanyManager.getInstance().companyDetail(companyId), UserCompanyVo.class, new INewHttpResponse<UserCompanyVo>() {
            @Override
            public void onResponse(UserCompanyVo data) {
                // Replies without a company are ignored, so the fields stay empty.
                if (data == null || data.getCompany() == null) {
                    return;
                }
                userCompanyVo = data;
                companyVo = userCompanyVo.getCompany();
                initLayout();
            }
        });
    }

}
