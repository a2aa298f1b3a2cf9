/*
 * Drives the reservation tab. It reads the room object from its arguments, copies the opening
 * hours, booked slots and price into a reservation object, and feeds slot data built by MeetUtil
 * into the time picker. The picker's selected index and step become start and end slot numbers
 * relative to the opening start, and the start, end and duration labels show them. The host
 * activity must implement IMeetingRoomDetailConfirm, which receives the reservation object and
 * whether the selection can be confirmed. Returning with a new date, or from request 256,
 * refetches the room and rebuilds everything through updateReserve.
 */
package cn.lanlarex.meeting.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.meeting.MeetUtil;
import cn.lanlarex.meeting.MeetingReq;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.ui.utils.UWTimePicker;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * desc :预订
 */

public class MeetingRoomDetailReserveFragment extends BaseFragment implements View.OnClickListener{
    TextView mTvMeetingRoomDetailReserveDate;
    UWTimePicker mUwTimePicker;
    TextView mTextItemMeetingRoomUsed;
    TextView mTvMeetingOrderStartTime;
    LinearLayout mLlMeetingOrderStartTime;
    TextView mTvMeetingOrderDuringTime;
    TextView mTvMeetingOrderEndTime;
    LinearLayout mLlMeetingOrderEndTime;


    private MeetingRoomDetailVo detailVo;
    /**
     * Rebuilt from detailVo on every updateReserve call, so picker selections made before a
     * refetch are discarded.
     */
    private MeetingRoomReserveVo meetingRoomReserveVo;
    private IMeetingRoomDetailConfirm iMeetingRoomDetailConfirm;
    /**
     * Request code whose result carries the chosen date in the "date" extra.
     */
    private static final int FILTER_REQUEST=1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_meeting_room_detail_reserve);
    }

    @Override
    public void onFirstCreate() {
        mTvMeetingRoomDetailReserveDate = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_reserve_date);
        mUwTimePicker = (UWTimePicker) getView().findViewById(R.id.uwTimePicker);
        mTextItemMeetingRoomUsed = (TextView) getView().findViewById(R.id.text_item_meeting_room_used);
        mTvMeetingOrderStartTime = (TextView) getView().findViewById(R.id.tv_meeting_order_start_time);
        mLlMeetingOrderStartTime = (LinearLayout) getView().findViewById(R.id.ll_meeting_order_start_time);
        mTvMeetingOrderDuringTime = (TextView) getView().findViewById(R.id.tv_meeting_order_during_time);
        mTvMeetingOrderEndTime = (TextView) getView().findViewById(R.id.tv_meeting_order_end_time);
        mLlMeetingOrderEndTime = (LinearLayout) getView().findViewById(R.id.ll_meeting_order_end_time);
        // Both time rows share onClick, which tells them apart by view id.
        int []ids={R.id.ll_meeting_order_start_time, R.id.ll_meeting_order_end_time};
        for (int id : ids) {
            getView().findViewById(id).setOnClickListener(this);

        }
        // Requires arguments that hold the room under this key, as the item fragment supplies.
        detailVo = getArguments().getParcelable("MeetingRoomDetailVo");
        updateReserve();
        mUwTimePicker.setOnUWTimePickerListener(new UWTimePicker.OnUWTimePickerListener() {
            @Override
            public void onUWTimePicker(ArrayList<UWTimePickerVo> uwTimePickerVos, boolean isConfire) {
                reInitMeetingRoom();
                // Forwards the picker's confirm flag to the host after start and end have been
                // recomputed.
                iMeetingRoomDetailConfirm.isConfirm(isConfire);
            }
        });
        // Throws ClassCastException unless the hosting context implements
        // IMeetingRoomDetailConfirm.
        iMeetingRoomDetailConfirm = (IMeetingRoomDetailConfirm) getContext();
    }

    private void updateReserve() {
        meetingRoomReserveVo=new MeetingRoomReserveVo();
        meetingRoomReserveVo.setId(detailVo.getId());
        meetingRoomReserveVo.setOpenEndTime(detailVo.getEndTime());
        meetingRoomReserveVo.setOpenStartTime(detailVo.getStartTime());
        //不可用时间
        meetingRoomReserveVo.setUsedArrays(detailVo.getUsedArrays());
        // 会议主题
        meetingRoomReserveVo.setThemeArrays(detailVo.getThemeArrays());
        meetingRoomReserveVo.setCompanyNameArrays(detailVo.getCompanyNameArrays());
        meetingRoomReserveVo.setUserNameArrays(detailVo.getUserNameArrays());
        meetingRoomReserveVo.setReserveDate(detailVo.getReserveDate());
        meetingRoomReserveVo.setPrice(detailVo.getPrice());
        ((IMeetingRoomDetailConfirm) getActivity()).updateData(meetingRoomReserveVo);
        // The host receives the new reservation object before the picker is filled, and the picker
        // slots are then built from it.
        ArrayList<UWTimePickerVo> uwTimePickerVos = MeetUtil.buildTimePickerData(meetingRoomReserveVo);
        mUwTimePicker.setUwTimePickerVos(uwTimePickerVos);
        // Index -1 stands for no selection, and the selection span is set to 2 slots.
        mUwTimePicker.scrollAvailable(-1);
        mUwTimePicker.setIndex(-1);
        mUwTimePicker.setIndexStep(2);
        // Slots are offsets from the opening start: with an open start of 16 and index 2, start is
        // 18 and end is 18 + 2 = 20. Without a selection both are -1 and the host is told it
        // cannot confirm.
        if (mUwTimePicker.getIndex() != -1) {
            meetingRoomReserveVo.setStartTime(meetingRoomReserveVo.getOpenStartTime() + mUwTimePicker.getIndex());
            meetingRoomReserveVo.setEndTime(meetingRoomReserveVo.getStartTime() + mUwTimePicker.getIndexStep());
        } else {
            ((IMeetingRoomDetailConfirm) getActivity()).isConfirm(false);
            meetingRoomReserveVo.setStartTime(-1);
            meetingRoomReserveVo.setEndTime(-1);
        }

        // The label covers three cases. The reserve date may equal today's yyyy-MM-dd string.
        // Otherwise, if the reserve date minus one day falls on today's year and day of year, it
        // is tomorrow. In any other case the raw date is shown.
        Calendar calendar = Calendar.getInstance();
        String s = TimeFormatter.getString(calendar.getTimeInMillis(), "yyyy-MM-dd");//当前日期
        Calendar rightNow =  Calendar.getInstance();//预约日期
        rightNow.setTimeInMillis(TimeFormatter.getLong(detailVo.getReserveDate(), "yyyy-MM-dd"));
        rightNow.add(Calendar.DAY_OF_MONTH, -1);
        // Today's date in MM-dd form, used only by the today label.
        String date=TimeFormatter.getString(calendar.getTimeInMillis(), "MM-dd");
        if (TextUtils.equals(s, detailVo.getReserveDate())) {
            mTvMeetingRoomDetailReserveDate.setText(getString(R.string.meeting_room_detail_resver_date_today, date));
        } else if (calendar.get(Calendar.YEAR) == rightNow.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == rightNow.get(Calendar.DAY_OF_YEAR)) {
            mTvMeetingRoomDetailReserveDate.setText(getString(R.string.meeting_room_detail_resver_date_tomorrow, detailVo.getReserveDate()));
        } else {
            mTvMeetingRoomDetailReserveDate.setText(detailVo.getReserveDate());
        }
        updateTime();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_meeting_order_start_time) {
                // After the start-time dialog, start and end are recomputed from the picker's
                // index and step.
                MeetUtil.showFirsterDialog(mUwTimePicker, getContext(), meetingRoomReserveVo, new MeetUtil.MeetingUpdate() {
                    @Override
                    public void update() {
                          reInitMeetingRoom();
                    }
                });
        } else if (id == R.id.ll_meeting_order_end_time) {
                // The end-time dialog callback only refreshes the labels and the used text,
                // keeping the start and end already on the reservation object.
                MeetUtil.showSecondDialog(mUwTimePicker, getContext(), meetingRoomReserveVo, new MeetUtil.MeetingUpdate() {
                    @Override
                    public void update() {
                        updateTime();
                        MeetUtil.setUserd(meetingRoomReserveVo, mUwTimePicker, mTextItemMeetingRoomUsed);
                    }
                });
        }
    }

    private void reInitMeetingRoom() {
        // start = picker index + opening start; end = start + step.
        meetingRoomReserveVo.setStartTime(mUwTimePicker.getIndex() + meetingRoomReserveVo.getOpenStartTime());
        meetingRoomReserveVo.setEndTime(meetingRoomReserveVo.getStartTime() + mUwTimePicker.getIndexStep());
        updateTime();
        MeetUtil.setUserd(meetingRoomReserveVo, mUwTimePicker, mTextItemMeetingRoomUsed);

    }

    private void updateTime() {
        mTvMeetingOrderStartTime.setText(MeetUtil.buildTimeFrom48(meetingRoomReserveVo.getStartTime()));
        mTvMeetingOrderEndTime.setText(MeetUtil.buildTimeFrom48(meetingRoomReserveVo.getEndTime()));
        // Duration is the slot difference halved, so 20 − 18 gives 1.0; with both times at -1 it
        // is 0.0.
        mTvMeetingOrderDuringTime.setText(getString(R.string.meeting_order_during_time, (float) (meetingRoomReserveVo.getEndTime() - meetingRoomReserveVo.getStartTime()) / 2.0f));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==FILTER_REQUEST&&resultCode==Activity.RESULT_OK){

            // Without data the stored date is kept, and the room is still refetched.
            if(data!=null) {
                detailVo.setReserveDate(data.getStringExtra("date"));
                meetingRoomReserveVo.setReserveDate(data.getStringExtra("date"));
            }
            getMeetingRoomDetail();

        }else if (requestCode==256&&resultCode==Activity.RESULT_OK){
            getMeetingRoomDetail();
            // Sets the host activity's result to OK so its caller sees a change.
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    private void getMeetingRoomDetail() {
        Map<String, String> reqParams = HttpParamsBuilder.defaultParams();
        // Requests the room for the current id and reserve date.
        reqParams.put("id", String.valueOf(detailVo.getId()));
        reqParams.put("date", detailVo.getReserveDate());
        getParentActivity().http(MeetingReq.getInstance().getMeetingroom(reqParams), MeetingRoomDetailVo.class, new INewHttpResponse<MeetingRoomDetailVo>() {
            @Override
            public void onResponse(MeetingRoomDetailVo response) {
                // The requested date is written onto the response so later refetches and labels
                // keep the date the user chose.
                response.setReserveDate(detailVo.getReserveDate());
                detailVo = response;
                updateReserve();
            }
        });
    }
}
