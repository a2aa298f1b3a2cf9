/*
 * Reuses the parent desk-rental screen and replaces its station adapter and refresh and tab colors
 * with this app's versions.
 */
package com.welvaza.client.ui.lease;

import cn.lanlarex.desk.ShortRentDeskActivity;

import com.welvaza.client.R;

public class JBShortRentDeskActivity extends ShortRentDeskActivity {

    @Override
    public void initLayout() {

        // Runs after the parent's setup, so the adapter and colors set here replace any it
        // applied.
        super.initLayout();
        adapter = new JBRentStationAdapter(handler, this);
        meetingRoomRecyclerView.setAdapter(adapter);
        refresh_layout.setColorSchemeResources(R.color.base_theme_color);
        rentStationHeaderTime.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_theme_color));
        rentStationHeaderTime.setTabTextColors(getResources().getColor(R.color.base_text_color_gray_light), getResources().getColor(R.color.base_theme_color));
    }
}
