/*
 * Shows a swipeable series of four full-screen guide images and moves on to the main screen when
 * the last one is tapped. onCreate sets the layout and binds mGuidePager through ButterKnife.
 * initLayout then fills a GuideAdapter with the image ids and registers the activity as its click
 * listener. Each page's image view reports taps back through onItemClick with its position.
 */
package com.welvaza.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.welvaza.client.R;
import com.welvaza.client.ui.home.MainActivity;

public class GuideActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The order here is the page order, and the last entry is the page whose tap leaves the guide.
	 */
	private static final int[] GUIDES = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4,};
	@Bind(R.id.guide_pager)
	ViewPager mGuidePager;
	private GuideAdapter mAdapter;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		// Binding has to come before initLayout, which uses mGuidePager.
		ButterKnife.bind(this);
		initLayout();
		initWindow();
	}

	@Override
	public void initLayout() {
		mAdapter = new GuideAdapter();
		mAdapter.setData(GUIDES);
		mAdapter.setOnItemClickListener(this);
		mGuidePager.setAdapter(mAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With four guides only position 3 leaves; taps on earlier pages do nothing.
		if (position == GUIDES.length - 1) {
			toMain();
		}
	}

	private void toMain() {
		startActivity(new Intent(this, MainActivity.class));
		// finish removes the guide so Back from the main screen does not return here.
		finish();
	}

	class GuideAdapter extends PagerAdapter {

		private int[] mData;
		private AdapterView.OnItemClickListener mOnItemClickListener;
		/**
		 * One LayoutParams instance is shared by every page view.
		 */
		private ViewPager.LayoutParams params = new ViewPager.LayoutParams();

		public void setData(int[] data) {
			mData = data;
		}

		@Override
		public int getCount() {
			// Null data gives zero pages rather than an exception.
			return mData == null ? 0 : mData.length;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final ImageView imageView = new ImageView(container.getContext());

			imageView.setLayoutParams(params);

			imageView.setBackgroundResource(mData[position]);

			container.addView(imageView);

			// The listener is read when a page is built, so a listener set later never reaches
			// pages that already exist.
			if (mOnItemClickListener != null) {
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// There is no AdapterView, so parent is null and the position also serves
						// as the id.
						mOnItemClickListener.onItemClick(null, imageView, position, position);
					}
				});
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
			mOnItemClickListener = onItemClickListener;
		}
	}

}
