package cn.lanlarex.desk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.TimeUtil;
import cn.lanlarex.desk.beans.StationInfoVo;
import cn.lanlarex.desk.beans.StationVo;
import cn.lanlarex.meeting.MeetingReq;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.widget.UWDateDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.TimeFormatter;

import com.google.gson.reflect.TypeToken;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Short-rent desk booking (routes ShortRentDesk, bookingStation): the stations with desks free on
 * one day (rentSation/getStationList), the day chosen with the list header's tabs (today,
 * tomorrow, pick a date). Booking a station asks rentSation/getStationInfo and opens
 * ShortRentDeskOrderConfirmActivity; a confirmed order reloads the list, since it took desks.
 * <p>
 * The adapter and the date dialog talk to this screen through handler: 0 today/tomorrow chosen,
 * 1 the date tab chosen, 2 a tab left or chosen again (arg1 its index), 4 a station's book button
 * (obj the StationVo), 101 a date picked (obj its millis), 106 date picking cancelled. A copy of
 * the tabs (rentStationHeaderTime) stays on top while the list header is scrolled away.
 */
public class ShortRentDeskActivity extends BaseActivity {
    /**
     * Request code for the order confirmation screen.
     */
    private static final int ORDER_CONFIRM = 1;

    protected RecyclerView meetingRoomRecyclerView;
    protected SwipeRefreshLayout refresh_layout;
    protected TabLayout rentStationHeaderTime;
    protected RentStationAdapter adapter;
    protected Handler handler;

