/*
 * Lists university entries, one row each showing the degree and the university name. setData
 * replaces the list and addData appends a single entry, and both then call notifyDataSetChanged; a
 * null list counts as empty.
 */
package com.brarevio.loginpersonal.ui.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.brarevio.loginpersonal.R;

import java.util.ArrayList;

public class SchoolAdapter extends BaseRecyclerAdapter {
    private ArrayList<UserUniversityVo> mData;

    public SchoolAdapter() {
        mData = null;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later changes show on
     * the next refresh; passing null empties the list.
     */
    public void setData(ArrayList<UserUniversityVo> vos) {
        mData = vos;
        notifyDataSetChanged();
    }

    /**
     * Null entries are ignored, and the list is created on the first add if none was set.
     */
    public void addData(UserUniversityVo vo) {
        if (vo == null) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(vo);
        notifyDataSetChanged();
    }

    public ArrayList<UserUniversityVo> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns null when no list is set; an out-of-range position throws from ArrayList.get.
     */
    public UserUniversityVo getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public SchoolHolder onCreateViewHolder(ViewGroup parent, int mViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_school_list, null);
        return new SchoolHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchoolHolder tmp = (SchoolHolder) holder;
        tmp.mSchoolListDegree.setText(getItem(position).getDegreeName());
        tmp.mSchoolListName.setText(getItem(position).getUniversityName());
        tmp.setPosition(position);
        // Position and listener are set again on every bind because holders are recycled across
        // positions.
        tmp.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    class SchoolHolder extends BaseHolder{
        TextView mSchoolListDegree;
        TextView mSchoolListName;

        SchoolHolder(View itemView) {
            super(itemView);
            mSchoolListDegree = ((TextView) itemView.findViewById(R.id.school_list_degree));
            mSchoolListName = ((TextView) itemView.findViewById(R.id.school_list_name));
        }
    }
}
