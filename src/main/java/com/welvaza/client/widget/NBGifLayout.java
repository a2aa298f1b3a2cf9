/*
 * Pull-to-refresh header that shows a horizontally centred GIF, moves it frame by frame as the
 * user pulls, then plays it while refreshing. Every constructor runs init, which adds the hidden
 * GIF view and then caches its drawable. That order matters because initGifInfos reads the
 * drawable that addGifView set. onPull makes the view visible, and onBegin rewinds the animation
 * for the next pull.
 */
package com.welvaza.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanlarex.www.recyclerview.refresh.BaseRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.utils.DensityUtil;

import com.welvaza.client.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NBGifLayout extends BaseRefreshLayout {

    private GifDrawable mGifDrawable;
    private GifImageView mGifView;
    private Context mContext;
    private float mPrecent;
    private int mGifSize;
    private int mGifOffset;

    public NBGifLayout(Context context) {
        super(context);
        init(context);
    }

    public NBGifLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NBGifLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Must run before initGifInfos, which reads the drawable set here.
        addGifView();
        initGifInfos();
    }

    protected void addGifView() {
        // the gif size ，default is 20dp
        mGifSize = mGifSize == 0 ? DensityUtil.dip2px(mContext, 20) : mGifSize;
        // the gif offset, 5dp
        mGifOffset = DensityUtil.dip2px(mContext, 5);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mGifSize, mGifSize);
        lp.setMargins(0, mGifOffset, 0, mGifOffset);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mGifView = new GifImageView(mContext);
        mGifView.setLayoutParams(lp);
        // The resource from getGifRes must decode to a GifDrawable, or the cast in initGifInfos
        // throws ClassCastException.
        mGifView.setImageResource(getGifRes());
        mGifView.setVisibility(View.GONE);
        addView(mGifView);
    }
    /**
     * 子类可重写该方法以更换gif资源
     */
    protected int getGifRes() {
        return R.raw.nb_loading_gif;
    }

    private void initGifInfos() {
        // start and stop check this for null, but the refresh callbacks below do not.
        mGifDrawable = (GifDrawable) mGifView.getDrawable();

    }

    /**
     * set the gif size
     */
    public void setGifSize(int gifSize) {
        // Resizes the existing view in place by reusing its RelativeLayout params.
        this.mGifSize = gifSize;
        if(mGifView==null)return;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGifView.getLayoutParams();
        lp.height = gifSize;
        lp.width = gifSize;
        mGifView.setLayoutParams(lp);
    }
    public void start(){
        if(mGifDrawable==null)return;
        mGifView.setVisibility(View.VISIBLE);
        mGifDrawable.start();

    }
    public void stop(){
        if(mGifDrawable==null)return;
        mGifDrawable.stop();
    }
    @Override
    public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
        // Rewinding to the first frame makes the next pull scrub from the start.
        mGifDrawable.stop();
        mGifDrawable.seekTo(0);
    }

    @Override
    public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
        mGifDrawable.stop();
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
        // Plays from whatever frame the pull left it on.
        mGifDrawable.start();
    }

    @Override
    public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        float pre = mPrecent;
        mPrecent = DensityUtil.limitValue(1, fraction);
        // Caps the stored fraction at 1.
        mPrecent = Math.min(1f, mPrecent);
        // Skips a redundant seek when the fraction has not changed, e.g. repeated calls at 1 after
        // a full pull.
        if(pre==mPrecent){
            return;
        }
        mGifView.setVisibility(View.VISIBLE);
        // Maps the fraction onto the GIF's timeline; e.g. duration 1000 ms and fraction 0.5 seeks
        // to 500 ms.
        mGifDrawable.seekTo((int) (mGifDrawable.getDuration() * fraction ));
    }

    @Override
    public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction) {

    }
}
