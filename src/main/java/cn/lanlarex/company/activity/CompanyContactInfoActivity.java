/*
 * Edits the contact name, phone and email of a company. Values come from a CompanyVo extra when
 * one is present, otherwise from plain string extras. Three text watchers enable the save button
 * only while all three trimmed fields are non-empty. Saving requires the email to match a pattern.
 * Without a CompanyVo the values are returned at once; with one, the CompanyVo is updated in place
 * and sent to the server through companyUpdate, and it is returned only on success.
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
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CompanyContactInfoActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Start as empty strings, but initLayout may overwrite them with null from the CompanyVo or
     * from absent extras.
     */
    private String contactName = "";
    private String contactTel = "";
    private String contactEmail = "";

    TextView mHeadTitle;
    TextView mHeadRight;
    LinearLayout mHeadRightLayout;
    EditText mCompanyContactName;
    EditText mCompanyContactTel;
    EditText mCompanyContactEmail;
    /**
     * Non-null selects the server-update path on save; null selects the return-only path.
     */
    private CompanyVo companyVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_contact_info);

        // Must be read before initLayout, which chooses its prefill source from it.
        companyVo = getIntent().getParcelableExtra("CompanyVo");

        initLayout();
        // initLayout fills the fields before initHead disables save and before initListener
        // attaches the watchers, so save stays disabled until the first edit even when all three
        // fields arrive filled.
        initHead();
        initListener();

        KeyBoardUtils.openKeybord(mCompanyContactName, this);
    }

    @Override
    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mHeadRightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        mCompanyContactName = (EditText) findViewById(R.id.company_contact_name);
        mCompanyContactTel = (EditText) findViewById(R.id.company_contact_tel);
        mCompanyContactEmail = (EditText) findViewById(R.id.company_contact_email);

        findViewById(R.id.head_view_back).setOnClickListener(this);
        findViewById(R.id.head_right_layout).setOnClickListener(this);

        // CompanyVo values win over the name, tel and email extras; only non-empty values are
        // written, and the cursor is placed at the end of each.
        if(companyVo!=null){
            contactName = companyVo.getUserName();
            contactTel = companyVo.getPhone();
            contactEmail = companyVo.getEmail();
        }else {
            contactName = getIntent().getStringExtra("name");
            contactTel = getIntent().getStringExtra("tel");
            contactEmail = getIntent().getStringExtra("email");
        }

        if (!TextUtils.isEmpty(contactName)) {
            mCompanyContactName.setText(contactName);
            mCompanyContactName.setSelection(contactName.length());
        }
        if (!TextUtils.isEmpty(contactTel)) {
            mCompanyContactTel.setText(contactTel);
            mCompanyContactTel.setSelection(contactTel.length());
        }
        if (!TextUtils.isEmpty(contactEmail)) {
            mCompanyContactEmail.setText(contactEmail);
            mCompanyContactEmail.setSelection(contactEmail.length());
        }
    }

    private void initListener() {
        mCompanyContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher recomputes all three trimmed lengths, so the button state does not
                // depend on which field changed; for example name "A", tel "  " and email "x" give
                // a tel length of 0 and keep save disabled.
                int nameNum = s.toString().trim().length();
                int telNum = mCompanyContactTel.getText().toString().trim().length();
                int emailNum = mCompanyContactEmail.getText().toString().trim().length();
                if (nameNum > 0 && telNum > 0 && emailNum > 0) {
                    mHeadRight.setEnabled(true);
                    mHeadRightLayout.setClickable(true);
                } else {
                    mHeadRight.setEnabled(false);
                    mHeadRightLayout.setClickable(false);
                }
            }
        });

        mCompanyContactTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int telNum = s.toString().trim().length();
                int nameNum = mCompanyContactName.getText().toString().trim().length();
                int emailNum = mCompanyContactEmail.getText().toString().trim().length();
                if (telNum > 0 && nameNum > 0 && emailNum > 0) {
                    mHeadRight.setEnabled(true);
                    mHeadRightLayout.setClickable(true);
                } else {
                    mHeadRight.setEnabled(false);
                    mHeadRightLayout.setClickable(false);
                }
            }
        });

        mCompanyContactEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int emailNum = s.toString().trim().length();
                int nameNum = mCompanyContactName.getText().toString().trim().length();
                int telNum = mCompanyContactTel.getText().toString().trim().length();
                if (telNum > 0 && nameNum > 0 && emailNum > 0) {
                    mHeadRight.setEnabled(true);
                    mHeadRightLayout.setClickable(true);
                } else {
                    mHeadRight.setEnabled(false);
                    mHeadRightLayout.setClickable(false);
                }
            }
        });
    }

    /**
     * Save starts disabled and unclickable; only the watchers turn it on.
     */
    private void initHead() {
        mHeadTitle.setText(R.string.company_contact_info);
        mHeadRight.setText(R.string.save);
        mHeadRight.setEnabled(false);
        mHeadRightLayout.setClickable(false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_view_back) {
            finish();
        } else if (id == R.id.head_right_layout) {
            //保存
            contactName = mCompanyContactName.getText().toString().trim();
            contactTel = mCompanyContactTel.getText().toString().trim();
            contactEmail = mCompanyContactEmail.getText().toString().trim();

            // Fields cannot be empty here because save is enabled only when all three have
            // content, so the email pattern is the one remaining check.
            if(!emailFormat(contactEmail)){
                ToastUtil.show(this,getString(R.string.email_err));
                return;
            }

            //没有公司信息时直接返回结果，不调接口
            if(companyVo==null){
                // Result keys differ from the launch extras: contactName, contactTel and
                // contactEmail here, against name, tel and email on input.
                Intent intent = new Intent();
                intent.putExtra("contactName", contactName);
                intent.putExtra("contactTel", contactTel);
                intent.putExtra("contactEmail", contactEmail);
                setResult(RESULT_OK, intent);
                finish();
            }else {
                // companyVo is changed in memory before the request, so the values the user
                // entered are already in it whatever the server answers.
                companyVo.setUserName(contactName);
                companyVo.setPhone(contactTel);
                companyVo.setEmail(contactEmail);
                Map<String,String> params = HttpParamsBuilder.defaultParams();
                params.put("userName",contactName);
                params.put("phone",contactTel);
                params.put("email",contactEmail);
                // The record id is sent as a string with the three edited values, on top of the
                // default parameters.
                params.put("id",String.valueOf(companyVo.getId()));
                //更新
                companyUpdate(params);
            }
        }
    }

    private boolean emailFormat(String email) {
        String pattern1 = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(pattern1);
        Matcher mat = pattern.matcher(email);
        if (!mat.matches()) {
            return false;
        }
        return true;
    }

    public void companyUpdate(Map<String,String> params){
        http(CompanyManager.getInstance().companyUpdate(params), Object.class, new INewHttpResponse<Object>() {
            @Override
            public boolean onErrorr(UWError error) {
                super.onErrorr(error);
                // Code -3 sets result -3 and finishes, but checkError still runs afterwards;
                // returning true reports the error as handled.
                if(error.getCode()==-3){
                    setResult(-3);
                    finish();
                }
                checkError(error);
                return true;
            }

            @Override
            public void onResponse(Object bean) {
                Intent data = new Intent();
                // On success the result carries type 2562 and the updated companyVo, and a toast
                // confirms before the screen closes.
                data.putExtra("type", 2562);
                data.putExtra("CompanyVo", companyVo);
                setResult(RESULT_OK, data);
                ToastUtil.show(CompanyContactInfoActivity.this, R.string.shop_cart_edit);
                finish();
            }
        });
    }
}
