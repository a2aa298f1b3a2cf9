/*
 * Shows a workstage's header: an image pager with a page indicator that advances on its own, the
 * name, a rating, a formatted price, and a button that opens a tour-booking page. Views are bound
 * once in onFirstCreate. update() stores the workstage info, renders it and starts the
 * auto-advance. A Handler reposts a runnable every three seconds, and each run moves the pager
 * forward one page; onPageSelected keeps the shared current-page index in step with manual swipes.
 * onDestroyView removes the pending runnable so it stops once the view is gone.
 */
package cn.lanlarex.lease.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.preview.CirclePageIndicator;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.lease.LongRentWorkStageDataUpdater;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class LongRentWorkstageHeaderFragment extends BaseFragment
        implements LongRentWorkStageDataUpdater, ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Delay in milliseconds between automatic page changes, used both for the first post and for
     * each repost.
     */
    private static final long AUTO_NEXT_OFFSET = 3 * 1000;
    ViewPager mVpImgs;
    CirclePageIndicator mCpiImgs;
    TextView mTvWorkstageName;
    RatingBar mRatingWorkstageScore;
    TextView mTvWorkstageScore;
    TextView mTvWorkstagePrice;
    private LongRentWorkstageVo mWorkstageInfo;
    /**
     * Index of the page shown. Both the runnable and onPageSelected write it, so auto-advance
     * continues from wherever the user swiped to.
     */
    private int mCurrentItem;
    private Runnable mBannerRunnable = new Runnable() {
        @Override
        public void run() {
            // A pager with no adapter or no pages ends the cycle here, because the runnable
            // returns without reposting itself.
            int count = mVpImgs.getAdapter() == null ? 0 : mVpImgs.getAdapter().getCount();
            if (count == 0) {
                return;
            }
            // Wraps back to the first page: with three images and current index 2, (2 + 1) % 3
            // gives 0.
            mCurrentItem = (mCurrentItem + 1) % count;
            mVpImgs.setCurrentItem(mCurrentItem);
            handler.postDelayed(this, AUTO_NEXT_OFFSET);
        }
    };
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment. The runnable above reads this field only when it runs, after the field is set.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_long_rent_workstage_header);
    }

    @Override
    public void onFirstCreate() {
        initViews();
        initData();
    }

    private void initViews() {
        mVpImgs = (ViewPager) getView().findViewById(R.id.vp_imgs);
        mCpiImgs = (CirclePageIndicator) getView().findViewById(R.id.cpi_imgs);
        mTvWorkstageName = (TextView) getView().findViewById(R.id.tv_workstage_name);
        mRatingWorkstageScore = (RatingBar) getView().findViewById(R.id.rating_workstage_score);
        mTvWorkstageScore = (TextView) getView().findViewById(R.id.tv_workstage_score);
        mTvWorkstagePrice = (TextView) getView().findViewById(R.id.tv_workstage_price);
        mVpImgs.addOnPageChangeListener(this);
        // Indicator mode makes the bar display-only, so taps cannot change the shown score.
        mRatingWorkstageScore.setIsIndicator(true);
        getView().findViewById(R.id.tv_order_visit).setOnClickListener(this);
    }

    private void initData() {
        // Nothing to render until update() has supplied workstage info.
        if (mWorkstageInfo == null) {
            return;
        }
        ArrayList<String> imgs = mWorkstageInfo.getH5ImageList();
        // A missing or empty image list becomes one blank entry, so the pager still has a single
        // page to load into rather than none.
        if (imgs == null || imgs.isEmpty()) {
            imgs = new ArrayList<>();
            imgs.add(" ");
        }
        mVpImgs.setAdapter(new ImageAdapter(imgs));
        mCpiImgs.setViewPager(mVpImgs);
        mTvWorkstageName.setText(mWorkstageInfo.getStageName());
        // A score of zero or below is shown as a full five stars.
        final float score = mWorkstageInfo.getAverageScore() <= 0 ? 5 : mWorkstageInfo.getAverageScore();
        mRatingWorkstageScore.setRating(score);
        // The text shows the score rounded half up: 4.5 gives (int) 5.0 = 5, and 3.2 gives (int)
        // 3.7 = 3.
        mTvWorkstageScore.setText(String.valueOf((int) (score + 0.5)));
        mTvWorkstagePrice.setText(NumberUtils.getMoneyType(mWorkstageInfo.getPrice()));
    }

    @Override
    public void update(LongRentWorkstageVo stageInfoVo) {
        mWorkstageInfo = stageInfoVo;
        initData();
        // Starts the auto-advance after rendering; the first page change comes three seconds
        // later.
        startBanner();
    }

    private void startBanner() {
        handler.postDelayed(mBannerRunnable, AUTO_NEXT_OFFSET);
    }

    private void stopBanner() {
        handler.removeCallbacks(mBannerRunnable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentItem = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Clicks reach this method only from the order-visit view, the one view this fragment
        // registers as a click listener. It hands the tour-booking URL, built on the HTTP base, to
        // the interceptor together with the activity.
        JBInterceptor.getInstance().interceptUri(getActivity(), HttpConstant.urlWithBase(HttpConstant.BOOK_A_TOUR), 5);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any queued banner run so the runnable does not touch the pager after its view is
        // destroyed.
        stopBanner();
    }

    /**
     * Pager adapter that creates one image view per URL and removes that view when the pager drops
     * the page.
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
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            UWImageView imgView = new UWImageView(getActivity());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Requests the image resized to the screen width and 210 dp of height. The default
            // cover drawable is passed for both fallback arguments.
            final String src = UWImageProcessor.uwReSize(mImgs.get(position), ScreenUtils.getScreenWidth(), DensityUtil.dip2px(getActivity(), 210));
            UWImageProcessor.loadImage(getContext(), imgView, src, R.drawable.workstage_cover_default, R.drawable.workstage_cover_default);
            container.addView(imgView);
            return imgView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
