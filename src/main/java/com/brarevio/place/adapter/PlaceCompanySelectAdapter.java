/*
 * Shows a list of company rows, each with a logo and name, and then one fixed last row that opens
 * the company-creation page. setData replaces the held companies, and getContentItemCount adds one
 * to their count for that last row. onBindViewHolder compares the position with the list size to
 * choose which kind of row to bind. Both kinds of row share one layout and one holder type, so the
 * bind methods also reset each other's click listener.
 */
package com.brarevio.place.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.place.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.List;

public class PlaceCompanySelectAdapter extends BaseHeaderFootRecyclerAdapter {

    /**
     * Companies shown in order; the size of this list is also the position of the create row.
     */
    ArrayList<CompanyVo> mData = new ArrayList<>();


    /**
     * Reuses the same list instance: it clears the old entries, then copies the new ones in. A
     * null argument makes addAll throw a NullPointerException. For example, three companies give a
     * content count of 4.
     */
    public void setData(List<CompanyVo> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.addAll(data);
    }

    // one extra row at the end for "create company"
    @Override
    public int getContentItemCount() {
        return mData.size() + 1;
    }

    /**
     * viewType is ignored because company rows and the create row use the same layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_company_select, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(v);
        return holder;
    }


    /**
     * With three companies, positions 0 to 2 bind companies and position 3 binds the create row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mData.size()) {
            bindCompany((ViewHolder) holder, position);
        } else {
            createCompany((ViewHolder) holder);
        }

    }

    private void createCompany(final ViewHolder holder) {
        // The create row uses a fixed string and the default background in place of a loaded logo.
        holder.mTvPlaceCompanySelectName.setText(R.string.place_order_company_create);
        holder.mIvPlaceCompanySelectLogo.setBackgroundResource(R.drawable.uw_default_image_bg);
        // A recycled holder can move between a company row and the create row, and only this path
        // sets a click listener, so a company row that reuses the holder clears this listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the interceptor's schema route plus "CompanyCreate", with two false flags
                // in the intent and a trailing argument of 1 passed through to nativeImp.
                Intent intent = new Intent();
                intent.putExtra("isShowAli", false);
                intent.putExtra("isShowLogo", false);
                JBInterceptor.getInstance().nativeImp(holder.itemView.getContext(), JBInterceptor.getInstance().getSchema() + "CompanyCreate", intent, 1);
            }
        });
    }

    protected void bindCompany(ViewHolder holder, int postion) {
        CompanyVo companyvo = mData.get(postion);
        Context context = holder.itemView.getContext();
        // Asks for the logo resized to 30dp square, converted to pixels for this screen, and
        // passes the same default drawable for both fallback images.
        UWImageProcessor.loadImage(context, holder.mIvPlaceCompanySelectLogo,
                UWImageProcessor.uwReSize(companyvo.getLogo(), DensityUtil.dip2px(context, 30), DensityUtil.dip2px(context, 30)),
                R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        holder.mTvPlaceCompanySelectName.setText(companyvo.getName());
        holder.itemView.setOnClickListener(null);

    }


    /**
     * Looks up the logo and name views once for each inflated row, so binding does no view
     * searches.
     */
    class ViewHolder extends BaseHolder {

        UWImageView mIvPlaceCompanySelectLogo;
        TextView mTvPlaceCompanySelectName;


        ViewHolder(View itemView) {
            super(itemView);
            mIvPlaceCompanySelectLogo = (UWImageView) itemView.findViewById(R.id.iv_place_company_select_logo);
            mTvPlaceCompanySelectName = (TextView) itemView.findViewById(R.id.tv_place_company_select_name);
        }

    }


}
