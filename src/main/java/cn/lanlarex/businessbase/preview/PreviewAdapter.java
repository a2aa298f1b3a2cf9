/*
 * Feeds a pager with one ZoomableDraweeView per full-image url. Each view loads through a Fresco
 * controller that can show a smaller url first, and reports a tap with its page position to an
 * IPreviewListener. Both url lists are copied at construction and kept aligned by index. remove
 * deletes from both and relies on getItemPosition answering POSITION_NONE, so the pager rebuilds
 * every page and each click listener's captured position matches the new order.
 */
package cn.lanlarex.businessbase.preview;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of zoomable images. Each page first shows the small url (usually already cached from the
 * list that opened the preview) and then the full image.
 */
public class PreviewAdapter extends PagerAdapter {

    public interface IPreviewListener {
        /**
         * A tap on the image at position.
         */
        void onPreviewClick(int position);
    }

    private final List<String> mUrls = new ArrayList<>();
    /**
     * Aligned by index with mUrls but allowed to be shorter; a page without an entry loads only
     * the full url.
     */
    private final List<String> mSmallUrls = new ArrayList<>();
    private IPreviewListener mListener;

    public PreviewAdapter(List<String> urls, List<String> smallUrls, IPreviewListener listener) {
        if (urls != null) mUrls.addAll(urls);
        if (smallUrls != null) mSmallUrls.addAll(smallUrls);
        mListener = listener;
    }

    /**
     * Returns the adapter's own list, not a copy, so what the caller holds follows later removals.
     */
    public List<String> getUrls() {
        return mUrls;
    }

    /**
     * Removes the page at position (and its small url).
     */
    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a position outside the pages, before anything is
        // changed.
        mUrls.remove(position);
        if (position < mSmallUrls.size()) mSmallUrls.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ZoomableDraweeView view = new ZoomableDraweeView(container.getContext());
        String url = mUrls.get(position);
        // The low-res step is skipped when the small url is missing, empty or the same as the full
        // url, so the same image is not requested twice.
        String small = position < mSmallUrls.size() ? mSmallUrls.get(position) : null;
        view.setController(Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(TextUtils.isEmpty(small) || small.equals(url) ? null : ImageRequest.fromUri(small))
                .setImageRequest(url == null ? null : ImageRequest.fromUri(Uri.parse(url)))
                .setAutoPlayAnimations(true)
                .build());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onPreviewClick(position);
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a removal.
        return POSITION_NONE;
    }
}
