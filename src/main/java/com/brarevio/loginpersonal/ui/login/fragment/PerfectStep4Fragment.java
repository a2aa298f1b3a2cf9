/*
 * Skill page of the flow, built on the shared tag-picking page. Its showMaxUserTag hook shows a
 * skill message, and getResult and getValue both return 2.
 */
package com.brarevio.loginpersonal.ui.login.fragment;

import android.support.annotation.NonNull;

import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;

/**
 * 完善信息 第四页 技能Fragment
 */

public class PerfectStep4Fragment extends PerfectStepUserTagFragment {

    @Override
    public void showMaxUserTag() {
        ToastUtil.show(getParentActivity(), R.string.user_info_skill_text_3);

    }

    @Override
    public int getResult() {
        return 2;
    }


    @NonNull
    @Override
    public int getValue() {
        return 2;
    }
}
