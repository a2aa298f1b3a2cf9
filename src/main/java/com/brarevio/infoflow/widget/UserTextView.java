/*
 * A single-line name text view built on IconTextView with three badge slots, member, VIP and
 * official, each keyed by its own drawable resource. init registers all three slots with 0, and
 * each setter passes either the slot's drawable or 0 under the same key. InfoUserView sets all
 * three on every setUser.
 */
package com.brarevio.infoflow.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brarevio.infoflow.R;

/**
 * @className UserTextView
 * @classDescription 用户名称控件
 */

public class UserTextView extends IconTextView {

    private static final int MEMBER_RES = R.drawable.member_vip;

    private static final int VIP_RES = R.drawable.follow_header_isenter_group;

    private static final int OFFICIAL_RES = R.drawable.user_official;

    public UserTextView(Context context) {
        this(context, null);
    }

    public UserTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setMaxLines(1);

        addIcon(MEMBER_RES, 0);
        addIcon(VIP_RES, 0);
        addIcon(OFFICIAL_RES, 0);
    }

    public void setMember(boolean isMember) {
        addIcon(MEMBER_RES, isMember ? MEMBER_RES : 0);
    }

    public void setVip(boolean isVip) {
        addIcon(VIP_RES, isVip ? VIP_RES : 0);
    }

    public void setOffical(boolean isOffical) {
        addIcon(OFFICIAL_RES, isOffical ? OFFICIAL_RES : 0);
    }
}
