/*
 * Shows a group's home page: it reads the group id from the intent, asks GroupMainViewModel for
 * the group detail, and once a group that is not in status 2 arrives it binds it and asks the view
 * model for the feed list. Scroll callbacks keep a running offset that fades in the header title
 * and slide the floating button in or out, and reaching the bottom requests the next page. A
 * picked photo comes back through mHandler, is uploaded in two requests, and its cached image is
 * evicted before the group is updated. The activity registers with the FeedPoster singleton in
 * onCreate and unregisters in onDestroy, and in between it inserts, updates or removes feeds in
 * the adapter.
 */
package com.brarevio.sociality.group.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.req.UploadReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.NoAlphaItemAnimator;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollListener;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.StatusBarLightMode;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.sociality.R;
import com.brarevio.sociality.databinding.ActivityGroupMainBinding;
import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.feed.utils.FeedPoster;
import com.brarevio.sociality.group.adapter.GroupMainAdapter;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.viewMode.GroupMainInterface;
import com.brarevio.sociality.viewMode.GroupMainViewModel;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**圈子主页
 * */
public class GroupMainActivity extends BaseActivity implements GroupMainInterface, FeedPoster.FeedPostObserver {

    ActivityGroupMainBinding binding;

	/**
	 * Pixel size of 60dp, computed once in initLayout.
	 */
	private int mFloatBtnOffset;

	private GroupMainViewModel groupMainViewModel;

	private int mGroupId;

	private GroupMainAdapter mAdapter;

	private GroupVo mGroupVo;

	/**
	 * Path of the last image picked; handler message 534 sets it, and both upload and message 526
	 * read it afterwards.
	 */
	public String path;

