/*
 * Binds a list of UserVo records into rows of two layouts: items whose type is 3 get a short
 * layout with name, summary and avatar, and all others get a fuller user row. getItemViewType
 * reads the type from the item itself, getItemViewHolder picks the layout from it, and
 * onBindItemViewHolder recomputes it to pick the matching bind method, so all three must agree on
 * the value 3. Positions are shifted by mHeaderCount from the base adapter between adapter
 * positions and data indexes. Tapping either kind of avatar opens the "profile" route through
 * JBInterceptor, passing the user id as "uid".
 */
package com.brarevio.sociality.find;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.SPUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.chat.beans.People;
import com.brarevio.sociality.R;
import com.brarevio.sociality.find.widget.AutoSplitTextView;
import com.brarevio.sociality.find.widget.HuntLayoutView;
import com.lanlarex.jbInterceptor.JBInterceptor;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class FindPeopleAdapter extends LoadListFragment.BaseListAdapter<UserVo> {
    /**
     * Returns early when there is no content, so an already empty list triggers no refresh;
     * otherwise it empties mData and redraws every row.
     */
    public void clear() {
        if (getContentItemCount() == 0) {
            return;
        }
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-zero type from the base class is returned unchanged; only 0 falls through to the
        // item's own type.
        int type = super.getItemViewType(position);
        if (type != 0)
            return type;
        // The incoming position counts header rows, so it is shifted to a data index; with one
        // header, adapter position 3 reads item 2.
        position = position - mHeaderCount;
        // Positions past the end of the data keep the base type 0 instead of reading an item out
        // of range.
        if (getContentItemCount() > position) {
            return getItem(position).getType();
        }
        return type;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // view type 3 marks an official account
        if (viewType != 3) {
            // Every type other than 3, including 0, uses the user row layout.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_find_people_item, parent, false));
        } else {
            return new OfficialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_find_people_official_item, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        // Here position is already a data index, so mHeaderCount is added back because
        // getItemViewType subtracts it again; with one header, data index 0 becomes 1 and then
        // item 0.
        final int viewType = getItemViewType(mHeaderCount + position);
        if (viewType == 3) {
            bindOfficalHolder(holder, position);
        } else {
            bindUserHolder(holder, position);
        }
    }

    /**
     * Assumes the holder came from getItemViewHolder for type 3, since it is cast to
     * OfficialViewHolder without a check.
     */
    private void bindOfficalHolder(BaseHolder holder, int position) {
        final UserVo userVo = getItem(position);
        final OfficialViewHolder officalHolder = (OfficialViewHolder) holder;
        officalHolder.mFindPeopleName.setText(userVo.getRealname());
        officalHolder.mFindPeopleSummary.setText(userVo.getSummary());
        // The avatar URL is resized to a MID_SIZE square, and the default drawable serves as both
        // placeholder and error image.
        String url = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE);
        UWImageProcessor.loadImage(officalHolder.itemView.getContext(), officalHolder.mHeaderView, url, R.drawable.user_info_default, R.drawable.user_info_default);
        officalHolder.mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("uid", userVo.getId());
                JBInterceptor.getInstance().nativeImpWithSchema(officalHolder.itemView.getContext(), "profile", intent);

            }
        });
    }

    /**
     * Each optional field is either filled and shown or hidden, so a recycled holder does not keep
     * text or visibility from the row it showed before.
     */
    private void bindUserHolder(BaseHolder holder, int position) {
        Context context = holder.itemView.getContext();

        final UserVo userVo = getItem(position);

        ViewHolder userHolder = (ViewHolder) holder;
        SpannableString nameStr = new SpannableString(TextUtil.getUserName(userVo));
        userHolder.huntName.setText(nameStr);

        // Only the first duty is shown; a null or empty list hides the line.
        if (userVo.getCorpDuties() != null && userVo.getCorpDuties().size() > 0) {
            SpannableString postStr = new SpannableString(userVo.getCorpDuties().get(0));
            userHolder.huntPostContent.setText(postStr);
            userHolder.huntPostContent.setVisibility(View.VISIBLE);
        } else {
            userHolder.huntPostContent.setVisibility(View.GONE);
        }

        // Likewise only the first workstage name is shown, and a null or empty list hides it.
        if (userVo.getWorkstageNames() != null && userVo.getWorkstageNames().size() > 0) {
            userHolder.huntAddress.setVisibility(View.VISIBLE);
            userHolder.huntAddress.setText(userVo.getWorkstageNames().get(0));
        } else {
            userHolder.huntAddress.setVisibility(View.GONE);
        }
        // Only sex values 2 and 1 set an icon; any other value makes no setImageResource call.
        if (userVo.getSex() == 2) {
            userHolder.huntSex.setImageResource(R.drawable.hunt_filter_windows_sex_woman);
        } else if (userVo.getSex() == 1) {
            userHolder.huntSex.setImageResource(R.drawable.hunt_filter_windows_sex_man);
        }

        // The constellation value is a 1-based index into the uw_constellation_id array, whose
        // entry completes a drawable name looked up at runtime; value 1 reads constellations[0]
        // and loads "hunt_star_" plus that entry. Zero or negative values skip the lookup.
        int constellation = userVo.getConstellation();
        String[] constellations = context.getResources().getStringArray(R.array.uw_constellation_id);
        if (constellation > 0) {
            userHolder.huntStay.setImageResource(context.getResources().getIdentifier("hunt_star_" + constellations[constellation - 1], "drawable", context.getPackageName()));
        }

        String url = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE);
        UWImageProcessor.loadImage(context, userHolder.frameLayout, url, R.drawable.user_info_default, R.drawable.user_info_default);

        // Recycled rows still hold the tag chips of their previous item, so they are removed
        // before new ones are added; without this, tags would pile up.
        userHolder.huntLabel.removeAllViews();
        initSkillTags(userVo, userHolder);

        // The badge shows only when enterType is 3, and huntVip shows only for members.
        userHolder.ivEnterType.setVisibility(userVo.getEnterType() == 3 ? View.VISIBLE : View.GONE);

        userHolder.huntVip.setVisibility(userVo.isMember() ? View.VISIBLE : View.GONE);

        userHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 人找人 点击头像进入个人详情页面
                Intent intent = new Intent();
                intent.putExtra("uid", userVo.getId());
                JBInterceptor.getInstance().nativeImpWithSchema(context, "profile", intent);
            }
        });
    }

    /**
     * Merges skill tags and then self skill tags into one list, skipping a null list, and adds one
     * chip per tag in that order; a tag in both lists gets two chips. The container is hidden when
     * the merged list is empty.
     */
    private void initSkillTags(UserVo userVo, ViewHolder holder) {
        Context context = holder.itemView.getContext();
        ArrayList<UserTag> userTags = new ArrayList<>();
        if (userVo.getSkillTags() != null) {
            userTags.addAll(userVo.getSkillTags());
        }
        if (userVo.getSelfSkillTags() != null) {
            userTags.addAll(userVo.getSelfSkillTags());
        }
        if (!userTags.isEmpty()) {
            for (UserTag userTag : userTags) {
                holder.huntLabel.addView(initPeopleSkill(context, userTag.getTagName()));
            }
            holder.huntLabel.setVisibility(View.VISIBLE);
        } else {
            holder.huntLabel.setVisibility(View.GONE);
        }
    }

    private View initPeopleSkill(Context context, String text) {
        // Inflating with a null root means the layout_ attributes on the chip's root are not
        // applied from a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.view_find_people_skill, null);
        TextView textView = (TextView) view.findViewById(R.id.hunt_people_skill);
        textView.setText(text);
        return view;
    }

    /**
     * 与该用户发起融云私聊
     */
    private void initRongUser(UserVo userVo, Context context) {
        // Reads the stored own uid, defaulting to 0; the chat starts only for a non-zero id that
        // differs from it, so no chat is opened with oneself.
        int uid = (Integer) SPUtils.get(context, "USER_INFO", "USER_INFO_UID", 0);
        if (userVo.getId() != 0 && uid != userVo.getId()) {
            //融云
            People people = new People();
            people.user_id = "" + userVo.getId();
            people.name = TextUtil.getUserName(userVo);
            // A null display name falls back to a fixed label, so startPrivateChat always gets a
            // name.
            if (TextUtil.getUserName(userVo) == null) {
                people.name = "优客用户";
            }
            RongIM.getInstance().startPrivateChat(context, people.user_id, people.name);
        }
    }

    class OfficialViewHolder extends BaseHolder {
        UWImageView mHeaderView;
        AutoSplitTextView mFindPeopleName;
        ImageView mFindPeopleOfficialImage;
        LinearLayout mFindPeopleNameLayout;
        TextView mFindPeopleSummary;

        /**
         * Looks each view up once here, so binding does no findViewById per row.
         */
        OfficialViewHolder(View itemView) {
            super(itemView);
            mHeaderView = (UWImageView) itemView.findViewById(R.id.headerView);
            mFindPeopleName = (AutoSplitTextView) itemView.findViewById(R.id.find_people_name);
            mFindPeopleOfficialImage = (ImageView) itemView.findViewById(R.id.find_people_official_image);
            mFindPeopleNameLayout = (LinearLayout) itemView.findViewById(R.id.find_people_name_layout);
            mFindPeopleSummary = (TextView) itemView.findViewById(R.id.find_people_summary);
        }
    }

    class ViewHolder extends BaseHolder {
        /**
         * Shows the avatar and is the click target that opens the profile.
         */
        UWImageView frameLayout;
        TextView huntName;
        ImageView ivEnterType;
        ImageView huntVip;
        ImageView huntSex;
        /**
         * Shows the constellation icon chosen in bindUserHolder.
         */
        ImageView huntStay;
        LinearLayout huntHeadContent;
        TextView huntPostContent;
        TextView huntAddress;
        /**
         * Holds the tag chips, which bindUserHolder clears and refills on each bind.
         */
        HuntLayoutView huntLabel;

        ViewHolder(View itemView) {
            super(itemView);
            frameLayout = (UWImageView) itemView.findViewById(R.id.frameLayout);
            huntName = (TextView) itemView.findViewById(R.id.hunt_name);
            ivEnterType = (ImageView) itemView.findViewById(R.id.iv_enterType);
            huntVip = (ImageView) itemView.findViewById(R.id.hunt_vip);
            huntSex = (ImageView) itemView.findViewById(R.id.hunt_sex);
            huntStay = (ImageView) itemView.findViewById(R.id.hunt_stay);
            huntHeadContent = (LinearLayout) itemView.findViewById(R.id.hunt_head_content);
            huntPostContent = (TextView) itemView.findViewById(R.id.hunt_post_content);
            huntAddress = (TextView) itemView.findViewById(R.id.hunt_address);
            huntLabel = (HuntLayoutView) itemView.findViewById(R.id.hunt_label);
        }
    }
}
