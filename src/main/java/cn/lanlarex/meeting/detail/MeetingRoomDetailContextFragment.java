/*
 * Fills the environment section of a meeting room's detail from the MeetingRoomDetailVo in the
 * arguments. It shows capacity, opening hours, a description clamped to three lines, icons for the
 * devices present and a horizontal list of other rooms. onFirstCreate looks up every view and then
 * calls initData. If the argument is missing, initData returns at once and the views keep their
 * layout defaults. Tapping a room in the horizontal list passes its position to the host
 * activity's toOtherDetail, so the activity must implement IMeetingRoomDetailConfirm.
 */
package cn.lanlarex.meeting.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.meeting.MeetUtil;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meeting.beans.MeetingRoomLikeVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

/**
 * 会议室详情-环境
 */
public class MeetingRoomDetailContextFragment extends BaseFragment {

    protected TextView mTvMeetingRoomDetailContextPeople;//容纳人数
    protected TextView mTvMeetingRoomDetailContextOpen;//开放时间

    protected TextView mMeetingRoomDetailContextDesc;//描述
    protected RelativeLayout mLayoutMeetingRoomDetailContextDesc;//描述
    protected ImageView mImageMeetRoomProjector;//投影仪
    protected ImageView mImageMeetRoomStereo;//音响
    protected ImageView mImageMeetRoomPhone;//电话机
    protected ImageView mImageMeetRoomTelevision;//电视
    /**
     * Device row and its divider. Both are shown only when at least one device flag has its lowest
     * bit set.
     */
    private View mImageMeetRoomDevices;
    private View mImageMeetRoomDevicesDivider;

