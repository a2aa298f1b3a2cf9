/*
 * Shows the header of a meeting-room detail screen: an image carousel, name, price, score,
 * address, and a notice that replaces the price when a company rule covers the selected weekday.
 * Data arrives through update(), which stores the room object, rebuilds the image adapter in
 * initLayout, fills the text views in initData, then starts auto-scrolling. initData also
 * registers this fragment with the hosting MeetingRoomDetailActivity, which then sends date
 * changes through updateDate, and that call reruns initData with the new date. A Handler-posted
 * runnable moves the pager every 3000 ms until onDestroyView removes it.
 */
package cn.lanlarex.meeting.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.preview.CirclePageIndicator;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.jbInterceptor.JBInterceptor;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class MeetingRoomDetailHeaderFragment extends BaseFragment implements ViewPager.OnPageChangeListener, MeetingRoomDetailActivity.MeetingRoomDetailDataUpdate{
    protected ViewPager mVpImgs;
    protected CirclePageIndicator mCpiImgs;
    protected TextView mTvMeetingRoomDetailScore;
    protected RatingBar mRatingBarMeetingRoomDetailScore;
    protected View mMeetingRoomDetailScore;
    protected TextView mTvMeetingRoomDetailName;
    protected TextView mTvMeetingRoomDetailVipPriceSub;
    LinearLayout layoutMeetingRoomDetailCompanyExclusive;
    protected TextView mTvMeetingRoomDetailPrice;
    protected ImageView mImgMeetingRoomDetailAddress;
    protected TextView mTvMeetingRoomDetailAddress;
    protected TextView mHintMeetingRoomDetailVipPrice;
    protected TabLayout mTabContent;
    protected FrameLayout mFlContent;


    /**
     * Room data last passed to update(); it is null until then, and initLayout and initData return
     * at once while it is null.
     */
    MeetingRoomDetailVo detailVo;
    private ImageAdapter imageAdapter;
    private View layout_meeting_room_detail_price;
    /**
     * Date string in yyyy-MM-dd form used for the weekday rule; it is taken from the room's
     * reserve date only while empty, and after that only updateDate changes it.
     */
    private String selectDate;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_meeting_room_detail_header);
    }

    @Override
    public void onFirstCreate() {
        // These fields are null until this method runs, and update() relies on them being bound.
        mVpImgs = (ViewPager) getView().findViewById(R.id.vp_imgs);
        mCpiImgs = (CirclePageIndicator) getView().findViewById(R.id.cpi_imgs);
        mTvMeetingRoomDetailScore = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_score);
        mRatingBarMeetingRoomDetailScore = (RatingBar) getView().findViewById(R.id.rating_bar_meeting_room_detail_score);
        mMeetingRoomDetailScore = getView().findViewById(R.id.meeting_room_detail_score);
        mTvMeetingRoomDetailName = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_name);
        mTvMeetingRoomDetailVipPriceSub = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_vip_price_sub);
        layout_meeting_room_detail_price=getView().findViewById(R.id.layout_meeting_room_detail_price);
        layoutMeetingRoomDetailCompanyExclusive=(LinearLayout) getView().findViewById(R.id.layout_meeting_room_detail_company_exclusive);
        mTvMeetingRoomDetailPrice = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_price);
        mImgMeetingRoomDetailAddress = (ImageView) getView().findViewById(R.id.img_meeting_room_detail_address);
        mTvMeetingRoomDetailAddress = (TextView) getView().findViewById(R.id.tv_meeting_room_detail_address);
        mTabContent = (TabLayout) getView().findViewById(R.id.tab_content);
        mFlContent = (FrameLayout) getView().findViewById(R.id.fl_content);

        // If update() has not yet supplied data, this returns at once and the views stay empty.
        initLayout();
    }



    public void update(MeetingRoomDetailVo vo){
        this.detailVo = vo;
        initLayout();
        // initLayout has just built a fresh adapter for the new image list, so this notifies that
        // new adapter.
        imageAdapter.notifyDataSetChanged();
        startBanner();
    }
    @Override
    public void initLayout() {
        super.initLayout();
        if (null == detailVo)
            return;


        // A new adapter is created each time so the pager shows the current room's image list
        // instead of the previous one.
        imageAdapter = new ImageAdapter(detailVo.getImgs());
        mVpImgs.setAdapter(imageAdapter);
        mCpiImgs.setViewPager(mVpImgs);
        // Dots are shown only for two or more images, so a single image hides them; startBanner
        // uses the same threshold.
        mCpiImgs.setVisibility(detailVo.getImgs() != null && detailVo.getImgs().size() > 1 ? View.VISIBLE : View.GONE);
        initData();
    }

    private void initData() {
        if (null == detailVo)
            return;

        mTvMeetingRoomDetailName.setText(detailVo.getName());
        mTvMeetingRoomDetailPrice.setText(NumberUtils.getMoneyType(detailVo.getPrice()));
        mRatingBarMeetingRoomDetailScore.setRating(detailVo.getScore());
        mTvMeetingRoomDetailScore.setText(String.valueOf(detailVo.getScore()));
        mTvMeetingRoomDetailAddress.setText(detailVo.getAddress());
        if(TextUtils.isEmpty(selectDate))
            selectDate=detailVo.getReserveDate();
        // Converts Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) to Monday 1 to
        // Sunday 7: Wednesday, DAY_OF_WEEK 4, becomes 3, and Sunday becomes 7.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimeFormatter.getLong(selectDate, "yyyy-MM-dd"));
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek != Calendar.SUNDAY) {
            dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } else {//若是周日，记为周末第7天
            dayOfWeek = 7;
        }
        // The rule string is searched for the weekday digit, so with rule "135" on a Wednesday (3)
        // the exclusive notice replaces the price; isInLimit must also be true.
        boolean isCompanyRule= detailVo.isInLimit()&&detailVo.getCompanyRule()!=null && detailVo.getCompanyRule().contains(String.valueOf(dayOfWeek));
        layoutMeetingRoomDetailCompanyExclusive. setVisibility(isCompanyRule ? View.VISIBLE:View.GONE);
        layout_meeting_room_detail_price.setVisibility(isCompanyRule ? View.GONE:View.VISIBLE);

        ((MeetingRoomDetailActivity) getActivity()).setMeetingRoomDetailDataUpdate(this);


        // The listener reads detailVo at click time, so it uses the latest room data; it sends
        // coordinates, name and address as Intent extras to the "fieldMap" target through
        // JBInterceptor.
        mImgMeetingRoomDetailAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("latitude", detailVo.getLatitude());//纬度
                intent.putExtra("longitude", detailVo.getLongitude());//经度
                intent.putExtra("name", detailVo.getName());//名称
                intent.putExtra("address", detailVo.getAddress());//地址
                JBInterceptor.getInstance().nativeImpWithSchema(MeetingRoomDetailHeaderFragment.this.getContext(), "fieldMap", intent);
            }
        });
    }

    @Override
    public void updateDate(String date) {
        // The new date overrides the reserve date from the room data, and initData then reruns the
        // weekday check and the label updates.
        this.selectDate = date;
        initData();
    }

    /**
     * Pager adapter that builds one image view per URL on demand; a null list gives zero pages.
     */
    class ImageAdapter extends PagerAdapter {
        private final ArrayList<String> mImgs;

        ImageAdapter(ArrayList<String> imgs) {
            mImgs = imgs;
        }

        @Override
        public int getCount() {
            return mImgs == null ? 0 : mImgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            UWImageView imageView = new UWImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Requests the image resized to the screen width by 210 dp, with uw_default_image_bg
            // passed for both placeholder arguments.
            UWImageProcessor.loadImage(container.getContext(), imageView, UWImageProcessor.uwReSize(mImgs.get(position), ScreenUtils.getScreenWidth(), DensityUtil.dip2px(container.getContext(),210)), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are not recycled: each page the pager removes is dropped and recreated when it
            // returns.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

    private Handler handler = new Handler();
    /**
     * Index the carousel last moved to; it is kept across updates and is wrapped by the image
     * count on the next tick.
     */
    public int mCurrentItem;
    /**
     * Each run moves one page forward modulo the page count and reposts itself, so with 3 images
     * the index goes 1, 2, 0, 1; with no adapter or no pages it stops without reposting.
     */
    private Runnable mBannerRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mVpImgs.getAdapter() == null ? 0 : mVpImgs.getAdapter().getCount();
            if (count != 0) {
                mCurrentItem = ((mCurrentItem + 1) % count);
                mVpImgs.setCurrentItem(mCurrentItem);
                handler.postDelayed(this, 3000);
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Auto-scroll starts only for more than one image, and the first step happens 3000 ms after
     * the call.
     */
    private void startBanner() {
        if (detailVo.getImgs() == null || detailVo.getImgs().size() <= 1)
            return;
        handler.postDelayed(mBannerRunnable, 3000);
    }

    private void stopBanner() {
        // Removes every pending post of this runnable, which ends the loop.
        handler.removeCallbacks(mBannerRunnable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here keeps the runnable from driving the pager after the view is gone.
        stopBanner();

    }
}
