/*
 * Lists members as plain rows showing avatar, name, two status icons and the first work stage and
 * duty, with no selection state. It also offers listToString, which joins strings with a
 * middle-dot separator; the binding code here does not call it.
 */
package com.brarevio.sociality.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;

import java.util.ArrayList;

public class GroupCreateAdapter extends LoadListFragment.BaseListAdapter<UserVo> {


    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_create_menber_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        MyViewHolder groupHolder = (MyViewHolder) holder;
        UserVo vo = getItem(position);
        // The avatar URL is passed unchanged, without resizing, with the default head photo as
        // placeholder and error image.
        UWImageProcessor.loadImage(groupHolder.itemView.getContext(),
                groupHolder.headImg, vo.getHeadImageUrl(),
                R.drawable.head_photo_default, R.drawable.head_photo_default);

        groupHolder.tvName.setText(vo.getRealname());

        // The enter-type icon shows only for an enter type of 3, and the member icon only when
        // isMember() is true.
        groupHolder.ivEnterType.setVisibility(vo.getEnterType() == 3 ? View.VISIBLE : View.GONE);
        groupHolder.ivMember.setVisibility(vo.isMember() ? View.VISIBLE : View.GONE);


        // A null or empty list hides the view, so a recycled row does not keep another member's
        // text. Otherwise only the first entry is shown.
        if (vo.getWorkstageNames() != null && vo.getWorkstageNames().size() > 0) {
            groupHolder.tvWorkplace.setVisibility(View.VISIBLE);
            groupHolder.tvWorkplace.setText(vo.getWorkstageNames().get(0));
        } else {
            groupHolder.tvWorkplace.setVisibility(View.GONE);
        }
        if (vo.getCorpDuties() != null && vo.getCorpDuties().size() > 0) {
            groupHolder.tvJob.setVisibility(View.VISIBLE);
            groupHolder.tvJob.setText(vo.getCorpDuties().get(0));
        } else {
            groupHolder.tvJob.setVisibility(View.GONE);
        }
    }

    /**
     * list转字符串
     */
    public String listToString(ArrayList<String> list) {
        // A null list returns the empty string, so callers never get null back.
        String str = "";
        if (list == null) {
            return str;
        }
        for (int i = 0; i < list.size(); i++) {
            // The separator is skipped while the result is still empty, so ["A", "B", "C"] gives
            // "A·B·C". A leading empty element also suppresses the next separator.
            if ("".equals(str)) {
                str += list.get(i);
            } else {
                str += "·" + list.get(i);
            }
        }
        return str;
    }


    /**
     * Holds the row's views, looked up once when the row is created so that binding does not
     * search the view tree again.
     */
    static class MyViewHolder extends BaseHolder {
        UWImageView headImg;
        TextView tvName;
        ImageView ivEnterType;
        ImageView ivMember;
        TextView tvWorkplace, tvJob;

        public MyViewHolder(View itemView) {
            super(itemView);
            headImg = (UWImageView) itemView.findViewById(R.id.head_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivEnterType = (ImageView) itemView.findViewById(R.id.iv_enterType);
            ivMember = (ImageView) itemView.findViewById(R.id.iv_member);
            tvWorkplace = (TextView) itemView.findViewById(R.id.tv_workplace);
            tvJob = (TextView) itemView.findViewById(R.id.tv_job);
        }
    }
}
