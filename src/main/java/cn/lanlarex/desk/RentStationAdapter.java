/*
 * RecyclerView adapter for the station list: stationVOs holds a header entry at index 0 with a
 * today/tomorrow/pick-date tab strip, followed by station items, each chosen by getLayoutStyle.
 * User actions are not handled here but posted to the supplied Handler as message codes: 0 for
 * today or tomorrow, 1 for the date tab, 2 with the tab position on unselect or reselect, 4 with
 * the StationVo when a station's button is pressed. The selected tab lives in tabid, which bind
 * restores on the recycled header and isMeeting reads to disable booking after 15:00 today.
 */
package cn.lanlarex.desk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.utils.TimeUtil;
import cn.lanlarex.desk.beans.StationVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 云工位adapter
 */
@SuppressWarnings("ALL")
public class RentStationAdapter extends BaseRecyclerAdapter {

    protected String TAG = "RentStationAdapter";
    /**
     * Public and mutated by callers; the header binding writes into get(0), so index 0 must be the
     * header entry.
     */
    public ArrayList<StationVo> stationVOs = new ArrayList<>();
    protected Handler handler;
    protected Context myContext;
    /**
     * Selected tab index (0 today, 1 tomorrow, 2 pick date); it survives rebinding and decides
     * whether isMeeting can disable the book buttons.
     */
    public int tabid;

    public RentStationAdapter(Handler handler, Context context) {
        this.handler = handler;
        this.myContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.d(TAG, "onCreateViewHolder() : enter");
        BaseHolder baseHolder = null;

        // 0 = header, 1 = station item
        switch (viewType) {
            case 0:
                // Inflated with a null parent, so the root view's layout parameters from XML are
                // not applied.
                View vHeader = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_station_header_layout, null);
                baseHolder = new RentStationHeaderHolder(vHeader);
                break;
            case 1:
                View vItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_station_item_layout, null);
                baseHolder = new RentStationItemHolder(vItem);
                break;
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every position has an entry, including the header, since getItemCount is the list size.
        final StationVo stationVO = stationVOs.get(position);

