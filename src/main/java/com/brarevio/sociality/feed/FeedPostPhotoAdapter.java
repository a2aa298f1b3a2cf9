/*
 * Adapter for the photo slot of a feed post composer: it shows either an add tile or the picked
 * photo, backed by the list of local image paths in mData. Tapping the add tile opens the image
 * picker for one image, and tapping a photo opens the previewer. Both go through the hosting
 * Activity's startActivityForResult, so the results return to that Activity rather than to this
 * adapter. Deleting removes the path from mData and redraws. Each action then reports to an
 * optional OnPhotoItemClickListener after the adapter has done its own work.
 */
package com.brarevio.sociality.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.utils.FeedPoster;
import com.chengjs.uw.select_photo.PickOrTakeImageActivity;

import java.util.ArrayList;

public class FeedPostPhotoAdapter extends LoadListFragment.BaseListAdapter<String> {
    /**
     * View types: TYPE_ADD is the add tile that sits just past the last photo, and TYPE_IMG is a
     * picked photo.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_IMG = 2;

    /**
     * Held as an Activity because both click paths call startActivityForResult on it.
     */
    private Activity mContext;

    private OnPhotoItemClickListener mOnPhotoItemClickListener;

    /**
     * Edge in pixels of the square thumbnail decode, 60dp converted with the screen density; each
     * bitmap is sampled down to about this size before display.
     */
    private int mImgSize;

    /**
     * The context must be an Activity; any other Context fails the cast here.
     */
    public FeedPostPhotoAdapter(Context context){
        mContext = (Activity) context;
        mImgSize = DensityUtil.dip2px(context, 60);
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener onPhotoItemClickListener) {
        mOnPhotoItemClickListener = onPhotoItemClickListener;
    }

    /**
     * False both when mData is null and when it holds no paths.
     */
    public boolean hasPhoto(){
        return mData != null && mData.size() > 0;
    }

    /**
     * Every branch yields 1. With null or empty data that row is the add tile (0 + 1 for an empty
     * list); with one or more paths it is the first photo alone, so the add tile is no longer
     * shown.
     */
    @Override
    public int getItemCount() {
        if (mData == null) {
            return 1;
        } else if (mData.size() >= 1) {
            return 1;
        } else {
            return mData.size() + 1;
        }
    }

    /**
     * The add tile is the position equal to the path count. With no paths, position 0 is TYPE_ADD;
     * with one path, position 0 is TYPE_IMG. Null data always gives TYPE_ADD.
     */
    @Override
    public int getItemViewType(int position) {
        return mData != null && mData.size() != position ? TYPE_IMG : TYPE_ADD;
    }

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        BaseHolder baseHolder;
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_post_photo_add, parent, false);
            baseHolder = new FeedPostPhotoAddHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_feed_post_photo_img, parent, false);
            baseHolder = new FeedPostPhotoImgHolder(view);
        }
        return baseHolder;
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            FeedPostPhotoAddHolder addHolder = (FeedPostPhotoAddHolder) holder;
            addHolder.tv_feed_post_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PickOrTakeImageActivity.class);
                    // Asks the picker for one image, matching the single photo slot.
                    intent.putExtra("extra_nums", 1);
                    // Request code 0x223 tells the Activity's onActivityResult that this was a
                    // pick; the listener below fires right after launching, before any image is
                    // chosen.
                    mContext.startActivityForResult(intent, 0x223);
                    // 回调点击添加
                    if (mOnPhotoItemClickListener != null){
                        mOnPhotoItemClickListener.onAddClick();
                    }
                }
            });
        } else {
            final FeedPostPhotoImgHolder imgHolder = (FeedPostPhotoImgHolder) holder;
            String path = mData.get(position);
            // Decodes the file path on the UI thread during bind, sampled to an mImgSize square.
            imgHolder.iv_feed_post_img.setImageBitmap(FeedPoster.decodeSampledBitmapFromResource(path, mImgSize, mImgSize));
            imgHolder.iv_feed_post_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A copy of the paths goes to the previewer and is passed as both list
                    // arguments of initIntent, with the item's parent view and the tapped
                    // position.
                    ArrayList<String> imageUrls = new ArrayList<>(mData);
                    Intent intent = new Intent(mContext, PreviewActivity.class);
                    PreviewActivity.initIntent(intent, (View) imgHolder.itemView.getParent(), imageUrls, imageUrls, position, false);
                    // Request code 0x222 marks the preview result for the Activity.
                    mContext.startActivityForResult(intent, 0x222);
                    // 回调点击图片
                    if (mOnPhotoItemClickListener != null){
                        mOnPhotoItemClickListener.onItemClick(imgHolder.iv_feed_post_img, position);
                    }
                }
            });
            imgHolder.tv_feed_post_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time; notifyDataSetChanged rebinds
                    // every row, so each listener captures its new position again.
                    mData.remove(position);
                    notifyDataSetChanged();
                    //回调点击删除
                    if (mOnPhotoItemClickListener != null){
                        // The listener receives the index the path had before removal.
                        mOnPhotoItemClickListener.onDeleteClick(position);
                    }
                }
            });
        }
    }

    /**
     * Holds the add tile's TextView, which is the click target for picking.
     */
    public class FeedPostPhotoAddHolder extends BaseHolder {

        TextView tv_feed_post_add;

        public FeedPostPhotoAddHolder(View itemView) {
            super(itemView);
            tv_feed_post_add = (TextView) itemView.findViewById(R.id.tv_feed_post_add);
        }
    }

    /**
     * Holds the thumbnail and its delete button; both get fresh listeners on every bind.
     */
    public class FeedPostPhotoImgHolder extends BaseHolder {

        UWImageView iv_feed_post_img;

        TextView tv_feed_post_delete;

        public FeedPostPhotoImgHolder(View itemView) {
            super(itemView);
            iv_feed_post_img = (UWImageView) itemView.findViewById(R.id.iv_feed_post_img);
            tv_feed_post_delete = (TextView) itemView.findViewById(R.id.tv_feed_post_delete);
        }
    }

    /**
     * These callbacks fire after the adapter has already launched the picker or preview, or
     * removed the path.
     */
    public interface OnPhotoItemClickListener {
        void onAddClick();

        void onItemClick(View view, int position);

        void onDeleteClick(int position);
    }

}
