/*
 * Subclass of the rent-station list adapter that swaps in this app's layouts, colors and button
 * background. onCreateViewHolder inflates a header layout for view type 0 and an item layout for
 * view type 1. onBindViewHolder lets the parent bind each row first, then restyles it. It relies
 * on the inherited stationVOs list and myContext.
 */
package com.welvaza.client.ui.lease;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.desk.RentStationAdapter;
import cn.lanlarex.desk.beans.StationVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.LogUtils;

import com.welvaza.client.R;

public class JBRentStationAdapter extends RentStationAdapter {
    public JBRentStationAdapter(Handler h, Context context) {
        super(h, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(TAG, "onCreateViewHolder() : enter");
        // Only view types 0 and 1 produce a holder; any other type returns vh as null.
        BaseHolder vh = null;
        switch (viewType) {
            case 0:
                // Inflating with a null parent means the layout's root layout_* attributes are not
                // applied.
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_station_header_layout, null);
                vh = new RentStationHeaderHolder(headerView);
                break;
            case 1:
                View meetRoomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_station_item_layout, null);
                vh = new RentStationItemHolder(meetRoomView);
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The parent binds first, so the colors and background set below replace whatever it
        // applied to the same views.
        super.onBindViewHolder(holder, position);
        StationVo item = stationVOs.get(position);
        switch (getItemViewType(position)) {
            case 0:
                RentStationHeaderHolder headerHolder = (RentStationHeaderHolder) holder;
                // Header tabs get black text normally and the theme color when selected.
                headerHolder.meetRoomHeaderTime.setTabTextColors(myContext.getResources().getColor(R.color.base_text_color_black), myContext.getResources().getColor(R.color.base_theme_color));
                break;
            case 1:
                RentStationItemHolder meetRoomItemHolder = (RentStationItemHolder) holder;
                meetRoomItemHolder.rentStationButton.setBackgroundResource(R.drawable.base_button_selecter);
                break;
            default:
                break;
        }
    }
}