    private RecyclerView mMeetingRoomDetailContextRecycler;
    private MeetingRoomDetailVo detailVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container,R.layout.fragment_meeting_room_detail_context);
    }

    @Override
    public void onFirstCreate() {
        mTvMeetingRoomDetailContextPeople = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_context_people);
        mTvMeetingRoomDetailContextOpen = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_context_open);
        mMeetingRoomDetailContextDesc = (TextView) getView().findViewById(R.id.meeting_room_detail_context_desc);
        mLayoutMeetingRoomDetailContextDesc = (RelativeLayout) getView().findViewById(R.id.layout_meeting_room_detail_context_desc);
        mImageMeetRoomProjector = (ImageView) getView().findViewById(R.id.image_meet_room_projector);
        mImageMeetRoomStereo = (ImageView) getView().findViewById(R.id.image_meet_room_stereo);
        mImageMeetRoomPhone = (ImageView) getView().findViewById(R.id.image_meet_room_phone);
        mImageMeetRoomTelevision = (ImageView) getView().findViewById(R.id.image_meet_room_television);
        mImageMeetRoomDevices=getView().findViewById(R.id.image_meet_room_devices);
        mImageMeetRoomDevicesDivider=getView().findViewById(R.id.image_meet_room_devices_divider);

        mMeetingRoomDetailContextRecycler= (RecyclerView) getView().findViewById(R.id.meeting_room_detail_context_recycler);
        // May be null. initData checks for that before touching any view.
        detailVo = getArguments().getParcelable("MeetingRoomDetailVo");
        initData();
    }

    private void initData() {
        if(detailVo==null){
            return ;
        }
        mTvMeetingRoomDetailContextPeople.setText(getString(R.string.meeting_room_detail_context_people,detailVo.getPeopleCount()));
        // Start and end times are half-hour slot numbers, turned into clock text by intToTime24.
        mTvMeetingRoomDetailContextOpen.setText(getString(R.string.meeting_room_detail_context_open,intToTime24(detailVo.getStartTime()),intToTime24(detailVo.getEndTime())));

        // The description block is hidden when the detail text is null or empty.
        mLayoutMeetingRoomDetailContextDesc.setVisibility(TextUtils.isEmpty(detailVo.getDetail())?View.GONE:View.VISIBLE);

        // The description is laid out for the screen width minus 40dp and clamped to MAXLINE
        // lines.
        MeetUtil.bindCommentWithMaxLines(mMeetingRoomDetailContextDesc,detailVo.getDetail(),MAXLINE,ScreenUtils.getScreenWidth()-DensityUtil.dip2px(getContext(),40),false);

        // An icon is shown only when its flag equals exactly 1; any other value hides it.
        mImageMeetRoomPhone.setVisibility(detailVo.getPhone()==1?View.VISIBLE:View.GONE);
        mImageMeetRoomProjector.setVisibility(detailVo.getProjector()==1?View.VISIBLE:View.GONE);
        mImageMeetRoomStereo.setVisibility(detailVo.getStereo()==1?View.VISIBLE:View.GONE);
        mImageMeetRoomTelevision.setVisibility(detailVo.getTelevision()==1?View.VISIBLE:View.GONE);

        // ORs the four flags and keeps bit 0. For example, phone 1 with the other three 0 gives 1,
        // which shows the device row; all four 0 gives 0, which hides it.
        int visibility = (detailVo.getPhone()|detailVo.getProjector()|detailVo.getStereo()|detailVo.getTelevision())&1;
        mImageMeetRoomDevices.setVisibility(visibility==1?View.VISIBLE:View.GONE);
        mImageMeetRoomDevicesDivider.setVisibility(visibility==1?View.VISIBLE:View.GONE);

        MeetingRoomLikeAdapter meetingRoomLikeAdapter=new MeetingRoomLikeAdapter();
        meetingRoomLikeAdapter.setData(detailVo.getLikeList());
        // Horizontal, non-reversed layout for the list of other rooms.
        ABaseLinearLayoutManager gridLayoutManager = new ABaseLinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        mMeetingRoomDetailContextRecycler.setLayoutManager(gridLayoutManager);
        mMeetingRoomDetailContextRecycler.setAdapter(meetingRoomLikeAdapter);

        meetingRoomLikeAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            // Casts the host activity to IMeetingRoomDetailConfirm and passes the tapped index in
            // the like list. Any other host type throws ClassCastException.
            @Override
            public void onItemClick(int position) {
                ((IMeetingRoomDetailConfirm)getActivity()).toOtherDetail(position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }

    /**
     * Line limit for the description. Instance field initializers run during construction, so this
     * is already 3 when initData uses it, even though it is declared further down.
     */
    private int MAXLINE=3;
    private boolean isMaxLine;

    /**
     * Treats time as a count of half hours from midnight: the hour is time >> 1, and an odd value
     * adds ":30". For example, 17 gives "8:30" and 18 gives "9:00". Hours are not zero-padded.
     */
    public static String intToTime24(int time){
        StringBuilder builder=new StringBuilder();
        return builder.append(String.valueOf(time >> 1)).append(time%2>0?":30":":00").toString();
    }

    /**
     * Binds each suggested room's image, name and price. The image is requested at 174 by 105dp
     * with all four corners rounded by 5dp.
     */
    class MeetingRoomLikeAdapter extends LoadListFragment.BaseListAdapter<MeetingRoomLikeVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meeting_room_like_item, parent, false);
            return new MeetingRoomLikeHolder(view);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            MeetingRoomLikeHolder viewHolder = (MeetingRoomLikeHolder) holder;
            String url = UWImageProcessor.uwReSize(getItem(position).getImg(), DensityUtil.dip2px(getContext(), 174f), DensityUtil.dip2px(getContext(), 105f));
            UWImageProcessor.loadImage(getContext(), viewHolder.mImageMeetingRoomDetailLike, url, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg, DensityUtil.dip2px(getContext(), 5f), DensityUtil.dip2px(getContext(), 5f), DensityUtil.dip2px(getContext(), 5f), DensityUtil.dip2px(getContext(), 5f));

            viewHolder.mTvMeetingRoomDetailLikeName.setText(getItem(position).getName());
            // The price is formatted by NumberUtils.getMoneyType before it is shown.
            viewHolder.mTvMeetingRoomDetailLikePrice.setText(NumberUtils.getMoneyType(getItem(position).getPrice()));

        }
    }

    /**
     * Holds the price, name and image views of one suggested-room card, looked up once when the
     * holder is created.
     */
    class MeetingRoomLikeHolder extends BaseHolder{

        TextView mTvMeetingRoomDetailLikePrice;
        TextView mTvMeetingRoomDetailLikeName;
        UWImageView mImageMeetingRoomDetailLike;

        public MeetingRoomLikeHolder(View itemView) {
            super(itemView);
            mTvMeetingRoomDetailLikePrice= (TextView) itemView.findViewById(R.id.tv_meeting_room_detail_like_price);
            mTvMeetingRoomDetailLikeName= (TextView) itemView.findViewById(R.id.tv_meeting_room_detail_like_name);
            mImageMeetingRoomDetailLike=(UWImageView)itemView.findViewById(R.id.image_meeting_room_detail_like);
        }
    }
}
