/*
 * Shows the push notification settings screen, with a title and two switches for messages and
 * dynamics. onCreate looks up the views first and then fills them, so initViews must run before
 * initLayout.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.R;

public class PushEditActivity extends BaseActivity {

    TextView mHeadTitle;
    CompoundButton mPushMessageSwitch;
    CompoundButton mPushDynamics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_edit);
        initViews();
        initLayout();
    }

    public void initViews() {

        mHeadTitle = (TextView) findViewById(R.id.head_title);

        mPushMessageSwitch = (CompoundButton) findViewById(R.id.push_message_switch);
        mPushDynamics = (CompoundButton) findViewById(R.id.push_dynamics);
    }

    @Override
    public void initLayout() {

        mHeadTitle.setText(R.string.push_title);

        // Each switch reads its own key in the "USER_INFO" preferences. A key that has not been
        // saved yet shows as checked, because the default is true.
        mPushMessageSwitch.setChecked((boolean) SPUtils.get(this, "USER_INFO", "USER_INFO_PUSH_MESSAGE", true));
        mPushDynamics.setChecked((boolean) SPUtils.get(this, "USER_INFO", "USER_INFO_PUSH_DYNAMICS", true));

    }

}
