/*
 * Shows the chosen photo paths in a grid as downsampled thumbnails, each with a delete button,
 * plus a trailing add cell while fewer than six photos are held. The add cell launches an image
 * picker through JBInterceptor with request code 1 and the number of free slots; the hosting
 * activity handles the result. The photo list is the caller's own list, so removals here change it
 * directly.
 */
package com.brarevio.orderbase.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.orderbase.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private ArrayList<String> photos;
    private  Context context;
    /**
     * View types for a photo cell and for the add cell; any other type falls back to a photo cell.
     */
    private final int NORMAL =1;
    private final int BOTTOM =2;
    /**
     * Request code for the picker; it has to equal the code the hosting activity checks in
     * onActivityResult.
     */
    private final int TAKE_PHOTO =1;
    public static final String EXTRA_NUMS="extra_nums";

    public SelectPhotoAdapter(Context context,ArrayList<String> photos) {
        this.photos = photos;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case NORMAL:
                SelectPhotoHolder photoHolder = new SelectPhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_show, parent, false));
                return photoHolder;

            case BOTTOM:
                SelectBottomHolder bottomHolder = new SelectBottomHolder(LayoutInflater.from(context).inflate(R.layout.item_select_photo_bottom, parent, false));
                return bottomHolder;

            default:
                SelectPhotoHolder selectPhotoHolder = new SelectPhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_show, parent, false));
                return selectPhotoHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The add cell sits one past the last photo and only exists below six photos. With 2
        // photos, position 2 is the add cell; with 6, every position is a photo.
        if (photos.size()<6 && position == photos.size()) {
            return BOTTOM;
        } else {
            return NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SelectBottomHolder) {
            final SelectBottomHolder bottomHolder = (SelectBottomHolder) holder;
            // Shows how many photos are already chosen.
            bottomHolder.iv_photo_num.setText(context.getString(R.string.take_photo_num,photos.size()));
            bottomHolder.layout_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent();
                    // Tells the picker how many more images it may return; with 4 already chosen
                    // it gets 2.
                    intent.putExtra(EXTRA_NUMS,6-photos.size());
                    JBInterceptor.getInstance().nativeImp(context, JBInterceptor.getInstance().getSchema() + "PickOrTakeImage", intent, TAKE_PHOTO);
                }
            });
        } else {
            SelectPhotoHolder photoHolder = (SelectPhotoHolder) holder;
            // Decodes the file at about 140 by 140 pixels on each bind, on the calling thread.
            photoHolder.iv_photo_selected.setImageBitmap(decodeSampledBitmapFromResource(photos.get(position), 140, 140));
            photoHolder.iv_photo_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every cell, so the remaining delete buttons get their new positions.
                    photos.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // An absent list shows nothing, not even the add cell.
        if (photos==null) {
            return  0;
        }
        if (photos.size()<6) {
            return photos.size()+1;
        }
        return photos.size();
    }


    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the target size keep a sample size of 1. For a 4000 by 3000 image
        // at 140 by 140, the width ratio rounds to 29 and the height ratio to 21, and the smaller
        // value, 21, is chosen.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    public static Bitmap decodeSampledBitmapFromResource(String filepath,
                                                         int reqWidth, int reqHeight) {

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the size is known before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // This is the real decode, reduced by inSampleSize; decodeFile returns null if the file
        // cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);

        return bitmap;
    }

    /**
     * Holds the thumbnail and its delete icon for one photo.
     */
    public class SelectPhotoHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo_selected,iv_photo_del;

        public SelectPhotoHolder(View itemView) {
            super(itemView);
            iv_photo_selected = (ImageView) itemView.findViewById(R.id.iv_photo_selected);
            iv_photo_del = (ImageView) itemView.findViewById(R.id.iv_photo_del);
            
        }
    }
    
    
    /**
     * Holds the photo count text and the tappable area that opens the picker.
     */
    public class SelectBottomHolder extends RecyclerView.ViewHolder {
        TextView iv_photo_num;
        LinearLayout layout_take_photo;

        public SelectBottomHolder(View itemView) {
            super(itemView);
            iv_photo_num = (TextView) itemView.findViewById(R.id.iv_photo_num);
            layout_take_photo = (LinearLayout) itemView.findViewById(R.id.layout_take_photo);
        }
    }

}
