/*
 * Shows the company list page with a notice row. Tapping that row opens the notice list through
 * JBInterceptor, and each time the page starts it calls unReadCount.
 */
package cn.lanlarex.company.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.company.R;

import com.lanlarex.jbInterceptor.JBInterceptor;

public class CompanyListActivity extends BaseActivity implements View.OnClickListener {
    ImageView mFeedNoticeNoRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.personal_company_title);
        mFeedNoticeNoRead = (ImageView) findViewById(R.id.feed_notice_no_read);
        findViewById(R.id.feed_notice_layout).setOnClickListener(this);
    }


    /**
     * Only the notice row is registered with this listener, so every click here goes to the
     * "noticeList" route under the interceptor schema.
     */
    @Override
    public void onClick(View v) {
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "noticeList");
    }

    @Override
    protected void onStart() {
        super.onStart();
        unReadCount();
    }

    private void unReadCount() {
    }
}
