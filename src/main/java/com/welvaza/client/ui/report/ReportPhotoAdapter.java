/*
 * Shows up to six chosen photo paths, followed by an add tile that opens the image picker. The
 * item count and the view types come from mData: the add tile sits at index mData.size() and
 * disappears once six photos exist. Tapping the add tile or a photo starts an activity for a
 * result, with request codes 547 and 546, which the hosting activity receives. Deleting a photo
 * removes its path from mData and refreshes the whole list. Each action then notifies the optional
 * OnPhotoItemClickListener, after its own work is done.
 */
package com.welvaza.client.ui.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.feed.utils.FeedPoster;
import com.chengjs.uw.select_photo.PickOrTakeImageActivity;
import com.welvaza.client.R;
import com.welvaza.client.databinding.ViewReportPhotoAddBinding;

import java.util.ArrayList;

public class ReportPhotoAdapter extends LoadListFragment.BaseListAdapter<String> {
    /**
     * These match the literal view types 1 and 2 that getItemViewType returns and that the bind
     * and create methods test.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_IMG = 2;
    /**
     * The context is cast to Activity because startActivityForResult is called on it, so a context
     * that is not an Activity throws ClassCastException here.
     */
    private Activity mContext;
    private int mImgSize;
    private OnPhotoItemClickListener mOnPhotoItemClickListener;

    public ReportPhotoAdapter(Context context) {
        this.mContext = (Activity) context;
        // Thumbnails are decoded at a 60dp square, converted to pixels.
        this.mImgSize = DensityUtil.dip2px(context, 60.0f);
    }

    public void setOnPhotoItemClickListener(OnPhotoItemClickListener listener) {
        this.mOnPhotoItemClickListener = listener;
    }

    public boolean hasPhoto() {
        return this.mData != null && this.mData.size() > 0;
    }

    /**
     * The add tile counts as one extra item while there are fewer than six photos. With null data
     * the count is 1 (the add tile only). With 3 photos it is 4, and the add tile is at position
     * 3. With 6 or more photos it is 6, so there is no add tile and only the first six photos are
     * shown.
     */
    public int getItemCount() {
        if (this.mData == null) {
            return 1;
        }
        if (this.mData.size() >= 6) {
            return 6;
        }
        return this.mData.size() + 1;
    }

    public int getItemViewType(int position) {
        // The position equal to the data size is the trailing add tile. With 6 or more photos no
        // position reaches the size, so every item is a photo.
        return (this.mData == null || this.mData.size() == position) ? 1 : 2;
    }

    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new FeedPostPhotoAddHolder((ViewReportPhotoAddBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_report_photo_add, parent, false));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_report_photo_img, parent, false);
        return new FeedPostPhotoImgHolder(view);
    }

    public void onBindItemViewHolder(BaseHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ViewReportPhotoAddBinding binding = ((FeedPostPhotoAddHolder) holder).getBinding();
            binding.tvFeedPostAdd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(ReportPhotoAdapter.this.mContext, PickOrTakeImageActivity.class);
                    // Caps the picker at six, the same as the grid limit, and passes a copy of the
                    // current paths so they appear as already chosen.
                    intent.putExtra("extra_nums", 6);
                    if (ReportPhotoAdapter.this.getData() != null) {
                        intent.putStringArrayListExtra("selected", new ArrayList(ReportPhotoAdapter.this.getData()));
                    }
                    // The new selection comes back to the hosting activity's onActivityResult with
                    // request code 547.
                    ReportPhotoAdapter.this.mContext.startActivityForResult(intent, 547);
                    if (ReportPhotoAdapter.this.mOnPhotoItemClickListener != null) {
                        ReportPhotoAdapter.this.mOnPhotoItemClickListener.onAddClick();
                    }
                }
            });
            // Pushes the current item count into the add tile's bound field, replacing the
            // starting value of 1 set by the holder.
            binding.getImageSize().set(Integer.valueOf(getItemCount()));
            return;
        }
        final FeedPostPhotoImgHolder imgHolder = (FeedPostPhotoImgHolder) holder;
        // The file is decoded on every bind, sampled down to the thumbnail size.
        imgHolder.iv_feed_post_img.setImageBitmap(FeedPoster.decodeSampledBitmapFromResource((String) this.mData.get(position), this.mImgSize, this.mImgSize));
        imgHolder.iv_feed_post_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The preview gets a copy, so it never holds mData itself; its result returns
                // under request code 546.
                ArrayList<String> list = new ArrayList(ReportPhotoAdapter.this.mData);
                Intent intent = new Intent(ReportPhotoAdapter.this.mContext, PreviewActivity.class);
                PreviewActivity.initIntent(intent, (View) imgHolder.itemView.getParent(), list, list, position, false);
                ReportPhotoAdapter.this.mContext.startActivityForResult(intent, 546);
                if (ReportPhotoAdapter.this.mOnPhotoItemClickListener != null) {
                    ReportPhotoAdapter.this.mOnPhotoItemClickListener.onItemClick(imgHolder.iv_feed_post_img, position);
                }
            }
        });
        imgHolder.tv_feed_post_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the position captured at bind time. notifyDataSetChanged rebinds every
                // item, so the positions captured in the listeners are refreshed after each
                // delete.
                ReportPhotoAdapter.this.mData.remove(position);
                ReportPhotoAdapter.this.notifyDataSetChanged();
                if (ReportPhotoAdapter.this.mOnPhotoItemClickListener != null) {
                    ReportPhotoAdapter.this.mOnPhotoItemClickListener.onDeleteClick(position);
                }
            }
        });
    }

    public interface OnPhotoItemClickListener {
        void onAddClick();

        void onDeleteClick(int i);

        void onItemClick(View view, int i);
    }

    public class FeedPostPhotoAddHolder extends BaseViewHolder<ViewReportPhotoAddBinding> {
        /**
         * Starts at 1 and is bound into the layout; onBindItemViewHolder later overwrites it with
         * the item count.
         */
        private ObservableField<Integer> imageSize = new ObservableField();

        public FeedPostPhotoAddHolder(ViewReportPhotoAddBinding binding) {
            super(binding);
            this.imageSize.set(Integer.valueOf(1));
            binding.setImageSize(this.imageSize);
        }
    }

    public class FeedPostPhotoImgHolder extends BaseHolder {
        /**
         * Looked up by id once per holder and reused on every bind.
         */
        UWImageView iv_feed_post_img;
        TextView tv_feed_post_delete;

        public FeedPostPhotoImgHolder(View itemView) {
            super(itemView);
            this.iv_feed_post_img = (UWImageView) itemView.findViewById(R.id.iv_feed_post_img);
            this.tv_feed_post_delete = (TextView) itemView.findViewById(R.id.tv_feed_post_delete);
        }
    }
}