        switch (getItemViewType(position)) {
            case 0:
                final RentStationHeaderHolder roomReseHeaderHolder = (RentStationHeaderHolder) holder;
                roomReseHeaderHolder.meetRoomHeaderTime.setTabMode(1);
                roomReseHeaderHolder.meetRoomHeaderTime.setTabGravity(0);
                roomReseHeaderHolder.meetRoomHeaderTime.setSelectedTabIndicatorColor(myContext.getResources()
                        .getColor(R.color.tab_indicator_color));
                roomReseHeaderHolder.meetRoomHeaderTime.setTabTextColors(myContext.getResources()
                                .getColor(R.color.base_text_color_black)
                        , myContext.getResources()
                                .getColor(R.color.tab_indicator_color));
                // The listener is set again on every bind, replacing the previous one, so it
                // always closes over the current holder.
                roomReseHeaderHolder.meetRoomHeaderTime.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {

                        tabid = tab.getPosition();
                        // Going back to today or tomorrow clears the picked date on the header
                        // entry and restores the pick-date label on tab 2.
                        if (tabid == 0 || tabid == 1) {
                            stationVOs.get(0).setDate(0);
                            roomReseHeaderHolder.meetRoomHeaderTime.getTabAt(2).setText(myContext.getString(R.string.meet_room_date_select));
                        }
                        tabSelected(roomReseHeaderHolder, tab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        // Unselect posts code 2 with the tab's position in arg1.
                        Message msg = new Message();
                        msg.arg1 = tab.getPosition();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Reselect posts code 2 and then, through tabSelected, code 0 or 1, so
                        // tapping the date tab again reopens the date choice.
                        Message msg = new Message();
                        msg.arg1 = tab.getPosition();
                        msg.what = 2;
                        handler.sendMessage(msg);
                        tabSelected(roomReseHeaderHolder, tab);
                    }
                });
                // A non-zero date replaces the tab 2 label with its month/day form; zero leaves
                // the label as set earlier.
                if (stationVO.getDate() != 0) {
                    String meetingDisDate = TimeUtil.getTimeForMMDD(myContext, stationVO.getDate());
                    roomReseHeaderHolder.meetRoomHeaderTime.getTabAt(2).setText(meetingDisDate);
                }
                // Reapplies tabid because a recycled header holder may still show another tab
                // selected.
                roomReseHeaderHolder.meetRoomHeaderTime.setmSelectedTab(roomReseHeaderHolder.meetRoomHeaderTime.getTabAt(tabid));
                roomReseHeaderHolder.meetRoomHeaderTime.animateToTab(tabid);
                break;
            case 1:
                RentStationItemHolder meetRoomReseItemHolder = (RentStationItemHolder) holder;
                if (stationVO != null) {
                    // Requests an image at half the screen width by half of 155dp converted to
                    // pixels.
                    String imageURL = UWImageProcessor.uwReSize(stationVO.getImg(), ScreenUtils.getScreenWidth() / 2, DensityUtil.dip2px(myContext, 155f) / 2);
                    // The URL is kept as the view's tag, so rebinding the same station skips
                    // reloading while a recycled view with another URL loads anew.
                    if (!TextUtils.equals((String) meetRoomReseItemHolder.rentStationItemImage.getTag(), imageURL)) {
                        UWImageProcessor.loadImage(myContext,
                                meetRoomReseItemHolder.rentStationItemImage, imageURL, R.drawable.uw_default_image_bg, R.drawable.desk_list_item_default);
                        meetRoomReseItemHolder.rentStationItemImage.setTag(imageURL);
                    }

                    meetRoomReseItemHolder.rentStationItemTitle.setText(stationVO.getWorkstageName());
                    meetRoomReseItemHolder.meet_room_reser_item_address.setText(stationVO.getWorkstageAddress());
                    meetRoomReseItemHolder.rentStationCount.setText(myContext.getString(R.string.rent_station_count, String.valueOf(stationVO.getCount())));
                    meetRoomReseItemHolder.rent_station_item_money.setText(myContext.getString(R.string.coupon_activity_list_middle_money, stationVO.getPrice()));
                    // Booking is disabled when no stations are left or when isMeeting reports
                    // today after the cutoff.
                    if (stationVO.getCount() == 0 || isMeeting()) {
                        meetRoomReseItemHolder.rentStationButton.setEnabled(false);
                    } else {
                        meetRoomReseItemHolder.rentStationButton.setEnabled(true);
                    }
                    meetRoomReseItemHolder.rentStationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Code 4 carries the bound StationVo in obj so the handler knows which
                            // station to book.
                            Message message = new Message();
                            message.obj = stationVO;
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    });
                }
                break;
        }
    }

    /**
     * limit is today's date at hour 15 with the current minutes and seconds, so the comparison
     * turns on the hour: at 16:20 limit is 15:20 and current is later, giving true; at 14:20 it
     * gives false. The result is true only on tab 0.
     */
    protected boolean isMeeting() {
        Calendar limit = Calendar.getInstance();
        Calendar current = Calendar.getInstance();
        limit.set(Calendar.HOUR_OF_DAY, 15);
        return (tabid == 0) && current.compareTo(limit) >= 0;
    }

    protected void tabSelected(RentStationHeaderHolder roomReseHeaderHolder, TabLayout.Tab tab) {
        // 1 = pick a date, 0 = today/tomorrow tab
        if (roomReseHeaderHolder.meetRoomHeaderTime.getTabAt(2) == tab) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public int getItemCount() {
        return stationVOs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored layout style is the view type, so it must be 0 or 1 to match
        // onCreateViewHolder.
        return stationVOs.get(position).getLayoutStyle();
    }

    /**
     * head
     */
    public class RentStationHeaderHolder extends BaseHolder {

        public TabLayout meetRoomHeaderTime;

        /**
         * Adds three tabs without selecting any, then marks tab 0 as selected, so a new header
         * starts on today until bind applies tabid.
         */
        public RentStationHeaderHolder(View itemView) {
            super(itemView);
            meetRoomHeaderTime = (TabLayout) itemView.findViewById(R.id.rent_station_header_time);
            meetRoomHeaderTime.addTab(meetRoomHeaderTime.newTab().setText(myContext.getString(R.string.meet_room_date_today)), false);
            meetRoomHeaderTime.addTab(meetRoomHeaderTime.newTab().setText(myContext.getString(R.string.meet_room_date_tomorrow)), false);
            meetRoomHeaderTime.addTab(meetRoomHeaderTime.newTab().setText(myContext.getString(R.string.meet_room_date_select)), false);
            meetRoomHeaderTime.setmSelectedTab(meetRoomHeaderTime.getTabAt(0));
            meetRoomHeaderTime.setSelectedTabView(0);
        }
    }

    /**
     * item
     */
    public class RentStationItemHolder extends BaseHolder {

        public UWImageView rentStationItemImage;
        public TextView rentStationItemTitle;
        public TextView meet_room_reser_item_address;
        public TextView rentStationCount;
        public TextView rent_station_item_money;
        public TextView rent_station_item_money1;
        public View rentStationButton;

        /**
         * Looks up every view once per holder, so binding only assigns data.
         */
        public RentStationItemHolder(View itemView) {
            super(itemView);
            rentStationItemImage = (UWImageView) itemView.findViewById(R.id.meet_room_reser_item_image);
            rentStationButton = itemView.findViewById(R.id.rent_station_button);
            rentStationItemTitle = (TextView) itemView.findViewById(R.id.meet_room_reser_item_title);
            meet_room_reser_item_address = (TextView) itemView.findViewById(R.id.meet_room_reser_item_address);
            rentStationCount = (TextView) itemView.findViewById(R.id.rent_station_count);
            rent_station_item_money = (TextView) itemView.findViewById(R.id.rent_station_item_money);
            rent_station_item_money1 = (TextView) itemView.findViewById(R.id.rent_station_item_money1);
        }
    }

}
