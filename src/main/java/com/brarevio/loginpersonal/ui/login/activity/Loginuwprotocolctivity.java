/*
 * Shows the registration agreement by loading HttpConstant.UW_BASE_URL followed by "regAgreement"
 * into a WebView with JavaScript enabled, under a header titled from register_protocol_text2.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;

import com.brarevio.loginpersonal.R;

public class Loginuwprotocolctivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginuwprotocolctivity);
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        webView = (WebView) findViewById(R.id.webview_login_protocol);
        // The path is appended with no separator, so UW_BASE_URL must end in one for the agreement
        // page to resolve.
        webView.loadUrl(HttpConstant.UW_BASE_URL+"regAgreement");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        mHeadTitle.setText(R.string.register_protocol_text2);
    }

    TextView mHeadTitle;
}
