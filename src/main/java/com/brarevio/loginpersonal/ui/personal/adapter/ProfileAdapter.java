/*
 * Builds the single header of a user profile screen, choosing between two layouts from the current
 * UserVo. Official accounts (type 3) get a compact header with avatar, background, a name followed
 * by an inline badge, and a summary. Everyone else gets the detailed header held by
 * ProfileHeaderHolder. The owning ProfileActivity supplies resources and handles the
 * photo-preview, edit and background-upload clicks. The caller sets two public fields: uid, where
 * -1 marks the viewer's own profile, and bgUrl, a drawable id used when no background URL exists.
 * Binding returns early until setUserVo provides data.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserHometownVo;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.brarevio.loginpersonal.ui.personal.activity.PreviewUploadPhotoActivity;
import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;
import com.brarevio.sociality.find.widget.AutoSplitTextView;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends BaseHeaderFootRecyclerAdapter {
    /**
     * -1 means the profile belongs to the viewer: it sets the isSelf extra and shows the edit and
     * background-upload controls, while any other value hides them.
     */
    public int uid = -1;
    public int bgUrl;
    public int total;
    private UserVo userVo;
    private ProfileActivity mProfileActivity;
    /**
     * Constellation names loaded once in the constructor; UserVo's constellation value is used as
     * a 1-based index into this array.
     */
    private final String[] constellation;
    /**
     * View type values for official accounts and for all other users; every position gets the same
     * type because it depends on userVo alone.
     */
    private static final int ITEM_TYPE_OFFICIAL = 3;
    private static final int ITEM_TYPE_GENERAL = 4;

    public ProfileAdapter(ProfileActivity profileActivity) {
        this.mProfileActivity = profileActivity;
        constellation = profileActivity.getResources().getStringArray(R.array.uw_constellation_id);
    }

    public UserVo getUserVo() {
        return userVo;
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the new data appears on
     * the next bind.
     */
    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }


    @Override
    public int getItemViewType(int position) {
        // Position is ignored; a null userVo falls back to the general header, so the type can
        // change once data arrives.
        if (userVo == null) {
            return ITEM_TYPE_GENERAL;
        }
        int type = userVo.getType();
        if (type == 3) {
            return ITEM_TYPE_OFFICIAL;
        }
        return ITEM_TYPE_GENERAL;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int mViewType) {
        if (mViewType == ITEM_TYPE_OFFICIAL){
            // Inflated without a parent, so the XML root's layout params are not resolved against
            // the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_official_header_layout, null);
            return new OfficialViewHolder(view);
        }else if (mViewType == ITEM_TYPE_GENERAL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_header_layout, null);
            return new ProfileHeaderHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from userVo, so the cast below holds only while userVo's type
        // matches the one used when this holder was created.
        int itemViewType = getItemViewType(position);
        if(itemViewType == ITEM_TYPE_OFFICIAL){
            setOfficialUserInfo(((OfficialViewHolder) holder), mProfileActivity);
        }else if (itemViewType == ITEM_TYPE_GENERAL){
            setUserInfo(((ProfileHeaderHolder) holder), mProfileActivity);
        }
    }

    /**
     * Reports no content rows of its own.
     */
    @Override
    public int getContentItemCount() {
        return 0;
    }


    private void setUserInfo(final ProfileHeaderHolder holder, final ProfileActivity context) {
        if (userVo == null) {
            return;
        }
        // Resized to the processor's mid size; this same resized URL is later handed to the
        // preview together with the original one.
        final String mTargetVolatiteUrl = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE);
        UWImageProcessor.loadImage(context, holder.proflieHeaderView, mTargetVolatiteUrl,
                R.drawable.head_photo_default, R.drawable.head_photo_default, DensityUtil.dip2px(mProfileActivity, 93));
        holder.proflieHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreviewUploadPhotoActivity.class);
                intent.putExtra("isSelf", uid == -1);
                // The preview receives the tapped view, the original head image URL and the
                // resized URL already shown here.
                PreviewUploadPhotoActivity.initIntent(intent, holder.proflieHeaderView,
                        userVo.getHeadImageUrl(), mTargetVolatiteUrl);
                context.startActivity(intent);

            }
        });
        // The view's tag remembers the last URL loaded into it, so rebinding with the same
        // background skips the reload: an identical 750x360 resize of the same source gives an
        // equal string and nothing is requested.
        if (!TextUtils.isEmpty(userVo.getBackgroundImgUrl())) {
            String url = UWImageProcessor.uwReSize(userVo.getBackgroundImgUrl(), 750, 360);
            String oldUrl = (String) holder.profileBackground.getTag();
            if (!TextUtils.equals(url, oldUrl)) {
                UWImageProcessor.loadImage(context, holder.profileBackground, url);
                holder.profileBackground.setTag(url);
            }
        }else {
            UWImageProcessor.loadImage(context, holder.profileBackground, (String) TextUtils.concat("res:///", String.valueOf(bgUrl)));
        }

        SpannableString sp = new SpannableString(TextUtil.getUserName(userVo));
        holder.profileName.setText(sp);
        // 1 and 2 pick the male and female icons by their drawable names; any other value hides
        // the icon.
        switch (userVo.getSex()) {
            case 1:
                holder.profileSex.setVisibility(View.VISIBLE);
                holder.profileSex.setImageDrawable(context.getResources().getDrawable(R.drawable.hunt_filter_windows_sex_man));
                break;
            case 2:
                holder.profileSex.setVisibility(View.VISIBLE);
                holder.profileSex.setImageDrawable(context.getResources().getDrawable(R.drawable.hunt_filter_windows_sex_woman));
                break;
            default:
                holder.profileSex.setVisibility(View.GONE);
                break;
        }
        // The follower-count text is filled only for the viewer's own profile when enterType is 3
        // or isMember is true; the view is hidden in both branches.
        if (uid == -1 && (userVo.getEnterType() == 3 || userVo.isMember())) {
            // 自身并且身份满足
            holder.profileFollow.setVisibility(View.GONE);
            holder.profileFollow.setText(context.getString(R.string.profile_header_follow_text, String.valueOf(userVo.getFollowCnt())));
        } else {
            holder.profileFollow.setVisibility(View.GONE);

        }
        if(uid != -1){
            userVo.getBeFollowed();
        }

        // Guards the 1-based lookup: a value of 1 reads constellation[0], and the drawable named
        // hunt_star_ plus that entry is resolved by name at runtime. A value of 0, a negative
        // value, or one past the array length leaves the icon untouched.
        if (userVo.getConstellation() > 0 && userVo.getConstellation() - 1 < constellation.length) {
            int constellationIndex = userVo.getConstellation();
            String constellation1 = constellation[constellationIndex - 1];
            holder.profileConstellation.setImageResource(
                    context.getResources().getIdentifier("hunt_star_" + constellation1, "drawable", context.getPackageName()));
        }

        // Fills or hides the company row before the community row below.
        getCorpDuties(holder);

        // Joins non-null workstage names with a full-width bar, so [A, B] becomes A｜B; a null or
        // empty list hides the whole row.
        if (userVo.getWorkstageNames() != null && !userVo.getWorkstageNames().isEmpty()) {
            StringBuilder workstaffStr = new StringBuilder();
            for (int j = 0; j < userVo.getWorkstageNames().size(); j++) {
                if (userVo.getWorkstageNames().get(j) != null) {
                    workstaffStr.append((String) userVo.getWorkstageNames().get(j));
                    if (j != userVo.getWorkstageNames().size() - 1) {
                        workstaffStr.append("｜");
                    }
                }
            }
            holder.profileHeaderUserInfoCommunityText.setText(workstaffStr);
            holder.profileHeaderUserInfoCommunityLayout.setVisibility(View.VISIBLE);
        } else {
            holder.profileHeaderUserInfoCommunityLayout.setVisibility(View.GONE);
        }


        initSkillTags(holder, context);
        initInterestTags(holder, context);
        initHometown(holder, context);
        initSchool(holder, context);
        // The edit and background-upload controls are visible only on the viewer's own profile,
        // but their listeners are set either way.
        if (uid == -1) {
            holder.profileEditLl.setVisibility(View.VISIBLE);
        } else {
            holder.profileEditLl.setVisibility(View.GONE);
        }
        holder.profileEditLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the user-info page through JBInterceptor with its scheme plus UserInfo,
                // using ProfileActivity as the caller and passing 2058 alongside.
                JBInterceptor.getInstance().nativeImp(mProfileActivity, JBInterceptor.getInstance().getSchema() + "UserInfo", intent, 2058);
            }
        });
        holder.profileUpdateBg.setVisibility(uid == -1 ? View.VISIBLE : View.GONE);
        holder.profileUpdateBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background upload is delegated to ProfileActivity.
                context.uploadBg();
            }
        });
    }

    /**
     * 兴趣
     */
    private void initInterestTags(ProfileHeaderHolder holder, ProfileActivity context) {
        // Entries from getInterestTags come first, then those from getSelfInterestTags; a null
        // list is simply skipped.
        ArrayList<UserTag> interestTags = new ArrayList<>();
        if (userVo.getInterestTags() != null) {
            interestTags.addAll(userVo.getInterestTags());
        }
        if (userVo.getSelfInterestTags() != null) {
            interestTags.addAll(userVo.getSelfInterestTags());
        }
        userTagToString(context, interestTags, holder.profileHeaderInterestDefault);
    }
    /**
     * 技能
     */
    private void initSkillTags(ProfileHeaderHolder holder, ProfileActivity context) {
        // Same merge as the interest tags: getSkillTags first, then getSelfSkillTags, skipping
        // null lists.
        ArrayList<UserTag> skillTags = new ArrayList<>();
        if (userVo.getSkillTags() != null) {
            skillTags.addAll(userVo.getSkillTags());
        }
        if (userVo.getSelfSkillTags() != null) {
            skillTags.addAll(userVo.getSelfSkillTags());
        }
        userTagToString(context, skillTags, holder.profileHeaderSkillDefault);
    }

    private void initHometown(ProfileHeaderHolder holder, ProfileActivity context) {
        // Only the first hometown in the list is displayed.
        List<UserHometownVo> userHometowns = userVo.getUserHometowns();
        if (userHometowns != null && !userHometowns.isEmpty()) {
            holder.profileHeaderHometownLayout.setVisibility(View.VISIBLE);
            holder.profileHeaderHometownDefault.setText(getStringByHometown(userHometowns.get(0)));
        } else {
            holder.profileHeaderHometownLayout.setVisibility(View.GONE);
        }
    }

    private void initSchool(ProfileHeaderHolder holder, ProfileActivity context) {
        List<UserUniversityVo> userUniversityVos = userVo.getUserUniversities();
        if (userUniversityVos != null && !userUniversityVos.isEmpty()) {
            holder.profileHeaderSchoolLayout.setVisibility(View.VISIBLE);
            holder.profileHeaderSchoolDefault.setText(getStringBySchool(userUniversityVos));
        } else {
            holder.profileHeaderSchoolLayout.setVisibility(View.GONE);
        }
    }

    private String getStringByHometown(UserHometownVo hometownVo) {
        // A country id of 10086 is shown as the fixed text 其他 instead of a composed place.
        if (hometownVo.getCountryId() == 10086) {
            return "其他";
        }
        // Otherwise country, province and city are joined with middle dots, as in
        // Country·Province·City; a null name appears as the text null.
        return String.format("%s·%s·%s",
                hometownVo.getCountryName(),
                hometownVo.getProvinceName(),
                hometownVo.getCityName());
    }

    /**
     * One line per university as name·degree, so two entries give A·Bachelor on the first line and
     * B·Master on the second.
     */
    private String getStringBySchool(List<UserUniversityVo> universityVos) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < universityVos.size(); i++) {
            if (i != 0) {
                stringBuffer.append("\n");
            }
            stringBuffer.append(universityVos.get(i).getUniversityName());
            stringBuffer.append("·");
            stringBuffer.append(universityVos.get(i).getDegreeName());
        }
        return stringBuffer.toString();
    }

    /**
     * Joins tag names with a full-width bar and skips null tags; an empty list shows the
     * profile_header_default string instead. It serves both skill and interest tags despite the
     * parameter name.
     */
    private void userTagToString(ProfileActivity context, ArrayList<UserTag> skillTags, TextView defaultTv) {
        if (!skillTags.isEmpty()) {
            StringBuilder tagStr = new StringBuilder();
            for (int j = 0; j < skillTags.size(); j++) {
                if (skillTags.get(j) != null) {
                    tagStr.append(skillTags.get(j).getTagName());
                    if (j != skillTags.size() - 1) {
                        tagStr.append("｜");
                    }
                }
            }
            defaultTv.setText(tagStr.toString());
        } else {
            defaultTv.setText(context.getString(R.string.profile_header_default));
        }
    }

    /**
     * Each duty string keeps only the text after its last middle dot, and entries are joined with
     * a spaced bar: [Company·Engineer, Lead] gives Engineer | Lead. A string with no dot is used
     * whole.
     */
    private void getCorpDuties(final ProfileHeaderHolder holder) {
        if (userVo.getCorpDuties() == null || userVo.getCorpDuties().isEmpty()) {
            holder.profileHeaderUserInfoCompanyLayout.setVisibility(View.GONE);
        } else {

            holder.profileHeaderUserInfoCompanyLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < userVo.getCorpDuties().size(); i++) {
                String corpDuties = (String) userVo.getCorpDuties().get(i);
                String[] split = corpDuties.split("·");
                String s = "";
                if (split != null && split.length > 0) {
                    s = split[split.length - 1];
                }
                stringBuilder.append(s);
                // No separator is added after the final entry.
                if (i >= userVo.getCorpDuties().size() - 1) {
                    continue;
                }
                stringBuilder.append(" | ");
            }
            holder.profileHeaderUserInfoCompanyText.setText(stringBuilder.toString());

        }
    }

    /**
     * Uses the same avatar, preview-click and tag-cached background handling as setUserInfo,
     * applied to the official layout's views.
     */
    private void setOfficialUserInfo(final OfficialViewHolder holder, final ProfileActivity context) {
        if (userVo == null) {
            return;
        }
        final String mTargetVolatiteUrl = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE);
        UWImageProcessor.loadImage(context, holder.mProflieHeaderView, mTargetVolatiteUrl,
                R.drawable.head_photo_default, R.drawable.head_photo_default, DensityUtil.dip2px(mProfileActivity, 93));
        holder.mProflieHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PreviewUploadPhotoActivity.class);
                intent.putExtra("isSelf", uid == -1);
                PreviewUploadPhotoActivity.initIntent(intent, holder.mProflieHeaderView,
                        userVo.getHeadImageUrl(), mTargetVolatiteUrl);
                context.startActivity(intent);

            }
        });
        if (!TextUtils.isEmpty(userVo.getBackgroundImgUrl())) {
            String url = UWImageProcessor.uwReSize(userVo.getBackgroundImgUrl(), 750, 360);
            String oldUrl = (String) holder.mGroupMainHeaderBackground.getTag();
            if (!TextUtils.equals(url, oldUrl)) {
                UWImageProcessor.loadImage(context, holder.mGroupMainHeaderBackground, url);
                holder.mGroupMainHeaderBackground.setTag(url);
            }
        }else {
            UWImageProcessor.loadImage(context, holder.mGroupMainHeaderBackground, (String) TextUtils.concat("res:///", String.valueOf(bgUrl)));
        }

        SpannableStringBuilder userName = getSpannableStringBuilder(holder,context);
        holder.mProfileName.setText(userName);
        holder.mProfileOfficialSummary.setText(userVo.getSummary());
        // The summary row is hidden when the summary is null or empty.
        holder.mProfileOfficialSummaryLl.setVisibility(TextUtils.isEmpty(userVo.getSummary()) ? View.GONE : View.VISIBLE);

    }

    /**
     * Pixel width the official name may occupy before it is ellipsized; recomputed on every bind.
     */
    float availableTextWidth = 0f;
    @NonNull
    private SpannableStringBuilder getSpannableStringBuilder(OfficialViewHolder holder, Context context) {
        SpannableStringBuilder userName;
        TextPaint textPaint = holder.mProfileName.getPaint();
        // The text size is truncated to an int before doubling, reserving about two characters'
        // width for the badge.
        int officialIconWidth = (int) textPaint.getTextSize() * 2;
        // Allows twice the screen width left after 153dp, minus the badge reserve. For example, a
        // 1080px screen at density 3 with 48px text gives (1080 - 459) * 2 - 96 = 1146px.
        availableTextWidth = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(mProfileActivity, 153)) * 2 - officialIconWidth;

        // The real name is cut with an ellipsis at its end so that it fits that width.
        String text = (String) TextUtils.ellipsize(userVo.getRealname(), textPaint, availableTextWidth, TextUtils.TruncateAt.END);

        text = (String) TextUtils.concat(text," ");
        // Placeholder characters that the ImageSpan covers, so the official badge drawable is
        // drawn in their place.
        String text_img = "img";
        // The span starts right after the trailing space: for the name Ann the text is "Ann img"
        // and the span covers indices 4 to 7.
        int start = text.length();
        int end = start + text_img.length();
        userName = new SpannableStringBuilder(text + text_img);
        Drawable drawable = context.getResources().getDrawable(R.drawable.user_official);
        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
        userName.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return userName;
    }

    /**
     * Holds the views of profile_official_header_layout; its background id is the same one the
     * general header layout uses.
     */
    static class OfficialViewHolder extends BaseHolder {
        UWImageView mGroupMainHeaderBackground;
        ImageView mGroupMainHeaderCover;
        UWImageView mProflieHeaderView;
        AutoSplitTextView mProfileName;
        LinearLayout mProfileLl;
        TextView mProfileOfficialSummary;
        LinearLayout mProfileOfficialSummaryLl;

        OfficialViewHolder(View view) {
            super(view);
            mGroupMainHeaderBackground = ((UWImageView) itemView.findViewById(R.id.group_main_header_background));
            mGroupMainHeaderCover = ((ImageView) itemView.findViewById(R.id.group_main_header_cover));
            mProflieHeaderView = ((UWImageView) itemView.findViewById(R.id.proflie_header_view));
            mProfileName = ((AutoSplitTextView) itemView.findViewById(R.id.profile_name));
            mProfileLl = ((LinearLayout) itemView.findViewById(R.id.profile_ll));
            mProfileOfficialSummary = ((TextView) itemView.findViewById(R.id.profile_official_summary));
            mProfileOfficialSummaryLl = ((LinearLayout) itemView.findViewById(R.id.profile_official_summary_ll));
        }
    }
}
