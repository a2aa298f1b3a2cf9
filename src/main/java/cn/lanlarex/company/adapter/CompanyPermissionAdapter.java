package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.ISetManager;
import cn.lanlarex.company.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

/**
 * Company members with a check box that is ticked while the member may use the company account
 * (accountAuth 0). Ticking asks to grant it (style 4), unticking to take it away (style 5); the
 * listener confirms and redraws the rows afterwards.
 */
public class CompanyPermissionAdapter extends LoadListFragment.BaseListAdapter<UserVo> {
    private final int mItemLayout;
    private ISetManager mSetManager;

    /**
     * A layout id of 0 (the fragment was declared in a layout, without arguments) falls back to
     * group_member_item1.
     */
    public CompanyPermissionAdapter(@LayoutRes int itemLayout) {
        mItemLayout = itemLayout == 0 ? R.layout.group_member_item1 : itemLayout;
    }

    public void setGroupSetManagerInterface(ISetManager setManager) {
        mSetManager = setManager;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        final UserVo user = getItem(position);
        if (user == null) return;
        MemberHolder h = (MemberHolder) holder;
        h.bind(user);
        // The admin badge is shown for companyIdentity 0.
        h.groupManager.setVisibility(user.getCompanyIdentity() == 0 ? View.VISIBLE : View.GONE);
        // Read at bind time: a tap asks for the opposite of the state shown then, not the box's
        // new state. The row is redrawn after the screen confirms.
        final boolean allowed = user.getAccountAuth() == 0;
        h.cb.setChecked(allowed);
        // Set on every bind, so a recycled row drops the previous member's listener.
        h.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Style 5 takes the right away and 4 grants it. Without a manager the tap only
                // flips the box.
                if (mSetManager != null) mSetManager.setManager(position, allowed ? 5 : 4);
            }
        });
    }

    /**
     * A member row of group_member_item1 with its check box shown; shared with
     * CompanySetManagerAdapter.
     */
    static class MemberHolder extends BaseHolder {
        UWImageView headImg;
        TextView tvName, tvWorkplace, tvJob, groupManager;
        ImageView ivEnterType, ivMember;
        CheckBox cb;

        MemberHolder(View itemView) {
            super(itemView);
            headImg = (UWImageView) itemView.findViewById(R.id.head_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivEnterType = (ImageView) itemView.findViewById(R.id.iv_enterType);
            ivMember = (ImageView) itemView.findViewById(R.id.iv_member);
            tvWorkplace = (TextView) itemView.findViewById(R.id.tv_workplace);
            tvJob = (TextView) itemView.findViewById(R.id.tv_job);
            groupManager = (TextView) itemView.findViewById(R.id.group_manager);
            // The layout used must contain every one of these ids.
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            // Hidden in the layout for the plain member list; a tap flips it at once and the
            // screen redraws it from the member after confirming or cancelling.
            cb.setVisibility(View.VISIBLE);
        }

        void bind(UserVo user) {
            Context context = itemView.getContext();
            // The avatar is a 55 dp square, with the default head image shown while loading and on
            // failure.
            UWImageProcessor.loadImage(context, headImg, UWImageProcessor.uwReSize(user.getHeadImageUrl(),
                    DensityUtil.dip2px(context, 55), DensityUtil.dip2px(context, 55)),
                    R.drawable.head_photo_default, R.drawable.head_photo_default);
            tvName.setText(user.getRealname());
            // The entry-type icon is shown only for enterType 3.
            ivEnterType.setVisibility(user.getEnterType() == 3 ? View.VISIBLE : View.GONE);
            ivMember.setVisibility(user.isMember() ? View.VISIBLE : View.GONE);
            // Only the first workplace and the first duty are shown; a null or empty list hides
            // the line.
            boolean hasStage = user.getWorkstageNames() != null && !user.getWorkstageNames().isEmpty();
            tvWorkplace.setVisibility(hasStage ? View.VISIBLE : View.GONE);
            if (hasStage) tvWorkplace.setText(user.getWorkstageNames().get(0));
            boolean hasDuty = user.getCorpDuties() != null && !user.getCorpDuties().isEmpty();
            tvJob.setVisibility(hasDuty ? View.VISIBLE : View.GONE);
            if (hasDuty) tvJob.setText(user.getCorpDuties().get(0));
        }
    }
}
