/*
 * Binds one row per user in a group list: photo, name, badges, first workplace and first duty,
 * then the parts that depend on the list type set by setType. Taps on the confirm button go, with
 * the row's position, to the GroupSetManagerInterface the screen registers, which decides what to
 * do with them.
 */
package com.brarevio.sociality.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.GroupSetManagerInterface;

/**
 * Rows of group members. Type 0 (member list) tags the owner and admins (groupIdentity 1 and 2);
 * type 1 (join requests) shows a confirm button that reports setManager(position, 1).
 */
public class GroupMemberListAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

    /**
     * 0 by default, so rows are member-list rows until setType is called.
     */
    private int type;
    /**
     * May be null, and taps are then ignored.
     */
    private GroupSetManagerInterface mGroupSetManagerInterface;

    public void setType(int type) {
        this.type = type;
    }

    public void setGroupSetManagerInterface(GroupSetManagerInterface groupSetManagerInterface) {
        mGroupSetManagerInterface = groupSetManagerInterface;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item1, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        UserVo userVo = getItem(position);
        MemberHolder h = (MemberHolder) holder;
        Context context = h.itemView.getContext();
        // Asks for the photo resized to 55dp square, in this screen's pixels, with the default
        // image while loading or on failure.
        String url = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), DensityUtil.dip2px(context, 55), DensityUtil.dip2px(context, 55));
        UWImageProcessor.loadImage(context, h.headImg, url, R.drawable.head_photo_default, R.drawable.head_photo_default);
        h.tvName.setText(userVo.getRealname());
        // The icon shows only for enterType 3.
        h.ivEnterType.setVisibility(userVo.getEnterType() == 3 ? View.VISIBLE : View.GONE);
        h.ivMember.setVisibility(userVo.isMember() ? View.VISIBLE : View.GONE);
        // A null or empty list hides the line; otherwise only the first entry is shown.
        boolean hasWorkplace = userVo.getWorkstageNames() != null && !userVo.getWorkstageNames().isEmpty();
        h.tvWorkplace.setVisibility(hasWorkplace ? View.VISIBLE : View.GONE);
        if (hasWorkplace) h.tvWorkplace.setText(userVo.getWorkstageNames().get(0));
        boolean hasJob = userVo.getCorpDuties() != null && !userVo.getCorpDuties().isEmpty();
        h.tvJob.setVisibility(hasJob ? View.VISIBLE : View.GONE);
        if (hasJob) h.tvJob.setText(userVo.getCorpDuties().get(0));
        // Example: in a member list (type 0) an owner or admin, groupIdentity 1 or 2, gets the
        // tag; in join requests (type 1) nobody does.
        boolean isManager = type == 0 && (userVo.getGroupIdentity() == 1 || userVo.getGroupIdentity() == 2);
        h.groupManager.setVisibility(isManager ? View.VISIBLE : View.GONE);
        h.groupConfirm.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Set again on every bind, so a reused row reports the position it now holds.
        h.groupConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupSetManagerInterface != null) {
                    mGroupSetManagerInterface.setManager(position, 1);
                }
            }
        });
    }

    static class MemberHolder extends BaseHolder {
        UWImageView headImg;
        TextView tvName;
        ImageView ivEnterType;
        ImageView ivMember;
        TextView tvWorkplace;
        TextView tvJob;
        TextView groupManager;
        TextView groupConfirm;

        MemberHolder(View itemView) {
            super(itemView);
            headImg = (UWImageView) itemView.findViewById(R.id.head_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivEnterType = (ImageView) itemView.findViewById(R.id.iv_enterType);
            ivMember = (ImageView) itemView.findViewById(R.id.iv_member);
            tvWorkplace = (TextView) itemView.findViewById(R.id.tv_workplace);
            tvJob = (TextView) itemView.findViewById(R.id.tv_job);
            groupManager = (TextView) itemView.findViewById(R.id.group_manager);
            groupConfirm = (TextView) itemView.findViewById(R.id.group_confirm);
        }
    }
}