    /**
     * The list's first row; the adapter keeps the picked date in it (0 = none).
     */
    private final StationVo mHeader = new StationVo();
    /**
     * The tab shown before the date tab was tapped, restored when picking is cancelled.
     */
    private int mLastTab;
    private int mCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_rent_desk);
        mHeader.setLayoutStyle(StationVo.LAYOUT_STYLE_HEADER);
        String city = getIntent().getStringExtra("cityCode");
        // A missing, empty or non-digit extra gives 0. isDigitsOnly is true for an empty string,
        // hence the isEmpty check.
        mCityCode = TextUtils.isDigitsOnly(city == null ? "" : city) && !TextUtils.isEmpty(city) ? Integer.parseInt(city) : 0;
        initLayout();
        loadStations();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr("Short-rent desks");
        // The adapter and the date dialog post here; all their messages go through
        // onHandlerMessage.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onHandlerMessage(msg);
                return true;
            }
        });
        meetingRoomRecyclerView = (RecyclerView) findViewById(R.id.list_view);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        rentStationHeaderTime = (TabLayout) findViewById(R.id.short_rent_desk_tabs);
        adapter = new RentStationAdapter(handler, this);
        meetingRoomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        meetingRoomRecyclerView.setAdapter(adapter);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStations();
            }
        });
        // Added unselected, so no selection callback fires while the tabs are set up.
        for (int text : new int[]{R.string.meet_room_date_today, R.string.meet_room_date_tomorrow, R.string.meet_room_date_select}) {
            rentStationHeaderTime.addTab(rentStationHeaderTime.newTab().setText(getString(text)), false);
        }
        rentStationHeaderTime.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                chooseTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab being left becomes the one to restore if date picking is cancelled.
                mLastTab = tab.getPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again still acts, so the date tab reopens the dialog.
                mLastTab = tab.getPosition();
                chooseTab(tab.getPosition());
            }
        });
        meetingRoomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The top copy shows only once the header row at position 0 has scrolled off.
                rentStationHeaderTime.setVisibility(first > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A tab of the top copy: the same as the header's tabs.
     */
    private void chooseTab(int position) {
        // adapter.tabid decides the listed day and which tab is highlighted.
        adapter.tabid = position;
        // The date tab only opens the dialog. Loading waits for message 101 and does not happen on
        // 106.
        if (position == 2) {
            handler.sendEmptyMessage(1);
        } else {
            // Today and tomorrow drop any picked date, so the date tab goes back to its "select"
            // label.
            mHeader.setDate(0);
            handler.sendEmptyMessage(0);
        }
    }

    protected void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                loadStations();
                break;
            case 1:
                // The dialog starts at the picked date, or gets 0 when none is set.
                new UWDateDialog(this, handler, mHeader.getDate()).show();
                break;
            case 2:
                mLastTab = msg.arg1;
                break;
            case 4:
                bookStation((StationVo) msg.obj);
                break;
            case 101:
                // obj is the picked day in millis as a Long.
                mHeader.setDate((Long) msg.obj);
                adapter.tabid = 2;
                loadStations();
                break;
            case 106:
                // Back to the tab shown before; the date tab only if it still has a date.
                adapter.tabid = mLastTab == 2 && mHeader.getDate() == 0 ? 0 : mLastTab;
                // Redraws without reloading, keeping the stations and restoring the tab highlight.
                showStations(null);
                break;
            default:
                break;
        }
    }

    /**
     * The day the list is for, yyyy-MM-dd: today, tomorrow or the picked date.
     */
    protected String getSelectedDate() {
        Calendar day = Calendar.getInstance();
        // Tab 0, or the date tab without a date, means today.
        if (adapter.tabid == 1) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } else if (adapter.tabid == 2 && mHeader.getDate() != 0) {
            day.setTimeInMillis(mHeader.getDate());
        }
        return TimeFormatter.getString(day.getTimeInMillis(), "yyyy-MM-dd");
    }

    protected void loadStations() {
        // The day is read when the request is made.
        http(MeetingReq.getInstance().getStationList(this, getSelectedDate(), mCityCode), new TypeToken<ArrayList<StationVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<StationVo>>() {
            @Override
            public void onResponse(ArrayList<StationVo> stations) {
                showStations(stations);
            }

            @Override
            public boolean onErrorr(UWError error) {
                // Success stops the spinner in showStations; an error has to stop it here.
                refresh_layout.setRefreshing(false);
                return super.onErrorr(error);
            }
        });
    }

    /**
     * Shows the header and the stations (null keeps the stations shown) and brings the top tabs
     * in line with the header's.
     */
    protected void showStations(List<StationVo> stations) {
        refresh_layout.setRefreshing(false);
        // The header is always row 0. A null list keeps the stations unless there is not even a
        // header yet.
        if (stations != null || adapter.stationVOs.isEmpty()) {
            adapter.stationVOs.clear();
            adapter.stationVOs.add(mHeader);
            if (stations != null) adapter.stationVOs.addAll(stations);
        }
        adapter.notifyDataSetChanged();
        // The date tab shows the picked day, or its "select" label when none is set.
        rentStationHeaderTime.getTabAt(2).setText(mHeader.getDate() == 0 ? getString(R.string.meet_room_date_select)
                : TimeUtil.getTimeForMMDD(this, mHeader.getDate()));
        // Brings the top copy's highlight in line with adapter.tabid.
        rentStationHeaderTime.setmSelectedTab(rentStationHeaderTime.getTabAt(adapter.tabid));
    }

    protected void bookStation(StationVo station) {
        // Without a station id nothing is requested.
        if (station == null || station.getId() == null) return;
        // Captured once so the order is for the day that was listed, even if the tab changes while
        // the request is pending.
        final String date = getSelectedDate();
        http(MeetingReq.getInstance().getStationInfo(this, date, station.getId()), StationInfoVo.class, new INewHttpResponse<StationInfoVo>() {
            @Override
            public void onResponse(StationInfoVo info) {
                // An answer without a date gets the listed day.
                if (TextUtils.isEmpty(info.getDate())) info.setDate(date);
                Intent intent = new Intent(ShortRentDeskActivity.this, ShortRentDeskOrderConfirmActivity.class);
                intent.putExtra("stationInfoVO", info);
                startActivityForResult(intent, ORDER_CONFIRM);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed order reloads the list, because it took desks.
        if (requestCode == ORDER_CONFIRM && resultCode == RESULT_OK) {
            loadStations();
        }
    }
}