	/**
	 * Holds the inflated deleted-group view so the ViewStub is inflated at most once.
	 */
	private View noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_group_main);
        FeedPoster.getInstance().registerObserver(this);

		// The view model is built after the id is read, and before initLayout, which takes its
		// adapter from the view model.
		mGroupId = getIdByIntent();
        groupMainViewModel = new GroupMainViewModel(this);

		groupMainViewModel.setId(mGroupId);
		groupMainViewModel.setmHandler(mHandler);
        binding.setGroupMainViewModel(groupMainViewModel);
        // mGroupVo is still null here; the binding gets the real group only when getGroupInfo's
        // callback calls setGroupVo again.
        binding.setGroupVo(mGroupVo);

		initWindow();

        StatusBarLightMode.StatusBarLightMode(this);

        initLayout();
		getGroupInfo();
		FeedPoster.getInstance().postAsyn();

    }

	/**
	 * The "id" extra wins over "groupId"; with neither present the result is 0. Either extra is
	 * turned into a string and parsed, so a value that is not an integer string makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	private int getIdByIntent() {
		String key = "0";
		if (getIntent().hasExtra("id")) {
			key = String.valueOf(getIntent().getExtras().get("id"));
		} else if (getIntent().hasExtra("groupId")) {
			key = String.valueOf(getIntent().getExtras().get("groupId"));
		}
		return Integer.valueOf(key);
	}

	/**
	 * Both animators are built in initLayout; showUp and showDown start one only while neither is
	 * running.
	 */
	private ObjectAnimator upAnimator = null;

	private ObjectAnimator downAnimator = null;

	private int head_view_head_height;

    /**
     * Running vertical scroll offset in pixels, the sum of every dy and never below 0; showTitle
     * compares it to the header height.
     */
    public float scrolly;

    @Override
	public void initLayout() {
		head_view_head_height = (int) getResources().getDimension(R.dimen.header_view_height);

		binding.groupMainRecyclerView.setHasFixedSize(true);

        // 列表中添加已读Feed没有渐变效果动画
        binding.groupMainRecyclerView.setItemAnimator(new NoAlphaItemAnimator());

        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this);

        manager.setOnRecyclerViewScrollLocationListener(binding.groupMainRecyclerView,new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView recyclerView) {
                

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                // 滑动到底部时加载下一页
                if (!mAdapter.isFinished && !mAdapter.isWaiting) {
                    // The load is skipped while the adapter reports finished or waiting, which
                    // keeps idle-at-bottom events from asking twice. The page number is raised
                    // first because getGroupInfo requests the group detail again and its success
                    // callback then calls getDataFall.
                    groupMainViewModel.currentPageNo++;
                    mAdapter.setBottomState(-103);
                    getGroupInfo();
                }
            }
        });

        manager.getRecyclerViewScrollManager().addScrollListener(binding.groupMainRecyclerView, new OnRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                binding.groupHeadTitleLayout.setVisibility(View.VISIBLE);
                // Clamped at 0 so overscroll cannot push the offset negative, e.g. scrolly 5 and
                // dy -20 gives 0, not -15.
                scrolly = Math.max(scrolly + dy, 0);
                showTitle();

                // A dead zone of 10 pixels each way keeps small scroll jitters from toggling the
                // floating button.
                if (dy > 10) {
                    showDown();
                } else if (dy < -10) {
                    showUp();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });

		manager.setOrientation(OrientationHelper.VERTICAL);

        binding.groupMainRecyclerView.setLayoutManager(manager);
        mAdapter = (GroupMainAdapter) groupMainViewModel.intAdapter();

        binding.groupMainRecyclerView.setAdapter(mAdapter);

		mFloatBtnOffset = DensityUtil.dip2px(this, 60f);

		upAnimator = ObjectAnimator.ofFloat(binding.groupMainFloat, "translationY",
				DensityUtil.dip2px(this, mFloatBtnOffset), 0);
		upAnimator.setInterpolator(new OvershootInterpolator());

		downAnimator = ObjectAnimator.ofFloat(binding.groupMainFloat, "translationY", 0,
				DensityUtil.dip2px(this, mFloatBtnOffset));

		// When the base class has a tint manager, the title and icon bars are padded by the status
		// bar height so their content sits below it.
		if (tintManager != null) {
			ViewCompat.setPaddingRelative(binding.groupHeadTitleLayout, 0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
			ViewCompat.setPaddingRelative(binding.groupHeadIconLayout, 0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
		}
	}

	/**
	 * Starts the slide-in only when the button's Y is at or below the root layout's height and no
	 * animation is running.
	 */
	private void showUp() {
		int top = (int) binding.groupMainFloat.getY();
		if (null != upAnimator && null != downAnimator && !upAnimator.isRunning() && !downAnimator.isRunning() && top >= binding.uwRootLayout.getHeight()) {
			upAnimator.setDuration(300);
			upAnimator.start();
		}
	}

	/**
	 * Starts the slide-out only when the button's Y is at or above the root layout's height and no
	 * animation is running.
	 */
	private void showDown() {
		int top = (int) binding.groupMainFloat.getY();
		if (null != upAnimator && null != downAnimator && !upAnimator.isRunning() && !downAnimator.isRunning() && top <= binding.uwRootLayout.getHeight()) {
			downAnimator.setDuration(300);
			downAnimator.start();
		}
	}

	/**
	 * 滑动到一定程序，显示标题
	 * */
	private void showTitle() {
		// Below the header height the title bar fades with the offset and keeps white icons. Above
		// it, and only while the adapter is not waiting, the bar turns opaque with dark icons and
		// a light status bar on API 23 and later.
		if (scrolly <= head_view_head_height) {
            if (Build.VERSION.SDK_INT >= 23)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            binding.groupHeadBack.setImageResource(R.drawable.base_arrow_left_white);
            binding.groupHeadMainInfo.setImageResource(R.drawable.group_main_info);
            // Alpha is offset over header height, e.g. scrolly 50 with a 200px header gives 0.25.
            binding.groupHeadTitleLayout.setAlpha(scrolly / (float) head_view_head_height);
        } else {
            if (mAdapter != null && !mAdapter.isWaiting){
                if (Build.VERSION.SDK_INT >= 23)
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                binding.groupHeadTitleLayout.setAlpha(1.0f);
                binding.groupHeadBack.setImageResource(R.drawable.back);
                binding.groupHeadMainInfo.setImageResource(R.drawable.personal_setting);
            }

        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to both SelectPhotoUtils, which reports picked photos through
		// mHandler, and the view model.
		super.onActivityResult(requestCode, resultCode, data);
		SelectPhotoUtils.onActivityResult(requestCode, resultCode, data, this, mHandler);
		groupMainViewModel.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Drives the photo upload chain: 534 stores the path and starts upload, upload either reports
	 * 527 or hands mHandler to UploadReq, and 526 finishes by updating the group.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case 527:

					ToastUtil.show(GroupMainActivity.this, R.string.upload_image_failed);

					break;
				case 534:
					// The path has to be stored before upload() runs, because upload's callback
					// reads it from this field.
					path = (String) msg.obj;
					dismissLoadingDialog();
					upload();
					break;

				case 526:
					String filename = ((Bundle) msg.obj).getString("filename");
					ImagePipeline imagePipeline = Fresco.getImagePipeline();
					// Evicts the file URI from Fresco's memory and disk caches so a new image at
					// the same path is not shown from a stale cache entry.
					imagePipeline.evictFromMemoryCache(Uri.parse("file:///" + path));
					imagePipeline.evictFromDiskCache(Uri.parse("file:///" + path));
					groupMainViewModel.updateGroup(null, filename, path);
					break;
			}
		}

	};

	/**
	 * Two steps: the first request returns a string, which is passed with the picked file to
	 * UploadReq, and UploadReq reports back through mHandler; a failure of the first request posts
	 * 527 instead.
	 */
	private void upload() {
		http(UploadReq.getInstance().upload(), String.class,false,new INewHttpResponse<String>(){

			@Override
			public void onResponse(String s) {
				UploadReq.getInstance().upload(new File(path), s, mHandler);
			}

			@Override
			public boolean onErrorr(UWError uwError) {
				// Returning true after posting 527 leaves the only user feedback to the handler's
				// failure toast.
				Message msg = new Message();
				msg.what = 527;
				mHandler.sendMessage(msg);
				return true;
			}
		});
	}

	/**
	 * 获取圈子信息
	 * */
	private void getGroupInfo() {
        // The callback is set before the request is made, and each call replaces it. A null group
        // is ignored; status 2 shows the deleted view; any other status binds the group, refreshes
        // the adapter header and loads the feed.
        groupMainViewModel.setUpdataResponse(new INewHttpResponse<GroupVo>() {

            @Override
            public void onResponse(GroupVo groupVo) {
                if (groupVo == null) {
                    return;
                }

                if (groupVo.getStatus() == 2) {
                    showDeletedView(groupVo);
                } else {
                    mGroupVo = groupVo;
                    binding.setGroupVo(mGroupVo);
                    mAdapter.setGroupInfo(groupVo);
                    mAdapter.notifyDataSetChanged();
                    groupMainViewModel.getDataFall();
                }
            }
        });

        groupMainViewModel.getPostGroupDetail(mGroupId);
	}

	/**
	 * 显示圈子已被删除
	 */
	private void showDeletedView(GroupVo groupVo) {
		initDeWindow(true);

		// A ViewStub can be inflated only once, so later calls reuse noDataView and only refresh
		// the title and back button.
		if (noDataView == null) {
			noDataView = binding.stubGroupDeleted.getViewStub().inflate();
		}

        TextView headTitle = (TextView) findViewById(R.id.head_title);
        headTitle.setText(groupVo.getGroupName());

		findViewById(R.id.head_view_back_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GroupMainActivity.this.finish();
			}
		});
	}

	@Override
	public void finish() {
		// The view model is handed mGroupVo before the activity closes; it is still null if no
		// group was bound, e.g. after the deleted view's back button.
		groupMainViewModel.finish(mGroupVo);
		super.finish();
	}

	@Override
	public void onFeedTop() {
		showTitle();
		// The tracked offset is reset to 0 after showTitle has run.
		scrolly = 0f;
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedPoster.getInstance().unregisterObserver(this);
    }

	@Override
	public void feedPost(FeedVo feed) {
        // The new feed goes first and the existing items follow, e.g. [A, B] becomes [new, A, B];
        // a null list gives just [new].
        List<FeedVo> data = mAdapter.getData();
        List<FeedVo> newData = new ArrayList<>();
        newData.add(feed);
        if (data != null) {
            newData.addAll(data);
        }
        mAdapter.setData(newData);
    }

	@Override
	public void feedUpdate(FeedVo feed, int feedId) {
        List<FeedVo> data = mAdapter.getData();
        if (data == null || data.indexOf(feed) < 0) {
                return;
        }
        int oldPosition = data.indexOf(feed);
        FeedVo feedVo = data.get(oldPosition);
        feedVo.setId(feedId);

        // Maps a data index to an adapter position: one extra row when a report row is present and
        // the index is 3 or more, then the header count. E.g. index 4 with a report row and 1
        // header gives position 6, while index 2 gives 3.
        int position = oldPosition;
        if (mAdapter.hasReport()) {
            if(position>=3) {
                position++;
            }
        }
        position += mAdapter.mHeaderCount;

        mAdapter.notifyItemChanged(position);
	}

	@Override
	public void feedDelete(FeedVo feed) {
		// A null getData() is ignored here, as in feedPost and feedUpdate.
		if (mAdapter.getData() != null && mAdapter.getData().contains(feed)) {
			mAdapter.remove(feed);
		}
	}

}
