/*
 * Lists candidate members for adding to a group, each row showing avatar, name, optional icons,
 * first workplace and first duty, with a checkbox that mirrors selection. The caller passes in the
 * filtered list and a selection list through setData. Tapping a row adds or removes that member in
 * the selection list itself, so the caller reads the result from its own list. The header TextView
 * given to the constructor is darkened and made clickable while the selection is non-empty, and
 * greyed and disabled when it empties. setData makes no refresh call, so the caller must notify
 * the RecyclerView afterwards.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.R;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;

public class GroupAddAdapter extends BaseHeaderFootRecyclerAdapter {

    private Context mContext;
    private ArrayList<UserVo> select;
    private ArrayList<UserVo> filterUser;
    /**
     * Header action view owned by the hosting screen; only its text colour and clickability are
     * changed here, from the row click handler.
     */
    private TextView headRight;

    public GroupAddAdapter(Context mContext, TextView headRight) {
        this.mContext = mContext;
        this.headRight = headRight;
    }


    /**
     * Both lists are kept by reference: select must be non-null before any content row binds,
     * while a null filterUser just yields zero content rows.
     */
    public void setData(ArrayList<UserVo> filterUser, ArrayList<UserVo> select) {
        this.filterUser = filterUser;
        this.select = select;
    }

    @Override
    public int getContentItemCount() {
        return filterUser == null ? 0 : filterUser.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // -101 为底部加载更多的类型
        if (viewType == -101) {
            // Inflated without a parent, so width and height are set explicitly afterwards to fill
            // the width and wrap the height.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            RecyclerView.ViewHolder holder = new FootViewHolder(view);
            return holder;
        }
        // Inflating against parent with attachToRoot false keeps the row layout's own parameters
        // without adding the row to the list yet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_create_add_filter_menber_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != -101) {
            final MyHolder myHolder = (MyHolder) holder;
            // Content rows index filterUser directly with the adapter position.
            final UserVo member = filterUser.get(position);

            // The avatar URL is resized to 55dp converted to pixels in both dimensions, and the
            // default head photo is passed for both drawable arguments.
            UWImageProcessor.loadImage(mContext, myHolder.headImg, UWImageProcessor.uwReSize(member.getHeadImageUrl(), DensityUtil.dip2px(mContext, 55), DensityUtil.dip2px(mContext, 55)), R.drawable.head_photo_default, R.drawable.head_photo_default);
            myHolder.tvName.setText(member.getRealname());
            // Only enterType 3 shows this icon; any other value hides it.
            myHolder.ivEnterType.setVisibility(member.getEnterType() == 3 ? View.VISIBLE : View.GONE);
            myHolder.ivMember.setVisibility(member.isMember() ? View.VISIBLE : View.GONE);

            // Only the first workplace is shown, e.g. names [A, B] display A; a null or empty list
            // hides the view so a recycled row does not keep an old value.
            if (member.getWorkstageNames() != null && !member.getWorkstageNames().isEmpty()) {
                myHolder.tvWorkplace.setText(member.getWorkstageNames().get(0));
                myHolder.tvWorkplace.setVisibility(View.VISIBLE);
            } else {
                myHolder.tvWorkplace.setVisibility(View.GONE);
            }

            if (member.getCorpDuties() != null && !member.getCorpDuties().isEmpty()) {
                myHolder.tvJob.setText(member.getCorpDuties().get(0));
                myHolder.tvJob.setVisibility(View.VISIBLE);
            } else {
                myHolder.tvJob.setVisibility(View.GONE);
            }

            // The checkbox ignores direct taps; all toggling goes through the row click handler so
            // the box and the selection list stay in step.
            myHolder.cb.setClickable(false);
            myHolder.cb.setChecked(select.contains(member));

            // A new listener is set on every bind and captures this row's member, so a recycled
            // holder always toggles the member it currently shows.
            myHolder.uw_root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (select.contains(member)) {
                        select.remove(member);
                    } else {
                        select.add(member);
                    }

                    // Re-read from the list instead of flipping the box, so the box shows the
                    // list's actual state after the add or remove.
                    myHolder.cb.setChecked(select.contains(member));

                    // The header is re-evaluated on each tap against the whole selection,
                    // including members selected from other rows.
                    if (!select.isEmpty()) {
                        headRight.setTextColor(mContext.getResources().getColor(R.color.base_text_color_black));
                        headRight.setClickable(true);
                    } else {
                        headRight.setTextColor(mContext.getResources().getColor(R.color.base_text_color_gray_light));
                        headRight.setClickable(false);
                    }
                }
            });
        } else {
            initFooter(mContext, holder);
        }

    }


    /**
     * Looks up the row's child views once at creation so binding does not search the view tree
     * again.
     */
    public class MyHolder extends BaseHolder {

        UWImageView headImg;
        TextView tvName;
        ImageView ivEnterType;
        ImageView ivMember;
        TextView tvWorkplace;
        TextView tvJob;
        CheckBox cb;
        View uw_root_layout;

        public MyHolder(View view) {
            super(view);
            headImg = (UWImageView) view.findViewById(R.id.head_img);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivEnterType = (ImageView) view.findViewById(R.id.iv_enterType);
            ivMember = (ImageView) view.findViewById(R.id.iv_member);
            tvWorkplace = (TextView) view.findViewById(R.id.tv_workplace);
            tvJob = (TextView) view.findViewById(R.id.tv_job);
            cb = (CheckBox) view.findViewById(R.id.cb);
            uw_root_layout = view.findViewById(R.id.uw_root_layout);
        }
    }
}
