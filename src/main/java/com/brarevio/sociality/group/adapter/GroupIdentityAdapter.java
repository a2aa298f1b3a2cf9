/*
 * Shows each user's real name in a single-choice list. The row whose adapter position equals
 * positionSelected gets a visible check icon.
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

import com.brarevio.sociality.R;

public class GroupIdentityAdapter extends LoadListFragment.BaseListAdapter<UserVo> {
    /**
     * Starts at 0, so the first row is marked until setSelected is called.
     */
    private int positionSelected = 0;


    /**
     * Stores the position only; the caller must refresh the list for the mark to move.
     */
    public void setSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }


    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_send_news_item, parent, false);
        IdentityViewHolder holder = new IdentityViewHolder(view);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        IdentityViewHolder groupHolder = (IdentityViewHolder) holder;
        groupHolder.group_name.setText(getItem(position).getRealname());
        // At most one position is marked; a value outside the row range marks none.
        groupHolder.ivSelected.setVisibility(position == positionSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds every view holder itself from the same layout getItemViewHolder uses, so every view
     * type gets an IdentityViewHolder.
     */
    @Override
    public IdentityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_send_news_item, parent, false);
        IdentityViewHolder holder = new IdentityViewHolder(view);
        return holder;
    }


    public class IdentityViewHolder extends BaseHolder {
        ImageView ivSelected;
        TextView group_name;

        public IdentityViewHolder(View itemView) {
            super(itemView);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            group_name = (TextView) itemView.findViewById(R.id.group_name);
        }
    }

}
