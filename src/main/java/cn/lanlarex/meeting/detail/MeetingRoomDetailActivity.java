/*
 * Shows one meeting room's details for a chosen date and lets the user reserve it. onCreate takes
 * the room summary and date from the launching Intent, then initLayout finds the detail fragment
 * and requests the room detail, which is passed to that fragment. Callers of the
 * IMeetingRoomDetailConfirm methods drive the rest. isConfirm enables or disables the Next button.
 * updateData records the current time-slot selection and forwards its date to an optional
 * listener. toOtherDetail opens this same screen for a similar room. The Next button and
 * toOtherDetail both read the stored selection, so updateData must have been called before either
 * is used.
 */
package cn.lanlarex.meeting.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.IntentDataUtil;
import cn.lanlarex.meeting.MeetingOrderConfirmActivity;
import cn.lanlarex.meeting.MeetingReq;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomLikeVo;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meeting.beans.MeetingRoomVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.Map;

public class MeetingRoomDetailActivity extends BaseActivity implements IMeetingRoomDetailConfirm {

    private MeetingRoomVo meetingRoomVo;
    private MeetingRoomDetailFragment meetingRoomDetialFragment;
    private View btn_meeting_room_reserve_next;
    /**
     * Request code passed to both startActivityForResult calls, for the order confirmation page
     * and for nested detail pages alike.
     */
    private static final int MEETING_ORDER_CONFIRM_ACTIVITY = 0x00000100;
    private UWImageView uwImageView;
    private MeetingRoomReserveVo reserveVo;
    private String date;
    private MeetingRoomDetailVo meetingRoomDetailVo;

    /**
     * The Intent must carry a "MeetingRoomVo" parcelable, because its name is used for the title
     * before the layout is set up.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_detail);
        meetingRoomVo = getIntent().getParcelableExtra("MeetingRoomVo");
        date = getIntent().getStringExtra("date");
        setHeadTitleStr(meetingRoomVo.getName());
        initLayout();
    }

    /**
     * Looks up Fresco's main disk cache with a key built from the URL string, then decodes the
     * cached file into a Bitmap.
     */
    private Bitmap getFrescoCacheBitmap(Uri requestUrl) {
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(requestUrl.toString()));
        File file = resource.getFile();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return bitmap;
    }

    @Override
    public void initLayout() {
        // The fragment is looked up before the detail request starts, because the response
        // callback hands the result to it.
        meetingRoomDetialFragment = (MeetingRoomDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_meeting_room_detail);
        getMeetingRoomDetail();
        btn_meeting_room_reserve_next = findViewById(R.id.btn_meeting_room_reserve_next);
        btn_meeting_room_reserve_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //工位确认页面数据请求
                meetingRoomReserve();

            }
        });
    }

    /**
     * 会议室预订
     */
    private void meetingRoomReserve() {
        // Builds the reservation request from the most recent selection stored by updateData: room
        // id, start, end and date.
        Map<String, String> param = HttpParamsBuilder.defaultParams();
        param.put("id", String.valueOf(reserveVo.getId()));
        param.put("start", String.valueOf(reserveVo.getStartTime()));
        param.put("end", String.valueOf(reserveVo.getEndTime()));
        param.put("date", reserveVo.getReserveDate());

        http(MeetingReq.getInstance().meetingRoomReserve(param), MeetingRoomReserveVo.class, new INewHttpResponse<MeetingRoomReserveVo>() {
            @Override
            public void onResponse(MeetingRoomReserveVo reserveVo) {
                Intent intent = new Intent(MeetingRoomDetailActivity.this, MeetingOrderConfirmActivity.class);
                IntentDataUtil.put(MeetingRoomDetailActivity.this, "MeetingRoomVo", reserveVo);
                startActivityForResult(intent, MEETING_ORDER_CONFIRM_ACTIVITY);
            }
        });

    }

    /**
     * 会议室详情
     */
    private void getMeetingRoomDetail() {
        Map<String, String> param = HttpParamsBuilder.defaultParams();
        param.put("id", String.valueOf(meetingRoomVo.getId()));
        param.put("date", date);
        http(MeetingReq.getInstance().getMeetingroom(param), MeetingRoomDetailVo.class, false, new INewHttpResponse<MeetingRoomDetailVo>() {
            @Override
            public void onResponse(MeetingRoomDetailVo meetingroomDetailVo) {
                // Stamps the requested date onto the response, then keeps it so toOtherDetail can
                // index its similar-room list later.
                meetingroomDetailVo.setReserveDate(date);
                meetingRoomDetailVo = meetingroomDetailVo;
                meetingRoomDetialFragment.initData(meetingroomDetailVo);
            }
        });
    }

    @Override
    public void isConfirm(boolean isConfirm) {
        btn_meeting_room_reserve_next.setEnabled(isConfirm);
    }

    @Override
    public void updateData(MeetingRoomReserveVo reserveVo) {
        // Stores the latest selection for the Next button and toOtherDetail, then passes its date
        // on only if a listener has been registered.
        this.reserveVo = reserveVo;
        if (meetingRoomDetailDataUpdate != null) {
            meetingRoomDetailDataUpdate.updateDate(reserveVo.getReserveDate());
        }
    }

    @Override
    public void toOtherDetail(int position) {
        Intent intent = new Intent(this, MeetingRoomDetailActivity.class);
        MeetingRoomVo meetingRoomVo = new MeetingRoomVo();
        // position indexes the similar-room list of the last loaded detail. Only the id and name
        // are copied into the new summary, which is all onCreate and the detail request need.
        meetingRoomVo.setId(((MeetingRoomLikeVo) meetingRoomDetailVo.getLikeList().get(position)).getId());
        meetingRoomVo.setName(((MeetingRoomLikeVo) meetingRoomDetailVo.getLikeList().get(position)).getName());
        intent.putExtra("MeetingRoomVo", meetingRoomVo);
        // TextUtils.isEmpty is true for both null and "", so the new page falls back to this
        // page's Intent date unless the user has picked one. For example, with no date picked and
        // an Intent date of "2020-01-01", that value is forwarded.
        if (TextUtils.isEmpty(reserveVo.getReserveDate()))
            intent.putExtra("date", date);
        else
            intent.putExtra("date", reserveVo.getReserveDate());
        startActivityForResult(intent, MEETING_ORDER_CONFIRM_ACTIVITY);
    }

    /**
     * Receives the selected date whenever updateData runs. This is the only outside hook on date
     * changes.
     */
    public interface MeetingRoomDetailDataUpdate {
        void updateDate(String date);
    }

    private MeetingRoomDetailDataUpdate meetingRoomDetailDataUpdate;

    public MeetingRoomDetailDataUpdate getMeetingRoomDetailDataUpdate() {
        return meetingRoomDetailDataUpdate;
    }

    /**
     * Holds a single listener. Setting a new one replaces the previous one, and setting null stops
     * forwarding.
     */
    public void setMeetingRoomDetailDataUpdate(MeetingRoomDetailDataUpdate meetingRoomDetailDataUpdate) {
        this.meetingRoomDetailDataUpdate = meetingRoomDetailDataUpdate;
    }
}
