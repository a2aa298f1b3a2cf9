/*
 * Displays a post's images in one of two layouts, picked by count. One image gets a single 170dp
 * thumbnail, two or more go into the three-column MutiImageAdapter grid, and an empty or null list
 * hides the whole view. bindData is the entry point. For grids it also builds smallUrlList, which
 * onItemClick later reads, so a click relies on a bind having happened first. Tapping any image
 * opens PreviewActivity with the full URLs, the resized URLs and the tapped index.
 */
package com.brarevio.sociality.feed;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 支持单张，多张图片根据个数显示不同的布局
 */
public class MutiImageView extends FrameLayout implements MutiImageAdapter.OnImageItemClickListener{

    private UWImageView mIvSingle;
    private RecyclerView mRvMuti;

    private Context mContext;

    private MutiImageAdapter mAdapter;

    private int mSingleSize;

    /**
     * Resized grid URLs in the same order as the adapter's data, so a clicked data index selects
     * the matching entry.
     */
    private ArrayList<String> smallUrlList;

    public MutiImageView(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public MutiImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MutiImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    protected void init(Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        // Converts 170dp to pixels; this is the size requested from the resizing service for the
        // single-image layout.
        mSingleSize = DensityUtil.dip2px(mContext,170);
        inflate(context, R.layout.view_muti_image, this);
        initView();
    }

    private void initView(){
        mIvSingle = (UWImageView) findViewById(R.id.iv_single);
        mRvMuti = (RecyclerView) findViewById(R.id.rv_muti);
        // Three columns, matching the three-way split the adapter uses to size its cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mAdapter = new MutiImageAdapter(mContext);
        mAdapter.setOnImageItemClickListener(this);
        mRvMuti.setLayoutManager(gridLayoutManager);
        mRvMuti.setAdapter(mAdapter);
        mRvMuti.setFocusableInTouchMode(false);
        mRvMuti.requestFocus();
    }


    public void bindData(List<String> data) {
        // Nothing to show: the whole compound view collapses, not just its children.
        if (data == null || data.isEmpty()) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            if (data.size() == 1) {
                mIvSingle.setVisibility(VISIBLE);
                mRvMuti.setVisibility(GONE);
                bindSingleData(data.get(0));
            } else {
                mIvSingle.setVisibility(GONE);
                mRvMuti.setVisibility(VISIBLE);
                bindMutiData(data);
            }
        }
    }

    private void bindSingleData(final String url){
        // The preview receives both the original url and this resized one.
        final String smallUrl = UWImageProcessor.uwReSize(url, mSingleSize, mSingleSize);
        UWImageProcessor.loadImage(mContext, mIvSingle, smallUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
        mIvSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PreviewActivity.class);
                PreviewActivity.initIntent(intent, v, url, smallUrl);
                mContext.startActivity(intent);
            }
        });
    }
    private void bindMutiData(List<String> data){
        // Rebuilt on every grid bind, so its length and order always match the list handed to the
        // adapter. It uses the adapter's cell size, which is the same size the adapter asks for
        // when it loads remote images.
        smallUrlList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String smallUrl = UWImageProcessor.uwReSize(data.get(i), mAdapter.getmImgSize(), mAdapter.getmImgSize());
            smallUrlList.add(smallUrl);
        }
        mAdapter.setData(data);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos is already a data index, because the adapter removes the four-image placeholder. It
        // therefore lines up with both this copy and smallUrlList.
        ArrayList<String> list = new ArrayList<>(mAdapter.getData());
        Intent intent = new Intent(mContext, PreviewActivity.class);
        PreviewActivity.initIntent(intent, mRvMuti, list, smallUrlList, pos);
        mContext.startActivity(intent);
    }
}
