/*
 * Shows a list of image paths or URLs as square cells in a three-column grid, with every cell the
 * same size, computed once from the screen width. When there are exactly four images, the adapter
 * reports five items and hides grid index 2. The cells then fall into two rows of two instead of
 * three plus one. Each bound cell maps its grid index back to a data index, and it passes that
 * data index to the click listener.
 */
package com.brarevio.sociality.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.utils.FeedPoster;

public class MutiImageAdapter extends LoadListFragment.BaseListAdapter<String> {

    private int mImgSize;

    private Context mContext;

    public int getmImgSize() {
        return mImgSize;
    }

    public MutiImageAdapter(Context mContext) {
        this.mContext = mContext;
        // Two 27dp margins are taken from the screen width and the rest is split three ways. For
        // example, on a 1080px screen at density 3, 27dp is 81px, so (1080 - 162) / 3 = 306px per
        // cell.
        mImgSize = (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(this.mContext, 27) * 2) / 3;
    }

    private OnImageItemClickListener mOnImageItemClickListener;

    public void setOnImageItemClickListener(OnImageItemClickListener mOnImageItemClickListener) {
        this.mOnImageItemClickListener = mOnImageItemClickListener;
    }

    @Override
    public int getContentItemCount() {
        int count = super.getContentItemCount();
        //兼容如果图片等于4张为了占位的情况
        if (count == 4) {
            // Four images become five slots, and slot 2 is the blank placeholder.
            count += 1;
        }
        return count;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_muti_image, parent, false);
        return new ImgHolder(v);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int pos) {
        ImgHolder imgHolder= (ImgHolder) holder;
        int count = mData == null ? 0 : mData.size();
        //修正position为了占位图片特殊处理
        int realPosition = count == 4 && pos > 2 ? pos - 1 : pos;
        if (count == 4 && pos == 2) {
            // INVISIBLE rather than GONE, so the placeholder still takes up its grid cell and
            // pushes the next image to the second row.
            imgHolder.itemView.setVisibility(View.INVISIBLE);
        } else {
            imgHolder.itemView.setVisibility(View.VISIBLE);
            String url = getItem(realPosition);
            // Strings starting with "/" are treated as local files and decoded here, down to the
            // cell size. All other strings go through the image loader with a resized URL.
            if (url.startsWith("/")) {
                Bitmap bmImg = FeedPoster.decodeSampledBitmapFromResource(url, mImgSize, mImgSize);
                imgHolder.iv_muti_image.setImageBitmap(bmImg);
            } else {
                UWImageProcessor.loadImage(mContext, imgHolder.iv_muti_image, UWImageProcessor.uwReSize(url, mImgSize, mImgSize), R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            }
            // The listener is replaced on each bind, so a recycled cell never reports an earlier
            // item. It captures realPosition, so callers get the index into the data list and not
            // the grid index.
            imgHolder.iv_muti_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnImageItemClickListener != null){
                        mOnImageItemClickListener.onItemClick(view,realPosition);
                    }
                }
            });
        }
    }

    public class ImgHolder extends BaseHolder{

        UWImageView iv_muti_image;


        public ImgHolder(View itemView) {
            super(itemView);
            // Fixes the image to the square cell size. This assumes the image sits inside a
            // FrameLayout in item_muti_image.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mImgSize, mImgSize);
            iv_muti_image = (UWImageView) itemView.findViewById(R.id.iv_muti_image);
            iv_muti_image.setLayoutParams(layoutParams);
        }
    }

    public interface OnImageItemClickListener{
        void onItemClick(View view,int pos);
    }

}
