/*
 * Pager adapter that turns a list of AdvertItemVo into full-page image views for a ViewPager. Each
 * page is inflated from ad_image_display and loads the item's image when that image is non-null.
 * Clicks are forwarded, with the page position, to an optional listener. The page view itself is
 * the key object returned to the pager, and getItemPosition makes every existing page rebuild
 * whenever notifyDataSetChanged follows setData.
 */
package cn.lanlarex.advert;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.advert.beans.AdvertItemVo;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;

public class AdvertAdapter extends PagerAdapter {

    private ArrayList<AdvertItemVo> mFragments;
    private LayoutInflater inflater;
    private OnAdClickListener mListener;

    public AdvertAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(final ArrayList<AdvertItemVo> mFragments) {
        this.mFragments = mFragments;
    }

    public ArrayList<AdvertItemVo> getData() {
        return mFragments;
    }

    @Override
    public int getCount() {
        // A null list, before setData is called, reports zero pages, so the pager creates none.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so
        // notifyDataSetChanged destroys and re-creates all pages from the new list.
        return  POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent and then added to the container by hand, because
        // instantiateItem must attach the page it returns.
        View currentView = inflater.inflate(R.layout.ad_image_display, null);
        UWImageView mImageDisplay = (UWImageView) currentView.findViewById(R.id.ad_image_display);
        AdvertItemVo advertItemVo = mFragments.get(position);

        if (advertItemVo.getImage() != null) {
            UWImageProcessor.loadImage(mImageDisplay, advertItemVo.getImage());
        }
        currentView.setTag(Integer.valueOf(position));
        container.addView(currentView);

        // The listener is read when the page is built. A listener set later reaches existing pages
        // only after they are re-created.
        if (mListener != null) {
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAdClicked(position);
                }
            });
        }
        return currentView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View mView = (View) object;
        container.removeView(mView);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        mListener = listener;
    }

    public interface OnAdClickListener {
        void onAdClicked(int position);
    }
}
