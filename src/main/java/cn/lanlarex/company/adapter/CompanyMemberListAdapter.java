/*
 * Binds the rows of a company member list. Each row shows the user's avatar, name, badges and the
 * first workplace and duty. The type passed at construction decides what the right side of a row
 * shows. Type 0 shows a manager tag for users whose company identity is 0. Type 1 shows a confirm
 * button on every row that calls ISetManager.setManager with the row position and 1.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CompanyMemberListAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

    private Context context;

    /**
     * 0 means manager tags may be shown and 1 means confirm buttons are shown. Any other value
     * shows neither.
     */
    private int type;
    private ISetManager iSetManager;
    private int itemLayout;

    public CompanyMemberListAdapter(Context context,ISetManager iSetManager,int type, @LayoutRes int itemLayout) {
        this.context = context;
        this.type=type;
        this.iSetManager=iSetManager;
        // A layout id of 0 is never a valid Android resource id, so 0 selects the default
        // group_member_item1 layout.
        this.itemLayout= (0 == itemLayout) ? R.layout.group_member_item1 : itemLayout;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        final UserVo userVo = getItem(position);
        // Rows with no item skip binding completely.
        if (null == userVo) return;
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The avatar is requested at 55dp square, and the default head photo is passed as both
        // fallback drawables.
        final String url = UWImageProcessor.uwReSize(userVo.getHeadImageUrl(),
                DensityUtil.dip2px(context, 55), DensityUtil.dip2px(context, 55));
        UWImageProcessor.loadImage(context, viewHolder.headImg, url,
                R.drawable.head_photo_default, R.drawable.head_photo_default);
        viewHolder.tvName.setText(userVo.getRealname());
        //用户状态
        viewHolder.ivEnterType.setVisibility(userVo.getEnterType() == 3 ? View.VISIBLE : View.GONE);
        {
            if (userVo.isMember()) {
                viewHolder.ivMember.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivMember.setVisibility(View.GONE);
            }
        }
        //工作地点
        if (null != userVo.getWorkstageNames() && !userVo.getWorkstageNames().isEmpty()) {
            // Only the first workplace is shown. The cast requires that element to be a
            // CharSequence, otherwise binding throws ClassCastException.
            viewHolder.tvWorkplace.setText((CharSequence) userVo.getWorkstageNames().get(0));
            viewHolder.tvWorkplace.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvWorkplace.setVisibility(View.GONE);
        }
        //职务
        if (null != userVo.getCorpDuties() && !userVo.getCorpDuties().isEmpty()) {
            viewHolder.tvJob.setText((CharSequence) userVo.getCorpDuties().get(0));
            viewHolder.tvJob.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvJob.setVisibility(View.GONE);
        }
        // 管理员标签
        boolean isManager = (userVo.getCompanyIdentity() == 0 && this.type == 0);
        viewHolder.groupManager.setVisibility(isManager ? View.VISIBLE : View.GONE);
        viewHolder.groupConfirm.setVisibility(this.type == 1 ? View.VISIBLE : View.GONE);
        // The listener is attached on every bind even when the button is hidden. It sends the
        // position captured at bind time.
        viewHolder.groupConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSetManager.setManager(position,1);
            }
        });
    }

    class ViewHolder extends BaseHolder {
        UWImageView headImg;
        TextView tvName;
        ImageView ivEnterType;
        ImageView ivMember;
        TextView tvWorkplace;
        TextView tvJob;
        TextView groupManager,groupConfirm;

        ViewHolder(View itemView) {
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
