package com.brarevio.loginpersonal.ui.personal.activity;

import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.loginpersonal.R;

/**
 * Edits the user's skill tags; the same screen as the interest tags with tag type 2.
 */
public class UserInfoSkillActivity extends UserInfoInterestActivity {

    @Override
    public int getValue() {
        return 2;
    }

    @Override
    protected String getTitleText() {
        return "Skills";
    }

    @Override
    public void showMaxUserTag() {
        // Skill wording of the too-many-tags prompt; the rest is the interest screen.
        ToastUtil.show(this, R.string.user_info_skill_text_3);
    }
}
