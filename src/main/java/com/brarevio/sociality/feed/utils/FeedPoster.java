/*
 * Keeps a queue of FeedVo posts, persisted as JSON through SPUtils, and sends them one at a time.
 * post() stamps a feed with a negative local id, the current user and the time, stores it, appends
 * it to mPostList, tells observers and calls postAsyn(). postAsyn() hands the queue head to a new
 * FeedPostCell, and this class listens to that cell. On success it drops the feed; on failure it
 * drops or rotates it; either way it calls postAsyn() again. init() must run first, since it
 * supplies the activity, queue and observer list.
 */
package com.brarevio.sociality.feed.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.LogUtils;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.feed.model.ShowCouponVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;

public class FeedPoster implements FeedPostCell.OnPostStatusChangeListener {
    public static final String FEED_POST_LIST = "FEED_POST_LIST";
    public static final String FEED_POST_FILE = "FEED_POST_FILE";
    public static final String FEED_POST_ID = "FEED_POST_ID";

    /**
     * volatile together with the double-checked lock in getInstance makes other threads see a
     * fully built instance, and only one instance is ever created.
     */
    private static volatile FeedPoster mSingleton;

    public static FeedPoster getInstance() {
        if (mSingleton == null) {
            synchronized (FeedPoster.class) {
                if (mSingleton == null) {
                    mSingleton = new FeedPoster();
                }
            }
        }
        return mSingleton;
    }

    /**
     * Set by cancel() to stop postAsyn from starting anything. Only init() and clear() set it back
     * to false.
     */
    private boolean isCancel = false;

    private FeedPoster() {
    }

    private BaseActivity mActivity;
    private ArrayList<FeedVo> mPostList;
    private FeedPostCell mPostCell;
    private ArrayList<FeedPostObserver> mObserverList;

    /**
     * Loads feeds stored by earlier runs into the queue, so the next postAsyn sends them. The
     * observer list is replaced, so observers registered before this call are dropped.
     */
    public void init(BaseActivity activity) {
        mActivity = activity;
        mPostList = getList();
        if (mPostList == null) {
            mPostList = new ArrayList<>(5);
        }
        mObserverList = new ArrayList<>(5);
        isCancel = false;
    }

    public void post(FeedVo feed) {
        // Accepts only feeds without a positive id. repackage then gives each accepted feed a
        // fresh negative id.
        if (feed == null || feed.getId() > 0) {
            LogUtils.e("feed == null || feed.getId() > 0");
            return;
        }
        repackage(feed);
        // The feed is stored before it is queued, so any queued feed is also in the stored list if
        // the process ends before it is sent.
        saveToSp(feed);

        mPostList.add(feed);
        noticeObserver(feed);
        postAsyn();
    }

    public void cancel() {
        isCancel = true;
        if (mPostCell != null) {
            mPostCell.cancel();
        }
        mObserverList.clear();
    }

    public void postAsyn() {
        if(isCancel){
            return;
        }
        // Sends one feed at a time. A cell still posting blocks this call, while a finished or
        // cancelled cell reports isPosting as false and gets replaced.
        if (mPostCell != null && mPostCell.isPosting()) {
            return;
        }
        if (mPostList.isEmpty()) {
            return;
        }
        // Always takes the head of the queue. onFail moves a failed head to the back, so the next
        // call tries a different feed.
        mPostCell = new FeedPostCell(mActivity, mPostList.get(0));
        mPostCell.setOnPostStatusChangeListener(this);
        mPostCell.post();
    }

    public ArrayList<FeedVo> getList() {
        String json = (String) SPUtils.get(mActivity, FEED_POST_FILE, FEED_POST_LIST, "");
        return GsonUtils.getGson().fromJson(json, new TypeToken<ArrayList<FeedVo>>() {
        }.getType());
    }

    /**
     * Cancels the current cell, removes the feed from storage and queue by FeedVo.equals, and
     * reports feedDelete. It does not call postAsyn, so sending resumes on a later post or
     * postAsyn call.
     */
    public synchronized void remove(FeedVo feed) {
        if (mPostCell != null) {
            mPostCell.cancel();
        }
        removeFromSp(feed);
        mPostList.remove(feed);
        for (FeedPostObserver observer : mObserverList) {
            observer.feedDelete(feed);
        }
    }

