/*
 * Shows one feed author as an avatar, a name with badges, a company line and a workstage line, all
 * inflated from a layout into this RelativeLayout. Each constructor runs init, which inflates the
 * layout, reads the head image size attribute and then looks up the four children, so those fields
 * are set before any setter runs. Callers then pass a UserVo and a company string to setUser,
 * which spreads the user's fields across the children. setOnClickListener sends one listener to
 * every child.
 */
package com.brarevio.infoflow.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.infoflow.R;

import java.util.ArrayList;

/**
 * @className InfoUserView
 * @classDescription 信息流用户信息控件
 */

public class InfoUserView extends RelativeLayout {

    private Context mContext;

    /**
     * Pixel edge of the avatar request, passed as both width and height to uwReSize; it keeps its
     * default 0 when the layout omits head_image_size.
     */
    private int mHeadImageSize;

    private UWImageView mIvUserPhoto;

    private UserTextView mTvUserName;

    private TextView mTvUserCompany;

    private TextView mTvUserWorkstage;

    public InfoUserView(Context context) {
        super(context);

        init(context, null);
    }

    public InfoUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public InfoUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * The listener goes to each child, not to the layout itself, because super is not called, so
     * taps on empty space between children are not reported.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        mIvUserPhoto.setOnClickListener(l);
        mTvUserName.setOnClickListener(l);
        mTvUserCompany.setOnClickListener(l);
        mTvUserWorkstage.setOnClickListener(l);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;

        inflate(mContext, R.layout.view_info_user, this);

        TypedArray ta = getResources().obtainAttributes(attrs, R.styleable.InfoUserView);
        int n = ta.getIndexCount();
        // getIndexCount and getIndex visit only the attributes actually present in the XML.
        for(int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.InfoUserView_head_image_size) {
                mHeadImageSize = DensityUtil.dip2px(mContext, ta.getDimension(attr, 40));
            }
        }
        ta.recycle();

        // Must run after inflate, because findViewById only finds the children once the layout has
        // been added to this view.
        initChildren();
    }

    private void initChildren() {

        mIvUserPhoto = (UWImageView) findViewById(R.id.iv_info_user_photo);
        mTvUserName = (UserTextView) findViewById(R.id.tv_info_user_name);
        mTvUserCompany = (TextView) findViewById(R.id.tv_info_user_company);
        mTvUserWorkstage = (TextView) findViewById(R.id.tv_info_user_workstage);
    }

    /**
     * user must be non-null, since its getters are called directly; the four setters are
     * independent of each other.
     */
    public void setUser(UserVo user, String company) {
        setUserHeadImage(user.getHeadImageUrl());
        setUserName(user);
        setUserCompany(user.getCorpDuties(), company);
        setUserWorkstage(user.getWorkstageNames());
    }

    private void setUserHeadImage(String url) {
        UWImageProcessor.loadImage(mContext, mIvUserPhoto,
                UWImageProcessor.uwReSize(url, mHeadImageSize, mHeadImageSize),
                R.drawable.user_info_default, R.drawable.user_info_default, 0);

    }

    private void setUserName(UserVo user) {
        SpannableString content = new SpannableString(TextUtil.getUserName(user));
        mTvUserName.setText(content);

        mTvUserName.setMember(user.isMember());
        // VIP needs enterType 3 and a type other than 3, while official needs type 3, so this
        // method never sets both. For example, enterType 3 with type 3 shows only the official
        // badge.
        mTvUserName.setVip(user.getEnterType() == 3 && user.getType() != 3);
        mTvUserName.setOffical(user.getType() == 3);
    }

    /**
     * A non-empty company wins over the duties. For example, company "" with duties ["Manager",
     * "Staff"] shows "Manager", and both empty hides the line as GONE so it takes no space.
     */
    private void setUserCompany(ArrayList<String> duties, String company) {
        if(!TextUtils.isEmpty(company)) {
            mTvUserCompany.setVisibility(View.VISIBLE);
            mTvUserCompany.setText(company);
        } else if (duties != null && !duties.isEmpty()) {
            mTvUserCompany.setVisibility(View.VISIBLE);
            mTvUserCompany.setText(duties.get(0));
        } else {
            mTvUserCompany.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the first workstage name; a null or empty list hides the line.
     */
    private void setUserWorkstage(ArrayList<String> workstages) {
        if(mTvUserWorkstage == null) {
            return;
        }

        if (workstages != null && !workstages.isEmpty()) {
            mTvUserWorkstage.setVisibility(View.VISIBLE);
            mTvUserWorkstage.setText(workstages.get(0));
        } else {
            mTvUserWorkstage.setVisibility(View.GONE);
        }
    }

    /**
     * Sets visibility without looking at the data, and a later setUser resets it from the
     * workstage list.
     */
    public void setWorkstageVisiablity(boolean isVisiable) {
        mTvUserWorkstage.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
    }
}
