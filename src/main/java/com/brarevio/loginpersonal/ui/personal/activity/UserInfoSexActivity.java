/*
 * Lets the user pick a sex in a radio group, which starts preselected from the "sex" int extra.
 * The header's save button sends the choice as a one-entry "sex" param to the edit request. On
 * success the screen sets RESULT_OK, starts a second request for the user record and finishes
 * without waiting. That second request's callback stores the returned user.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;

import java.util.HashMap;

/**
 * Picks the user's sex (1 male, 2 female; the "sex" extra preselects it) and saves it to the user
 * center; RESULT_OK tells the caller to reload the user.
 */
public class UserInfoSexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The only state save reads: its checked button id decides the value sent.
     */
    private RadioGroup mSexGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_sex_layout);
        ((TextView) findViewById(R.id.head_right)).setText(R.string.save);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        mSexGroup = (RadioGroup) findViewById(R.id.user_sex_group);
        // Any value other than 1 or 2, including the default 0 when the extra is absent, leaves
        // nothing checked, so save shows the prompt until a button is picked.
        int sex = getIntent().getIntExtra("sex", 0);
        if (sex == 1) {
            mSexGroup.check(R.id.user_sex_male);
        } else if (sex == 2) {
            mSexGroup.check(R.id.user_sex_female);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header's save area is registered here, but the check keeps any other view
        // sharing this listener from triggering a save.
        if (v.getId() != R.id.head_right_layout) {
            return;
        }
        int checked = mSexGroup.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for no selection, so nothing is sent until the user picks one.
        if (checked == -1) {
            ToastUtil.show(this, R.string.perfect_step1_prompt2);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Any checked id other than the male button is sent as "2".
        params.put("sex", checked == R.id.user_sex_male ? "1" : "2");
        http(UserManager.getInstance().ucenterEdit(params), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {
                // The result is set before finish so the caller gets RESULT_OK, while ucenter's
                // reply may only arrive after the caller has resumed.
                setResult(RESULT_OK);
                ucenter();
                finish();
            }
        });
    }

    /**
     * Stores the edited user locally; it may finish after this screen has closed.
     */
    private void ucenter() {
        // Its callback still runs UserManager's save with this activity as context, even when the
        // activity has already finished.
        http(UserManager.getInstance().ucenter(), UserVo.class, new INewHttpResponse<UserVo>() {
            @Override
            public void onResponse(UserVo response) {
                UserManager.getInstance().saveUserVo(response, UserInfoSexActivity.this);
            }
        });
    }
}
