/*
 * Second step of password recovery. It takes a new password and sends it together with the phone
 * number received in the mobile extra. On success it opens GetBackPwdSuccessActivity, clears
 * stored user data through UserManager, and finishes, so Back does not return to this screen.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.utils.KeyBoardUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;

/**
 * 重置密码下一步
 */
public class GetBackPwdNextActivity extends BaseActivity implements View.OnClickListener {

    EditText et_new_pwd;
    Button pwd_clear;
    private String from;
    private String mobile;
    private String password;

    /**
     * These ids are wired to this activity by setListener; adding an id here also needs a matching
     * branch in onClick.
     */
    int[] ids = {R.id.iv_close, R.id.tv_sure};

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_pwd_next);
        initViews();
        initWindow(false);
        setListener();
        initLayout();
        // The extras are read after setListener and initLayout, which do not use them; mobile is
        // needed only once resetPwdSure runs.
        from = getIntent().getStringExtra("from");
        mobile = getIntent().getStringExtra("mobile");
        KeyBoardUtils.hideEnter(et_new_pwd);
    }

    private void setListener() {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initViews() {
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        pwd_clear = (Button) findViewById(R.id.pwd_clear);
    }

    @Override public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_close) {
            finish();
            return;
        }
        if (vId == R.id.tv_sure) {
            resetPwdSure();
            return;
        }
    }

    @Override public void initLayout() {
        super.initLayout();
        KeyBoardUtils.bindEtAndClear(et_new_pwd, pwd_clear);
    }

    public void resetPwdSure() {
        password = et_new_pwd.getText().toString();
        // The password is sent exactly as typed, with no trimming or local checks.
        http(Auth2Manager.getInstance().getBackPwdSet(mobile, password, this), Object.class, new INewHttpResponse() {
            @Override public void onResponse(Object data) {
                Intent intent = new Intent(GetBackPwdNextActivity.this, GetBackPwdSuccessActivity.class);
                startActivity(intent);
                UserManager.getInstance().clearAll(GetBackPwdNextActivity.this);
                finish();
            }
        });
    }
}