    /**
     * Resets isCancel, so posting can start again with the next post().
     */
    public synchronized void clear() {
        if (mPostCell != null) {
            mPostCell.cancel();
        }
        mPostList.clear();
        mObserverList.clear();
        SPUtils.clear(mActivity, FEED_POST_FILE);
        isCancel = false;
    }

    public void registerObserver(FeedPostObserver observer) {
        if (observer == null) {
            return;
        }
        mObserverList.add(observer);
    }

    public void unregisterObserver(FeedPostObserver observer) {
        mObserverList.remove(observer);
    }

    private void repackage(FeedVo feed) {
        feed.setId(getDecId());
        feed.setPostUser(UserVo.get(mActivity));
        feed.setCreateAt(new Date());
    }

    private synchronized void saveToSp(FeedVo feed) {
        // The stored list is read, extended and rewritten as a whole, so it mirrors every feed
        // that post() has queued.
        ArrayList<FeedVo> list = getList();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(feed);
        saveToSp(list);
    }

    private synchronized void saveToSp(ArrayList<FeedVo> feeds) {
        String list = GsonUtils.getGson().toJson(feeds);
        SPUtils.put(mActivity, FEED_POST_FILE, FEED_POST_LIST, list);
    }

    /**
     * Keeps a decreasing counter in the store. The default -1 makes the first call save and return
     * -2, and the next call return -3, so local ids stay negative.
     */
    private synchronized int getDecId() {
        int id = (int) SPUtils.get(mActivity, FEED_POST_FILE, FEED_POST_ID, -1);
        SPUtils.put(mActivity, FEED_POST_FILE, FEED_POST_ID, (id - 1));
        return id - 1;
    }

    /**
     * Rewrites the stored list without the feed. The list is freshly parsed from JSON rather than
     * holding the same objects, so removal depends on FeedVo.equals.
     */
    private synchronized void removeFromSp(FeedVo feed) {
        ArrayList<FeedVo> list = getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        list.remove(feed);
        saveToSp(list);
    }

    public interface FeedPostObserver {
        void feedPost(FeedVo vo);

        void feedUpdate(FeedVo vo, int showCouponId);

        void feedDelete(FeedVo vo);
    }

    /**
     * Observers are called synchronously, in registration order.
     */
    private synchronized void noticeObserver(FeedVo feed) {
        for (FeedPostObserver observer : mObserverList) {
            observer.feedPost(feed);
        }
    }

    private synchronized void noticeObserver(FeedVo feed, int showCouponId) {
        for (FeedPostObserver observer : mObserverList) {
            observer.feedUpdate(feed, showCouponId);
        }
    }

    /**
     * Decodes the file twice. The first pass, with inJustDecodeBounds, only reads the size into
     * outWidth and outHeight; the second decodes for real with the sample size chosen from that
     * size.
     */
    public static Bitmap decodeSampledBitmapFromResource(String filePath, int reqWidth,
                                                         int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns 1 unless the image exceeds the requested size in either dimension; otherwise it
     * returns the smaller of the two rounded ratios. Example: a 4000-wide by 1000-high image with
     * 800 by 500 requested gives a width ratio of 5 and a height ratio of 2, so the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    @Override
    public void onSuccess(FeedVo feed, ShowCouponVo showCouponVo) {
        removeFromSp(feed);
        mPostList.remove(feed);
        noticeObserver(feed, showCouponVo.getId());
        checkShowCouponDialog(showCouponVo);
        postAsyn();
    }

    @Override
    public void onFail(FeedVo feed, UWError error) {
        if (error.getCode() == -22) {//无需再发，删除这条
            removeFromSp(feed);
            mPostList.remove(feed);
        } else {
            // Moves the failed head to the back: [A, B, C] becomes [B, C, A], so postAsyn tries B
            // next. A single queued feed is retried at once.
            ArrayList<FeedVo> feedArr = new ArrayList<FeedVo>(mPostList.size());
            for (int i = 1; i < mPostList.size(); i++) {
                feedArr.add(mPostList.get(i));
            }
            feedArr.add(mPostList.get(0));
            mPostList = feedArr;
        }
        postAsyn();
    }

    private void checkShowCouponDialog(ShowCouponVo showCouponVo) {
    }

}
