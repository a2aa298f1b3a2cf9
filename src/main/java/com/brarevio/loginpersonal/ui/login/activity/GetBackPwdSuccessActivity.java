/*
 * Confirms that the password reset has finished and offers a button that returns to the login
 * screen.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.loginpersonal.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class GetBackPwdSuccessActivity extends BaseActivity {

    private TextView login;
    private TextView head_title;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_pwd_success);
        initViews();
        setListener();
    }

    private void setListener() {
        login.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent();
                // CLEAR_TOP makes an existing login screen in the task come forward with the
                // activities above it removed, rather than a new one being stacked; the route is
                // the interceptor's schema followed by login.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                JBInterceptor.getInstance().nativeImp(GetBackPwdSuccessActivity.this, JBInterceptor.getInstance().getSchema()+"login", intent);
                finish();
            }
        });
    }

    private void initViews() {
        login = (TextView) findViewById(R.id.login);
        head_title = (TextView) findViewById(R.id.head_title);
    }

}
