/*
 * Builds the about page on a data-binding layout: the version label shows "V" plus the package's
 * versionName, and all four contact rows share this activity as their click listener. onClick
 * tells the rows apart by view id and reads each row's value from its text view through valueOf.
 * It then dials, opens a mail chooser, opens the site through JBInterceptor, or copies the value
 * to the clipboard.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.databinding.AboutLayoutBinding;
import com.lanlarex.jbInterceptor.JBInterceptor;

/**
 * About page: app version and the contact rows (phone dials, email writes, the site opens in the
 * web page, the WeChat account is copied). Each row's value is the text of its value view.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private AboutLayoutBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.about_layout);
        setHeadTitleStr("About");
        try {
            // Looks up the app's own package; if the lookup throws NameNotFoundException, the
            // label is left blank instead.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mBinding.aboutVerson.setText("V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            mBinding.aboutVerson.setText("");
        }
        mBinding.personalAboutPhone.setOnClickListener(this);
        mBinding.personalAboutEmail.setOnClickListener(this);
        mBinding.personalAboutUrl.setOnClickListener(this);
        mBinding.personalAboutWx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_about_phone) {
            // ACTION_DIAL only fills the number into the dialer; no call is placed until the user
            // confirms it.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + valueOf(R.id.about_phone_value))));
        } else if (id == R.id.personal_about_email) {
            // ACTION_SENDTO with a mailto URI matches only apps that handle email, and the chooser
            // with a null title lets the user pick an app each time.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + valueOf(R.id.about_email_value))), null));
        } else if (id == R.id.personal_about_url) {
            JBInterceptor.getInstance().interceptUri(this, "https://" + valueOf(R.id.about_url_value));
        } else if (id == R.id.personal_about_wx) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // "wx" is only the clip's label; the copied text is the value shown on the page.
            clipboard.setPrimaryClip(ClipData.newPlainText("wx", valueOf(R.id.about_wx_value)));
            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    private String valueOf(int viewId) {
        // Every id passed to this method must be a TextView in about_layout; its text is used
        // exactly as shown.
        return ((TextView) findViewById(viewId)).getText().toString();
    }
}
