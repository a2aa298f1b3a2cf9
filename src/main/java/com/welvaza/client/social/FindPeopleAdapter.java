/*
 * Shows a list of people in a RecyclerView with a load-more footer. getItemViewType takes each
 * content row's type from its UserVo. onCreateViewHolder inflates the official layout for type 3,
 * the footer for -101 and the regular person layout for anything else, and onBindViewHolder fills
 * the matching holder from peopleVos. The adapter keeps the caller's own list object, so the
 * caller changes that list and getContentItemCount reports its size. Regular rows build their tag
 * chips through initSkillTags and initPeopleSkill, and both row kinds report taps through
 * onRecyclerViewListener.
 */
package com.welvaza.client.social;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.businessbase.user.beans.UserTag;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.brarevio.sociality.find.widget.AutoSplitTextView;
import com.brarevio.sociality.find.widget.HuntLayoutView;
import com.welvaza.client.R;
import com.welvaza.client.widget.EmojiTextView;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class FindPeopleAdapter extends BaseHeaderFootRecyclerAdapter {

    /**
     * Used while binding to inflate tag views, load images and read resources.
     */
    private Context context;

    public ArrayList<UserVo> peopleVos = new ArrayList<>();


    /**
     * Assigning the reference replaces the empty list from the field initializer with the caller's
     * list itself, so additions or removals the caller makes are what the adapter shows once it is
     * notified.
     */
    public FindPeopleAdapter(Context context, ArrayList<UserVo> peopleVos) {
        this.context = context;
        this.peopleVos = peopleVos;
    }


    /**
     * A content row takes its type from the user's own type field. The size check keeps a position
     * past the end of peopleVos from indexing out of bounds, and such positions fall back to the
     * base type. For example, a user whose getType() is 3 gets type 3 and the official layout.
     */
    @Override
    public int getItemViewType(int position) {
        // 0 is the base adapter's normal content type
        if (super.getItemViewType(position) == 0 && peopleVos.size() > position) {
            return peopleVos.get(position).getType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -101 is the footer type
        if (viewType == -101) {
            // The view is inflated without a parent, so it is given explicit match-parent width
            // and wrap-content height params before the footer holder is created.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(params);
            return new FootViewHolder(root);
        } else {
            // Only type 3 has its own layout. Every other non-footer type, including any other
            // user type, gets the regular person row.
            switch (viewType) {
                case 3:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_people_official_item, null);
                    OfficialViewHolder officialHolder = new OfficialViewHolder(view2);
                    return officialHolder;
                default:
                    View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_people_item, null);
                    ViewHolder holder = new ViewHolder(view1);
                    return holder;
            }
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type that getItemViewType produced, so each branch's cast matches
        // the holder that onCreateViewHolder built for it.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case -101:
                initFooter(context, holder);
                break;
            case 3:
                final UserVo user = peopleVos.get(position);
                final OfficialViewHolder officialHolder = (OfficialViewHolder) holder;
                officialHolder.mFindPeopleName.setText(user.getRealname());
                officialHolder.mFindPeopleSummary.setText(user.getSummary());
                // The head image URL is resized to MID_SIZE on both sides. The default user
                // drawable serves as both the placeholder and the error image.
                String headUrl2 = UWImageProcessor.uwReSize(user.getHeadImageUrl(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE);
                UWImageProcessor.loadImage(context, officialHolder.mHeaderView, headUrl2,
                        R.drawable.user_info_default, R.drawable.user_info_default);

                if (officialHolder.mFindPeopleOfficialImage != null) {
                    officialHolder.mFindPeopleOfficialImage.setVisibility(user.getType() == 3 ? View.VISIBLE : View.GONE);
                }

                // Position and listener are set on every bind because holders are recycled across
                // positions.
                officialHolder.setPosition(position);
                officialHolder.setOnRecyclerViewListener(onRecyclerViewListener);
                break;
            default:
                final UserVo userVo = peopleVos.get(position);
                final ViewHolder viewHolder = (ViewHolder) holder;

                // The displayed name comes from TextUtil.getUserName rather than from a single
                // field of the user.
                String name = TextUtil.getUserName(userVo);
                SpannableString text = new SpannableString(name);
                viewHolder.huntName.setText(text);

                // Only the first corp duty is shown. A null or empty list hides the line, so a
                // recycled row does not show an earlier user's duty.
                if (userVo.getCorpDuties() != null) {
                    if (userVo.getCorpDuties().size() > 0) {
                        viewHolder.huntPostContent.setVisibility(View.VISIBLE);
                        SpannableString textDusty = new SpannableString(userVo.getCorpDuties().get(0));
                        viewHolder.huntPostContent.setText(textDusty);
                    } else {
                        viewHolder.huntPostContent.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.huntPostContent.setVisibility(View.GONE);
                }
                // Work stage names follow the same rule: the first entry is shown, and a null or
                // empty list hides the address.
                if (userVo.getWorkstageNames() != null) {
                    if (userVo.getWorkstageNames().size() > 0) {
                        viewHolder.huntAddress.setVisibility(View.VISIBLE);
                        viewHolder.huntAddress.setText(userVo.getWorkstageNames().get(0));
                    } else {
                        viewHolder.huntAddress.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.huntAddress.setVisibility(View.GONE);
                }

                // Sex 2 selects the woman icon and sex 1 the man icon. Any other value sets no
                // image.
                if (userVo.getSex() == 2) {
                    viewHolder.huntSex.setImageResource(R.drawable.hunt_filter_windows_sex_woman);
                } else if (userVo.getSex() == 1) {
                    viewHolder.huntSex.setImageResource(R.drawable.hunt_filter_windows_sex_man);
                }

                // Constellation values start at 1, so con maps to ids[con - 1]. For example, con 1
                // uses the first entry of uw_constellation_id and builds the drawable name
                // "hunt_star_" plus that entry, which getIdentifier then resolves by name. Zero or
                // a negative value sets no icon.
                int con = userVo.getConstellation();
                String[] ids = context.getResources().getStringArray(R.array.uw_constellation_id);
                if (con > 0) {
                    viewHolder.huntStay.setImageResource(context.getResources().getIdentifier("hunt_star_" + ids[con - 1], "drawable", context.getPackageName()));
                }

                String headUrl = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE);
                UWImageProcessor.loadImage(context, viewHolder.frameLayout, headUrl,
                        R.drawable.user_info_default, R.drawable.user_info_default);
                // Tapping the avatar puts the user's id under "uid" and hands the intent to
                // JBInterceptor with the "profile" schema, using the row's own context.
                viewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("uid", userVo.getId());
                        com.lanlarex.jbInterceptor.JBInterceptor.getInstance().nativeImpWithSchema(viewHolder.itemView
                                .getContext(), "profile", intent);
                    }
                });

                // A recycled row still holds the previous user's tag views, so they are removed
                // before the new ones are added.
                viewHolder.huntLabel.removeAllViews();
                initSkillTags(userVo, viewHolder);

                // The enter-type badge shows only for enter type 3, and the VIP badge only for
                // members.
                viewHolder.ivEnterType.setVisibility(userVo.getEnterType() == 3 ? View.VISIBLE : View.GONE);
                viewHolder.huntVip.setVisibility(userVo.isMember() ? View.VISIBLE : View.GONE);
                viewHolder.setPosition(position);
                viewHolder.setOnRecyclerViewListener(onRecyclerViewListener);
                break;
        }

    }


    /**
     * Gathers skill tags and then self skill tags into one list and adds one chip view per tag.
     * Chips are added only when the skill tag list is non-null, and the label row is shown only
     * when that list has at least one entry. For example, 2 skill tags and 1 self tag add 3 chips
     * and show the row, while a null skill tag list hides the row even if self tags exist.
     */
    private void initSkillTags(UserVo userVo, ViewHolder viewHolder) {
        ArrayList<UserTag> userTags = new ArrayList<>();
        if (userVo.getSkillTags() != null)
            userTags.addAll(userVo.getSkillTags());
        if (userVo.getSelfSkillTags() != null)
            userTags.addAll(userVo.getSelfSkillTags());
        if (userTags != null) {
            if (userVo.getSkillTags() != null) {
                for (UserTag vo : userTags) {
                    viewHolder.huntLabel.addView(initPeopleSkill(vo.getTagName()));
                }
                if (userVo.getSkillTags().size() > 0) {
                    viewHolder.huntLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.huntLabel.setVisibility(View.GONE);
                }
            } else {
                viewHolder.huntLabel.setVisibility(View.GONE);
            }
        } else {
            viewHolder.huntLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Content rows are exactly the entries of peopleVos.
     */
    @Override
    public int getContentItemCount() {
        return peopleVos.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the user when the list changes.
        return position;
    }

    /**
     * 生成技能标签视图
     *
     * @param skillItemName
     */
    private View initPeopleSkill(String skillItemName) {
        // The chip is inflated without a parent, giving a fresh view for each tag that the caller
        // adds to huntLabel.
        View labelLayout = LayoutInflater.from(context).inflate(R.layout.hunt_fifter_laber_people_skill, null);
        TextView labelText = (TextView) labelLayout.findViewById(R.id.hunt_people_skill);
        labelText.setText(skillItemName);
        return labelLayout;
    }


    /**
     * Holder for a regular person row. Its fields are filled by ButterKnife.bind in the
     * constructor through the matching ViewBinder.
     */
    static class ViewHolder extends BaseHolder {
        @Bind(R.id.frameLayout)
        UWImageView frameLayout;
        @Bind(R.id.hunt_vip)
        ImageView huntVip;
        @Bind(R.id.iv_enterType)
        ImageView ivEnterType;
        @Bind(R.id.hunt_name)
        EmojiTextView huntName;
        @Bind(R.id.hunt_sex)
        ImageView huntSex;
        @Bind(R.id.hunt_stay)
        ImageView huntStay;
        @Bind(R.id.hunt_head_content)
        LinearLayout huntHeadContent;
        @Bind(R.id.hunt_post_content)
        EmojiTextView huntPostContent;
        @Bind(R.id.hunt_address)
        EmojiTextView huntAddress;
        @Bind(R.id.hunt_label)
        HuntLayoutView huntLabel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for an official row, bound the same way through its own ViewBinder.
     */
    static class OfficialViewHolder extends BaseHolder {
        @Bind(R.id.headerView)
        UWImageView mHeaderView;
        @Bind(R.id.find_people_name)
        AutoSplitTextView mFindPeopleName;
        @Bind(R.id.find_people_official_image)
        ImageView mFindPeopleOfficialImage;
        @Bind(R.id.find_people_name_layout)
        LinearLayout mFindPeopleNameLayout;
        @Bind(R.id.find_people_summary)
        TextView mFindPeopleSummary;


        OfficialViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
