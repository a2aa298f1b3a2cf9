/*
 * Shows and edits the summary of the company inside the UserCompanyVo passed in the intent. Only
 * an admin (isAdmin == 1) gets the save row and an editable field. Saving either hands the edited
 * CompanyVo straight back, when "from" names CompanyBaseInfoActivity, or first sends an update
 * request and returns the company once it succeeds.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.KeyBoardUtils;

import java.util.Map;

public class CompanyDescActivity extends BaseActivity implements View.OnClickListener {

    EditText mCompanyDesc;
    TextView mHeadTitle;
    TextView mHeadRight;
    TextView mCompanyDescNum;
    LinearLayout mHeadRightLayout;

    private CompanyVo companyVo;
    private UserCompanyVo userCompanyVo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_desc);

        // If the extra or its company is missing, onCreate returns before initLayout, so no views
        // are bound and no listeners are set.
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");

        if(userCompanyVo ==null){
            return;
        }
        companyVo = userCompanyVo.getCompany();
        if (companyVo == null) {
            return;
        }
        initLayout();

    }

    @Override
    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mCompanyDesc = (EditText) findViewById(R.id.company_desc);
        mCompanyDescNum = (TextView)findViewById(R.id.company_desc_num);
        mHeadRightLayout = (LinearLayout)findViewById(R.id.head_right_layout);

        findViewById(R.id.head_right_layout).setOnClickListener(this);
        findViewById(R.id.head_view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mHeadTitle.setText(R.string.company_desc_label);

        mHeadRight.setText(R.string.save);
        // Save starts grey; afterTextChanged recolors it once the text changes.
        mHeadRight.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));

        mHeadRightLayout.setVisibility(userCompanyVo.getIsAdmin()==1?View.VISIBLE:View.GONE);

        // The counter starts at the summary's length, or 0 when the summary is null.
        mCompanyDescNum.setText(getString(R.string.company_desc_edit_num,companyVo.getSummary() == null ? 0 : companyVo.getSummary().length()));
        KeyBoardUtils.hideEnter(mCompanyDesc,500);
        // The watcher is added before setText, so loading the summary already runs initRight and
        // sets the save state and counter.
        mCompanyDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initRight(s);
            }
        });

        mCompanyDesc.setText(companyVo.getSummary());
        mCompanyDesc.setEnabled(userCompanyVo.getIsAdmin()==1?true:false);
        // Puts the cursor after the loaded text.
        mCompanyDesc.setSelection(mCompanyDesc.getText().length());
        if(userCompanyVo.getIsAdmin()==1){
          KeyBoardUtils.openKeybord(mCompanyDesc,this);
        }


    }



    /**
     * Empty text disables the save row and greys its label; any text enables it with the save
     * color. The counter is refreshed on every change.
     */
    private void initRight(Editable s) {
        if (s.length() > 0) {
            findViewById(R.id.head_right_layout).setEnabled(true);
            mHeadRight.setEnabled(true);
            mHeadRight.setTextColor(getResources().getColor(R.color.company_save));
        } else {
            mHeadRight.setEnabled(false);
            findViewById(R.id.head_right_layout).setEnabled(false);
            mHeadRight.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
        }
        mCompanyDescNum.setText(getString(R.string.company_desc_edit_num,s.length()));
    }

    public void onCompleteClick() {
        if (companyVo == null) {
            finish();
            return;
        }
        // When opened from the base-info screen, no request is sent here; the trimmed summary goes
        // back in the result for the caller to handle.
        if (TextUtils.equals(CompanyBaseInfoActivity.class.getName(), getIntent().getStringExtra("from"))) {
            companyVo.setSummary(mCompanyDesc.getText().toString().trim());
            Intent intent = new Intent();
            intent.putExtra("CompanyVo", companyVo);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            final String company_desc = mCompanyDesc.getText().toString().trim();
            Map<String, String> params = HttpParamsBuilder.defaultParams();
            companyVo.setSummary(company_desc);
            params.put("summary", company_desc);
            params.put("id", String.valueOf(companyVo.getId()));

            http(CompanyManager.getInstance().companyUpdate(params), Object.class, new INewHttpResponse<Object>() {
                @Override
                public void onResponse(Object o) {
                    Intent intent = new Intent();
                    intent.putExtra("CompanyVo", companyVo);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public boolean onErrorr(UWError error) {
                    super.onErrorr(error);
                    // Error code -3 finishes with result code -3. checkError runs for every error,
                    // including -3.
                    if (error.getCode()==-3){
                        setResult(-3);
                        finish();
                    }
                    checkError(error);
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // The save row is the only view given this listener, so every click here is a save.
        onCompleteClick();
    }
}
