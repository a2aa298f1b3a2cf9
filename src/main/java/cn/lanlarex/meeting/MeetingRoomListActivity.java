/*
 * Keeps the search's filter state in the activity, and the nested RoomListFragment reads that
 * state each time it builds a request. Each filter label starts MeetingRoomFilterActivity for a
 * result, passing the current value; an OK result updates that one field, redraws the labels and
 * reloads the list. Before a loaded page reaches the adapter, each room gets its picker slots,
 * built from its opening hours and taken slots. The detail and order screens are also started for
 * a result, so an OK result from them reloads the list too.
 */
package cn.lanlarex.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.meeting.adapter.MeetingRoomListAdapter;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meeting.detail.MeetingRoomDetailActivity;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.utils.TimeFormatter;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Meeting-room search (route meetingRoom): rooms of meetingroom/getMeetingroomList for one date,
 * filtered by city, date and people count through MeetingRoomFilterActivity. Each row has a time
 * picker of the day's half-hour slots; confirming a range asks meetingroom/reserve and opens
 * MeetingOrderConfirmActivity, tapping the picture opens the room's detail.
 */
public class MeetingRoomListActivity extends BaseActivity implements MeetingRoomListAdapter.MeetRoomInterface {
    /**
     * Request codes; the values match the "filter" extra MeetingRoomFilterActivity takes.
     */
    private static final int FILTER_PEOPLE = 0;
    private static final int FILTER_DATE = 1;
    private static final int FILTER_CITY = 2;
    /**
     * Not a filter value: both the detail screen and the order confirmation use it, so their OK
     * results fall through to the reload.
     */
    private static final int ORDER_CONFIRM = 3;

    /**
     * Null until the city filter returns one; while null, or when its code is empty, no cityCode
     * is sent.
     */
    private MeetingRoomCityVo mCity;
    /**
     * yyyy-MM-dd, today at start.
     */
    private String mDate;
    /**
     * 0 means no lower / no upper limit.
     */
    private int mMinPeople;
    private int mMaxPeople;

