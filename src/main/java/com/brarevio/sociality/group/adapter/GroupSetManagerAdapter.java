/*
 * Binds member rows like the member list does, plus an admin check box driven by each user's
 * groupIdentity and by the flag fixed at construction. Taps go to the registered
 * GroupSetManagerInterface with the row position and the wanted change.
 */
package com.brarevio.sociality.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Group members with the owner and admins (groupIdentity 1 / 2) tagged. When setting admins is
 * enabled each non-owner row has a check box, ticked for admins: ticking reports
 * setManager(position, 1) (make admin), unticking setManager(position, 2) (remove the right);
 * the screen confirms and redraws the rows.
 */
public class GroupSetManagerAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

    /**
     * Fixed for the adapter's lifetime; false hides every check box.
     */
    private final boolean mSetManagerEnable;
    private GroupSetManagerInterface mGroupSetManagerInterface;

    public GroupSetManagerAdapter(boolean setManagerEnable) {
        mSetManagerEnable = setManagerEnable;
    }

    public void setGroupSetManagerInterface(GroupSetManagerInterface groupSetManagerInterface) {
        mGroupSetManagerInterface = groupSetManagerInterface;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item1, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        UserVo userVo = getItem(position);
        Holder h = (Holder) holder;
        Context context = h.itemView.getContext();
        // Same 55dp photo request and empty-list handling as the member-list rows.
        String url = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(), DensityUtil.dip2px(context, 55), DensityUtil.dip2px(context, 55));
        UWImageProcessor.loadImage(context, h.headImg, url, R.drawable.head_photo_default, R.drawable.head_photo_default);
        h.tvName.setText(userVo.getRealname());
        h.ivEnterType.setVisibility(userVo.getEnterType() == 3 ? View.VISIBLE : View.GONE);
        h.ivMember.setVisibility(userVo.isMember() ? View.VISIBLE : View.GONE);
        boolean hasWorkplace = userVo.getWorkstageNames() != null && !userVo.getWorkstageNames().isEmpty();
        h.tvWorkplace.setVisibility(hasWorkplace ? View.VISIBLE : View.GONE);
        if (hasWorkplace) h.tvWorkplace.setText(userVo.getWorkstageNames().get(0));
        boolean hasJob = userVo.getCorpDuties() != null && !userVo.getCorpDuties().isEmpty();
        h.tvJob.setVisibility(hasJob ? View.VISIBLE : View.GONE);
        if (hasJob) h.tvJob.setText(userVo.getCorpDuties().get(0));
        // Here groupIdentity 1 is the owner: the row is tagged but never gets a check box, so the
        // owner's role can't be changed from this list.
        boolean isOwner = userVo.getGroupIdentity() == 1;
        final boolean isManager = isOwner || userVo.getGroupIdentity() == 2;
        h.groupManager.setVisibility(isManager ? View.VISIBLE : View.GONE);
        h.cb.setVisibility(mSetManagerEnable && !isOwner ? View.VISIBLE : View.GONE);
        // Shows the state from the data, not from the last tap, each time the row is bound.
        h.cb.setChecked(isManager);
        // A click listener rather than a checked-change one, so the setChecked call above doesn't
        // report a change while rows are being bound.
        h.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupSetManagerInterface != null) {
                    // Example: an admin row (2) sends 2, and any other non-owner row sends 1. The
                    // value uses isManager as of this bind, although the box has already toggled
                    // itself by the time the click arrives.
                    mGroupSetManagerInterface.setManager(position, isManager ? 2 : 1);
                }
            }
        });
    }

    static class Holder extends BaseHolder {
        UWImageView headImg;
        TextView tvName;
        ImageView ivEnterType;
        ImageView ivMember;
        TextView tvWorkplace;
        TextView tvJob;
        TextView groupManager;
        CheckBox cb;

        Holder(View itemView) {
            super(itemView);
            headImg = (UWImageView) itemView.findViewById(R.id.head_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivEnterType = (ImageView) itemView.findViewById(R.id.iv_enterType);
            ivMember = (ImageView) itemView.findViewById(R.id.iv_member);
            tvWorkplace = (TextView) itemView.findViewById(R.id.tv_workplace);
            tvJob = (TextView) itemView.findViewById(R.id.tv_job);
            groupManager = (TextView) itemView.findViewById(R.id.group_manager);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
}
