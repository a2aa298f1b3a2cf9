/*
 * Interest page of the flow, built on the shared tag-picking page. Its showMaxUserTag hook shows
 * an interest message, and getResult and getValue both return 1.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.support.annotation.NonNull;

import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;

/**
 * 完善信息 第三页 兴趣Fragment
 */

public class PerfectStep3Fragment extends PerfectStepUserTagFragment {
    @Override
    public void showMaxUserTag() {
        ToastUtil.show(getParentActivity(), R.string.user_info_interest_text_3 );
    }

    @Override
    public int getResult() {
        return 1;
    }


    @NonNull
    @Override
    public int getValue() {
        return 1;
    }
}
