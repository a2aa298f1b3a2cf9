/*
 * Shows candidate members as checkable rows and keeps the ticked members in mSelectedList.
 * checkSelect toggles one row's member in that list and redraws that row. onBindItemViewHolder
 * then sets each checkbox from the list, so the list is the only source of the checked state.
 * clear and remove change the loaded rows without notifying the view, so the caller must refresh
 * after them.
 */
package com.brarevio.sociality.group.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class GroupAddAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

    /**
     * Ticked members. Membership is tested with contains and remove, so it follows UserVo.equals:
     * a member stays ticked across rebinds while an equal object is in here.
     */
    private ArrayList<UserVo> mSelectedList = new ArrayList<>();


    /**
     * Adds the member at this position if it is absent and removes it if it is present, then
     * redraws only that row so its checkbox shows the new state.
     */
    public void checkSelect(int position) {
        UserVo vo = getItem(position);
        if (mSelectedList.contains(vo)) {
            mSelectedList.remove(vo);
        } else {
            mSelectedList.add(vo);
        }
        notifyItemChanged(position);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up on the next bind.
     */
    public ArrayList<UserVo> getSelectedList() {
        return mSelectedList;
    }

    /**
     * Replaces the list reference only; rows already on screen keep their old check state until
     * they are rebound.
     */
    public void setSelectedList(ArrayList<UserVo> selectedList) {
        mSelectedList = selectedList;
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    /**
     * Removes only the first equal entry from the loaded rows; mSelectedList is left as it is.
     */
    public void remove(UserVo vo) {
        if (mData != null && mData.contains(vo)) {
            mData.remove(vo);
        }
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_create_add_filter_menber_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        final UserVo member = getItem(position);
        Context context = myHolder.itemView.getContext();
        // Requests the avatar at 55 dp square, converted to pixels for this screen, with the
        // default head photo as both placeholder and error image.
        String headImg = UWImageProcessor.uwReSize(member.getHeadImageUrl(), DensityUtil.dip2px(context, 55), DensityUtil.dip2px(context, 55));
        UWImageProcessor.loadImage(context, myHolder.headImg, headImg,
                R.drawable.head_photo_default,
                R.drawable.head_photo_default);
        // Tapping the avatar opens the "profile" route through JBInterceptor, with the member id
        // as the "uid" extra.
        myHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("uid", member.getId());
                JBInterceptor.getInstance().nativeImpWithSchema(myHolder.itemView.getContext(), "profile", intent);
            }
        });
        myHolder.tvName.setText(member.getRealname());
        // The enter-type icon appears only when getEnterType() returns 3; every other value hides
        // it.
        myHolder.ivEnterType.setVisibility(member.getEnterType() == 3 ? View.VISIBLE : View.GONE);
        myHolder.ivMember.setVisibility(member.isMember() ? View.VISIBLE : View.GONE);
        // Only the first work stage name and, below, the first duty are shown. A null or empty
        // list hides the view, so a recycled row never keeps another member's text.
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
        // The checkbox takes no taps itself; its state comes only from mSelectedList, which
        // checkSelect updates.
        myHolder.cb.setClickable(false);
        myHolder.cb.setChecked(mSelectedList.contains(member));

    }

    public class MyHolder extends BaseHolder {
        UWImageView headImg;
        TextView tvName;
        ImageView ivEnterType;
        ImageView ivMember;
        TextView tvWorkplace;
        TextView tvJob;
        CheckBox cb;

        public MyHolder(View itemView) {
            super(itemView);
            headImg = (UWImageView) itemView.findViewById(R.id.head_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivEnterType = (ImageView) itemView.findViewById(R.id.iv_enterType);
            ivMember = (ImageView) itemView.findViewById(R.id.iv_member);
            tvWorkplace = (TextView) itemView.findViewById(R.id.tv_workplace);
            tvJob = (TextView) itemView.findViewById(R.id.tv_job);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
        }
    }
}