    private TextView mCityText;
    private TextView mDateText;
    private TextView mPeopleText;
    /**
     * Found again by container id on re-creation, so the restored fragment is reused.
     */
    private RoomListFragment mListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_list);
        // Formatted from the device clock, so the list starts on the local calendar day.
        mDate = TimeFormatter.getString(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd");
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.meeting_room);
        mCityText = (TextView) findViewById(R.id.meeting_room_list_city);
        mDateText = (TextView) findViewById(R.id.meeting_room_list_date);
        mPeopleText = (TextView) findViewById(R.id.meeting_room_list_people);
        mCityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = filterIntent(FILTER_CITY);
                // The current city goes along, null before any has been chosen.
                intent.putExtra("city", mCity);
                startActivityForResult(intent, FILTER_CITY);
            }
        });
        mDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = filterIntent(FILTER_DATE);
                intent.putExtra("date", mDate);
                startActivityForResult(intent, FILTER_DATE);
            }
        });
        mPeopleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = filterIntent(FILTER_PEOPLE);
                // The current limits go along, 0 standing for no limit.
                intent.putExtra("minPeople", mMinPeople);
                intent.putExtra("maxPeople", mMaxPeople);
                startActivityForResult(intent, FILTER_PEOPLE);
            }
        });
        mListFragment = (RoomListFragment) getSupportFragmentManager().findFragmentById(R.id.meeting_room_list_content);
        if (mListFragment == null) {
            mListFragment = new RoomListFragment();
            // Added only when none was restored, so re-creation never stacks a second list.
            getSupportFragmentManager().beginTransaction().add(R.id.meeting_room_list_content, mListFragment).commit();
        }
        showFilters();
    }

    private Intent filterIntent(int filter) {
        Intent intent = new Intent(this, MeetingRoomFilterActivity.class);
        // The filter screen learns which filter to show from this extra, using the request-code
        // values.
        intent.putExtra("filter", filter);
        return intent;
    }

    private void showFilters() {
        // Before any city is chosen the city label keeps the text it has from the layout.
        if (mCity != null) mCityText.setText(mCity.getCityName());
        mDateText.setText(mDate);
        // With min 4 and max 10 the range reads "4-10"; with max 0 it reads "4-" followed by
        // RangeSeekbarFragment.MAX_PEOPLE and "+".
        String range = mMinPeople + "-" + (mMaxPeople > 0 ? String.valueOf(mMaxPeople) : RangeSeekbarFragment.MAX_PEOPLE + "+");
        mPeopleText.setText(getString(R.string.meeting_room_item_people, range));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing and skips the reload.
        if (resultCode != RESULT_OK) return;
        // When data is null the matching branch is skipped but the labels are still redrawn and
        // the list still reloads with the old filters.
        if (requestCode == FILTER_CITY && data != null) {
            mCity = data.getParcelableExtra("city");
        } else if (requestCode == FILTER_DATE && data != null && data.getCharSequenceExtra("date") != null) {
            mDate = data.getCharSequenceExtra("date").toString();
        } else if (requestCode == FILTER_PEOPLE && data != null) {
            mMinPeople = data.getIntExtra("minPeople", 0);
            mMaxPeople = data.getIntExtra("maxPeople", 0);
        }
        // A new filter or a booking both change what the list shows (a booked range is no longer
        // free), so the list reloads from page 1.
        showFilters();
        mListFragment.reload();
    }

    @Override
    public void meetRoomDetail(int position, View view, UWTimePicker mUwTimePicker) {
        // The row is looked up by position in the fragment's adapter, which must hold at least
        // position + 1 rooms.
        MeetingRoomVo vo = (MeetingRoomVo) mListFragment.getAdapter().getItem(position);
        Intent intent = new Intent(this, MeetingRoomDetailActivity.class);
        intent.putExtra("MeetingRoomVo", vo);
        intent.putExtra("date", mDate);
        // Started with ORDER_CONFIRM, so an OK result from the detail screen reloads the list as
        // well.
        startActivityForResult(intent, ORDER_CONFIRM);
    }

    @Override
    public void meetRoomConfirm(int position, int time, int end) {
        MeetingRoomVo vo = (MeetingRoomVo) mListFragment.getAdapter().getItem(position);
        // The picker's start and end values are sent as they come, together with the room id and
        // the selected date.
        Map<String, String> param = HttpParamsBuilder.defaultParams();
        param.put("id", String.valueOf(vo.getId()));
        param.put("start", String.valueOf(time));
        param.put("end", String.valueOf(end));
        param.put("date", mDate);
        // Only a successful response is handled here, so the confirmation screen opens only after
        // the reservation answer arrives.
        http(MeetingReq.getInstance().meetingRoomReserve(param), MeetingRoomReserveVo.class, new INewHttpResponse<MeetingRoomReserveVo>() {
            @Override
            public void onResponse(MeetingRoomReserveVo reserveVo) {
                // Handed over the way the detail screen does it: MeetingOrderConfirmActivity reads
                // it from IntentDataUtil under "MeetingRoomVo".
                IntentDataUtil.put(MeetingRoomListActivity.this, "MeetingRoomVo", reserveVo);
                // An OK result from the confirmation reloads the list through onActivityResult.
                startActivityForResult(new Intent(MeetingRoomListActivity.this, MeetingOrderConfirmActivity.class), ORDER_CONFIRM);
            }
        });
    }

    /**
     * The paged room list; it reads the filters from its MeetingRoomListActivity.
     */
    public static class RoomListFragment extends LoadListFragment<MeetingRoomVo> {

        @Override
        protected View getNoDataView(LayoutInflater inflater) {
            return getDefaultNoDataView(inflater);
        }

        @Override
        protected BaseListAdapter createAdapter() {
            MeetingRoomListAdapter adapter = new MeetingRoomListAdapter(mListView, getActivity());
            // The adapter keeps its own copy of the date, taken when it is created.
            adapter.setSelectDate(((MeetingRoomListActivity) getActivity()).mDate);
            return adapter;
        }

        /**
         * Forgets the open row (its slots may be taken now) and loads page 1 for the current date.
         */
        void reload() {
            MeetingRoomListAdapter adapter = (MeetingRoomListAdapter) getAdapter();
            adapter.uwTimePickerIndex = -1;
            adapter.scroll = -1;
            // The date is set again because it may have changed since createAdapter copied it,
            // which happened only once.
            adapter.setSelectDate(((MeetingRoomListActivity) getActivity()).mDate);
            onRefresh(null);
        }

        @Override
        protected void loadData(int pageNo) {
            getParentActivity().http(getHttpObserver(pageNo), new TypeToken<UWResultList<List<MeetingRoomVo>>>() {
            }.getType(), pageNo == 1, new BaseListHttpResponse<UWResultList<List<MeetingRoomVo>>>() {
                @Override
                public void onResponse(UWResultList<List<MeetingRoomVo>> result) {
                    // A page without a result list skips slot building but is still handed to
                    // responseResult.
                    if (result.getResult() != null) {
                        for (MeetingRoomVo vo : result.getResult()) {
                            // Slots are built before responseResult so each row already has its
                            // picker data when the list shows it.
                            vo.setUwTimePickerVos(MeetUtil.buildTimePickerData(toReserve(vo)));
                        }
                    }
                    responseResult(result);
                }
            });
        }

        @Override
        protected Observable getHttpObserver(int pageNo) {
            // The fragment assumes its host is MeetingRoomListActivity; any other host fails with
            // ClassCastException here.
            MeetingRoomListActivity activity = (MeetingRoomListActivity) getActivity();
            Map<String, String> map = HttpParamsBuilder.defaultParams();
            map.put("date", activity.mDate);
            if (activity.mCity != null && !TextUtils.isEmpty(activity.mCity.getCityCode())) {
                map.put("cityCode", activity.mCity.getCityCode());
            }
            // Zero limits are left out of the request, so the server gets no bound on that side.
            if (activity.mMinPeople > 0) map.put("minPeople", String.valueOf(activity.mMinPeople));
            if (activity.mMaxPeople > 0) map.put("maxPeople", String.valueOf(activity.mMaxPeople));
            // The page number comes from the list's paging, 1 on a reload.
            map.put("currentPageNo", String.valueOf(pageNo));
            return MeetingReq.getInstance().getMeetingRoomList2(map);
        }

        /**
         * The room's opening slots and taken slots in the form MeetUtil.buildTimePickerData reads.
         */
        private static MeetingRoomReserveVo toReserve(MeetingRoomVo vo) {
            // A new reservation object only carries these three values; nothing else is set on it.
            MeetingRoomReserveVo reserve = new MeetingRoomReserveVo();
            reserve.setOpenStartTime(vo.getStartTime());
            reserve.setOpenEndTime(vo.getEndTime());
            reserve.setUsedArrays(vo.getUsedArrays());
            return reserve;
        }
    }
}
