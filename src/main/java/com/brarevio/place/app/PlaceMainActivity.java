/*
 * Shows the place layout with one button, which opens the shared web view activity on the
 * lease-place list page.
 */
package com.brarevio.place.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.WebBaseActivity;

import com.brarevio.place.R;

public class PlaceMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_layout);
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlaceMainActivity.this, WebBaseActivity.class);
                // Only the part from "leasePlace/" onward is kept, here
                // 'leasePlace/getListPage?source=app&channel=3&version=1_1_0&lang=zh_CN'. This
                // means the version and language parameters are fixed in this string rather than
                // built by getUrlVersion.
                String url = "http://203.0.113.10:10083/leasePlace/getListPage?source=app&channel=3&version=1_1_0&lang=zh_CN";
                // The page is asked of the configured backend (HttpConstant, which honours the
                // "lanlarex.backend" setting), not of the fixed debug host above.
                url = HttpConstant.urlWithBase(url.substring(url.indexOf("leasePlace/")));
                // The address goes to WebBaseActivity under the "url" extra key.
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
}
