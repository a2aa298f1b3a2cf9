/*
 * Looks up and keeps the views of the general profile header layout, so ProfileAdapter can fill
 * them on each bind without repeated lookups. The fields are package-private, and the adapter in
 * the same package sets their text, images, visibility and click listeners directly.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.sociality.find.widget.AutoSplitTextView;

/**
 * Each field is resolved once in the constructor; an id missing from the inflated layout leaves
 * its field null.
 */
public class ProfileHeaderHolder extends BaseHolder {
    UWImageView profileBackground;
    UWImageView proflieHeaderView;
    AutoSplitTextView profileName;
    TextView profileFollow;
    ImageView profileSex;
    ImageView profileConstellation;
    ImageView mProfileFollowImage;
    LinearLayout profileHeaderFollowLayout;
    TextView profileHeaderUserInfoCompany,profileHeaderUserInfoCompanyText;
    RelativeLayout profileHeaderUserInfoCompanyLayout;
    TextView profileHeaderUserInfoCommunity,profileHeaderUserInfoCommunityText;
    RelativeLayout profileHeaderUserInfoCommunityLayout;
    TextView profileHeaderSkillText, profileHeaderSkillDefault;
    TextView profileHeaderInterestText, profileHeaderInterestDefault;
    RelativeLayout profileHeaderHometownLayout;
    TextView profileHeaderHometownDefault;
    RelativeLayout profileHeaderSchoolLayout;
    TextView profileHeaderSchoolDefault;
    View profileUpdateBg;
    View profileEditLl;

    public ProfileHeaderHolder(View itemView) {
        super(itemView);
        // The background id group_main_header_background is shared with the official header
        // layout.
        profileBackground = ((UWImageView) itemView.findViewById(R.id.group_main_header_background));
        proflieHeaderView = ((UWImageView) itemView.findViewById(R.id.proflie_header_view));
        profileName = ((AutoSplitTextView) itemView.findViewById(R.id.profile_name));
        // 关注
        profileFollow = (TextView) itemView.findViewById(R.id.profile_follow);
        profileSex = (ImageView) itemView.findViewById(R.id.profile_sex);
        profileConstellation = (ImageView) itemView.findViewById(R.id.profile_constellation);
        mProfileFollowImage = (ImageView) itemView.findViewById(R.id.profile_follow_image);
        profileHeaderFollowLayout = ((LinearLayout) itemView.findViewById(R.id.profile_header_follow_layout));
        profileHeaderUserInfoCompany = ((TextView) itemView.findViewById(R.id.profile_header_user_info_company));
        profileHeaderUserInfoCompanyText = ((TextView) itemView.findViewById(R.id.profile_header_user_info_company_text));
        // Company row: ProfileAdapter writes the joined duties into the _text view and shows or
        // hides the whole RelativeLayout.
        profileHeaderUserInfoCompanyLayout = ((RelativeLayout) itemView.findViewById(R.id.profile_header_user_info_company_layout));
        profileHeaderUserInfoCommunity = (TextView) itemView.findViewById(R.id.profile_header_user_info_community);
        profileHeaderUserInfoCommunityText = (TextView) itemView.findViewById(R.id.profile_header_user_info_community_text);
        // The community row follows the same text-plus-layout pattern and is filled with workstage
        // names.
        profileHeaderUserInfoCommunityLayout = (RelativeLayout) itemView.findViewById(R.id.profile_header_user_info_community_layout);
        profileHeaderSkillText = (TextView) itemView.findViewById(R.id.profile_header_skill_text);
        // The _default views receive either the joined tag names or the default placeholder
        // string.
        profileHeaderSkillDefault = (TextView) itemView.findViewById(R.id.profile_header_skill_default);

        profileHeaderInterestText = ((TextView) itemView.findViewById(R.id.profile_header_interest_text));
        profileHeaderInterestDefault = ((TextView) itemView.findViewById(R.id.profile_header_interest_default));


        // The hometown and school rows are shown or hidden as a whole through these layouts,
        // depending on whether data exists.
        profileHeaderHometownLayout = (RelativeLayout) itemView.findViewById(R.id.profile_header_hometown_layout);
        profileHeaderHometownDefault = (TextView) itemView.findViewById(R.id.profile_header_hometown_default);

        profileHeaderSchoolLayout = (RelativeLayout) itemView.findViewById(R.id.profile_header_school_layout);
        profileHeaderSchoolDefault = (TextView) itemView.findViewById(R.id.profile_header_school_default);
        // The edit and background-upload controls are kept as plain Views because only their
        // visibility and click listeners are set.
        profileEditLl = itemView.findViewById(R.id.profile_edit_ll);
        profileUpdateBg = itemView.findViewById(R.id.profile_update_bg);

    }
}
