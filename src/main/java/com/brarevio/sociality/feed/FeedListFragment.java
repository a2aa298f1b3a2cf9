/*
 * Shows a paged feed of posts with a filter popup, a floating post button that slides away while
 * scrolling, and a banner asking the user to complete their profile. Each page is fetched through
 * FeedManager.snsNews using the selected filter and type ids, and page 1 is prefixed with posts
 * FeedPoster is still sending. While its view exists the fragment observes FeedPoster, so a local
 * post is prepended, gets its server id, or is removed in the adapter. Like clicks from FeedHolder
 * call the like endpoint and then change that item's count in place.
 */
package com.brarevio.sociality.feed;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollListener;
import cn.lanlarex.www.utils.DensityUtil;

import com.brarevio.infoflow.adapter.InfoFlowAdapter;
import com.brarevio.infoflow.fragment.InfoFlowFragment;
import com.brarevio.infoflow.widget.LoadListView;
import com.brarevio.infoflow.widget.RefreshLoadListView;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.holder.FeedHolder;
import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.feed.utils.FeedPoster;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedListFragment extends InfoFlowFragment<FeedVo> implements FeedListAdapter.OnFeedListCallback,
        FeedHolder.OnFeedCallback, OnRecyclerViewScrollListener, FeedPoster.FeedPostObserver {

    // 筛选id
    public static final String FEED_LIST_FILTER_ALL = "1";
    public static final String FEED_LIST_FILTER_FOLLOW = "2";
    public static final String FEED_LIST_FILTER_RELEVANT = "3";
    // 帖子类别id
    public static final String FEED_LIST_TYPE_ALL = "0";
    public static final String FEED_LIST_TYPE_NEWS = "1";
    public static final String FEED_LIST_TYPE_DEMAND = "2";
    public static final String FEED_LIST_TYPE_RECRUIT = "4";
    public static final String FEED_LIST_TYPE_SERVICE = "5";
    public static final String FEED_LIST_TYPE_LOST = "6";
    public static final String FEED_LIST_TYPE_ASK = "8";

    /**
     * Inner list of the RefreshLoadListView; its scroll events drive the floating post button.
     */
    private LoadListView mInfoFlowView;
    private ObjectAnimator upAnimator;
    private ObjectAnimator downAnimator;
    /**
     * How far the post button slides down to hide, 60dp in pixels, set in onFirstCreate.
     */
    private float mFloatBtnOffset;
    private TextView mTvFeedListPost;
    /**
     * Floating filter bar; checkShowCate shows it only once the list header has scrolled far
     * enough up.
     */
    private View mFlFeedListCate;
    private PopupWindow mFilterPop;
    private ArrayList<TextView> mFilterViews;
    private PopupWindow mTypePop;
    private ArrayList<TextView> mTypeViews;
    /**
     * Index into both FILTER_ID and mFilterViews, so it must stay 0 or 1; 0 means the "all"
     * filter.
     */
    private int mFilterSeltected = 0;
    /**
     * Index into TYPE_ID, so it must stay 0..5; it comes from the "type" argument, for example 2
     * selects TYPE_ID[2], the news type "1".
     */
    private int mTypeSeltected = 0;
    /**
     * Header view reported through onHeaderCreated; its top offset decides whether the floating
     * filter bar shows.
     */
    private View mCateTargetView;
    /**
     * 75dp in pixels; checkShowCate compares the header's top against its negative.
     */
    private int mCateViewOffset;
    private FeedListAdapter mAdapter;
    private LinearLayout mFeedCompleteAndEnterLayout,mFeedEnterLayout,mFeedCompleteLayout;
    private TextView mFeedToPerfect;
    private UserVo userVo;
    /**
     * Holds two of the three filter ids, in the same order as the popup's two views in
     * initFilterPopWin.
     */
    private static final String[] FILTER_ID = {
            FEED_LIST_FILTER_ALL, FEED_LIST_FILTER_RELEVANT,
    };

    /**
     * Type ids in the order the type index uses; the lost-item type is not among them.
     */
    private static final String[] TYPE_ID = {
            FEED_LIST_TYPE_ALL, FEED_LIST_TYPE_DEMAND, FEED_LIST_TYPE_NEWS,
            FEED_LIST_TYPE_RECRUIT, FEED_LIST_TYPE_SERVICE, FEED_LIST_TYPE_ASK
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and removed again in onDestroyView, so FeedPoster callbacks only reach
        // the fragment while its view exists.
        FeedPoster.getInstance().registerObserver(this);
        View view = inflater.inflate(R.layout.layout_feed_list_fragment, container, false);
        mInfoFlowView = ((RefreshLoadListView) view.findViewById(R.id.refreshLoadListView)).getLoadListView();
        mInfoFlowView.setOnRecyclerViewScrollListener(this);
        mTvFeedListPost = view.findViewById(R.id.tv_feed_list_post);
        initFloatCate(view);
        mFeedCompleteAndEnterLayout = view.findViewById(R.id.feed_complete_and_enter_layout);
        mFeedEnterLayout = view.findViewById(R.id.feed_enter_layout);
        mFeedCompleteLayout = view.findViewById(R.id.feed_complete_layout);
        mFeedToPerfect = view.findViewById(R.id.feed_to_perfect);
        return view;
    }

    private void initFloatCate(View view) {
        // Computed before the bar is looked up so that checkShowCate always has a threshold.
        mCateViewOffset = DensityUtil.dip2px(getActivity(), 75);
        mFlFeedListCate = view.findViewById(R.id.fl_feed_list_cate);
        mFlFeedListCate.findViewById(R.id.ll_feed_list_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterClick(v);
            }
        });
    }

    @Override
    protected void doAlways() {
        super.doAlways();
        // Runs the setup in onFirstCreate again, which rebuilds the animators and the filter popup
        // and reloads the data.
        onFirstCreate();
    }

    @Override
    public void onFirstCreate() {
        super.onFirstCreate();
        // Reads the initial type index; without arguments, or without a "type" key, the type index
        // is 0, which means all types.
        mTypeSeltected = getArguments() != null ? getArguments().getInt("type", 0) : 0;
        mFloatBtnOffset = DensityUtil.dip2px(getActivity(), 60);
        // Slides the button from its hidden offset back to 0; the overshoot makes it bounce a
        // little past its resting place.
        upAnimator = ObjectAnimator.ofFloat(mTvFeedListPost, "translationY", mFloatBtnOffset, 0);
        upAnimator.setInterpolator(new OvershootInterpolator());
        downAnimator = ObjectAnimator.ofFloat(mTvFeedListPost, "translationY", 0, mFloatBtnOffset);
        mTvFeedListPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeedTypeDialog();
            }
        });
        mFeedToPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPerfect();
            }
        });
        // Must run before the first getFilterTitle or onFilterClick call, because both read
        // mFilterViews.
        initFilterPopWin();
        reloadData();
        // Asks FeedPoster to send any queued posts; the results come back through feedPost,
        // feedUpdate and feedDelete.
        FeedPoster.getInstance().postAsyn();
    }

    private void toPerfect() {
        Intent perfectIntent=new Intent();
        perfectIntent.putExtra("UserVo", userVo);
        perfectIntent.putExtra("isBack",isBack);
        // Opens the "PerfectInfo" screen with request code 531, passing the user loaded in
        // onStart.
        JBInterceptor.getInstance().nativeImpWithSchema(getParentActivity(),"PerfectInfo",perfectIntent,531);
    }

    @Override
    protected LoadListView<FeedVo> getLoadListView() {
        return mInfoFlowView;
    }

    @Override
    protected InfoFlowAdapter<FeedVo> createInfoFlowAdapter() {
        // Keeps the adapter in a field because likes, header offsets and poster updates all go
        // through it.
        mAdapter = new FeedListAdapter();
        mAdapter.setOnFeedListCallback(this);
        mAdapter.setOnFeedCallback(this);
        return mAdapter;
    }

    @Override
    public void toDetailPage(int position, FeedVo item, int comment) {
        // Items with a negative id are not opened; feedUpdate replaces an item's id with the
        // server's newId once its upload is done.
        if(item.getId()<0){
            return;
        }
        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
        intent.putExtra("id", mAdapter.getItem(position).getId());
        // The comment argument is used as the request code, so the result for this screen comes
        // back under that value.
        FeedListFragment.this.startActivityForResult(intent, comment);
    }

    @Override
    public void onLoadData(final int pageNo, final INewHttpResponse response) {
        // Every page request, including refresh, goes straight to snsNews with the current filter
        // and type.
        snsNews(pageNo, response);
    }


    /**
     * Loads the report users into the adapter and then always loads page 1, whether this request
     * succeeds or fails.
     */
    private void newReport(INewHttpResponse response) {
        getParentActivity()
                .http(FeedManager.getInstance().newReport(), new TypeToken<ArrayList<UserVo>>() {
                }.getType(), new INewHttpResponse<ArrayList<UserVo>>() {
                    @Override
                    public void onResponse(ArrayList<UserVo> list) {
                        mAdapter.setReportUsers(list);
                        snsNews(1, response);
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        // 报到数据不应该影响帖子数据展示
                        snsNews(1, response);
                        // Returning true reports the error as handled, so only the feed request
                        // can fail the load.
                        return true;
                    }
                });
    }

    private void snsNews(final int pageNo, final INewHttpResponse response) {
        // Requests 10 items per page. TYPE_ID index 0 sends "0", which FeedManager leaves out of
        // the query, so the feed is not narrowed by type.
        getParentActivity().http(FeedManager.getInstance().snsNews(FILTER_ID[mFilterSeltected], TYPE_ID[mTypeSeltected], pageNo, 10),
                new TypeToken<UWResultList<ArrayList<FeedVo>>>() {
                }.getType(), false, new INewHttpResponse<UWResultList<ArrayList<FeedVo>>>() {
                    @Override
                    public void onResponse(UWResultList<ArrayList<FeedVo>> result) {
                        // Only page 1 gets the local posts, so later pages never repeat them.
                        if (pageNo == 1) {
                            // 获取本地发送中的内容(注：如更改排序规则同步调整)
                            ArrayList<FeedVo> list = FeedPoster.getInstance().getList();
                            if (list != null && list.size() > 0) {
                                if (result == null) {
                                    // A null result is replaced so that local posts still show
                                    // when the server returned nothing.
                                    result = new UWResultList<>();
                                }
                                ArrayList<FeedVo> resultData = new ArrayList<>(list);
                                // Reversed so the newest queued post comes first. For example, a
                                // queue [A, B] with server items [X, Y] gives [B, A, X, Y].
                                Collections.reverse(resultData);
                                if (result.getResult() != null) {
                                    resultData.addAll(result.getResult());
                                }
                                result.setResult(resultData);
                            }
                        }
                        response.onResponse(result);
                    }

                    @Override
                    public boolean onErrorr(UWError error) {
                        // Passes the error on, so the base class decides how a failed page is
                        // shown.
                        return response.onErrorr(error);
                    }
                });
    }

    @Override
    public void onHeaderCreated(View targetView) {
        mCateTargetView = targetView;
    }

    @Override
    public void onHeaderClick() {
        showFeedTypeDialog();
    }

    @Override
    public void onFilterClick(View v) {
        // Marks the current filter bold and selected each time before the popup opens; the click
        // handler in initFilterPopWin clears these marks again.
        mFilterViews.get(mFilterSeltected).getPaint().setFakeBoldText(true);
        mFilterViews.get(mFilterSeltected).setSelected(true);
        mFilterPop.showAsDropDown(v);
    }

    @Override
    public void onTypeClick(View v) {
    }

    private void showFeedTypeDialog() {
        Intent feedSendDialog;
        feedSendDialog = new Intent(getParentActivity(), FeedPostActivity.class);
        feedSendDialog.putExtra("feed_type", 1);

        // Copies the intent's own extras back onto it.
        if (feedSendDialog != null) {
            feedSendDialog.putExtras(feedSendDialog.getExtras());
        }
        // Started from the parent activity with request code 201, so the result goes to that
        // activity and not to this fragment.
        getParentActivity().startActivityForResult(feedSendDialog, 201);
    }

    private void initFilterPopWin() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_feed_list_filter, null);
        // The last argument makes the popup focusable. The background drawable is set because
        // PopupWindow needs one to close on outside touches on older Android versions.
        mFilterPop = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT, true);
        mFilterPop.setTouchable(true);
        mFilterPop.setBackgroundDrawable(new BitmapDrawable());
        mFilterViews = new ArrayList<>();
        mFilterViews.add((TextView) view.findViewById(R.id.feed_list_filter_all));
        mFilterViews.add((TextView) view.findViewById(R.id.feed_list_filter_relevant));
        // Only the starting selection gets the highlight colour here; later changes are coloured
        // in the click handler.
        mFilterViews.get(mFilterSeltected).setTextColor(getResources().getColor(R.color.uw_text_color_confirm));
        for (int i = 0; i < mFilterViews.size(); i++) {
            final int position = i;
            mFilterViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the old selection's bold, selected and colour state before the index
                    // moves, so only one filter looks chosen.
                    mFilterViews.get(mFilterSeltected).getPaint().setFakeBoldText(false);
                    mFilterViews.get(mFilterSeltected).setSelected(false);
                    mFilterViews.get(mFilterSeltected).setTextColor(getResources().getColor(R.color.base_text_color_black));
                    mFilterSeltected = position;
                    mFilterViews.get(mFilterSeltected).setTextColor(getResources().getColor(R.color.uw_text_color_confirm));
                    ((TextView) mFlFeedListCate.findViewById(R.id.tv_feed_list_filter)).setText(getFilterTitle());
                    // Reloads with the new filter id before the popup is dismissed.
                    reloadData();
                    mFilterPop.dismiss();
                }
            });
        }
    }

    @Override
    public String getFilterTitle() {
        String defaultText = getString(R.string.feed_list_filter);
        // Index 0 shows the generic filter label instead of the "all" view's text, and the bounds
        // check also covers a popup that is not yet built.
        return mFilterSeltected > 0 && mFilterViews != null && mFilterViews.size() > mFilterSeltected
                ? mFilterViews.get(mFilterSeltected).getText().toString()
                : defaultText;
    }

    @Override
    public String getTypeTitle() {
        String defaultText = getString(R.string.feed_type_all);
        // Falls back to the "all types" string when mTypeViews is null or too short for the index.
        defaultText = mTypeViews != null && mTypeViews.size() > mTypeSeltected
                ? mTypeViews.get(mTypeSeltected).getText().toString()
                : defaultText;
        ((TextView) mFlFeedListCate.findViewById(R.id.tv_feed_list_type)).setText(defaultText);
        return defaultText;
    }

    @Override
    public void onLikeClick(TextView view, FeedVo item, int isLiked, int position) {
        // isLiked is sent as the action; in snsLike "-1" means unlike and any other value means
        // like.
        snsLike(String.valueOf(isLiked), String.valueOf(item.getId()), position);
    }

    private void snsLike(final String likeTypeStr, String feedId, final int position) {
        getParentActivity().http(FeedManager.getInstance().snsLike(feedId, likeTypeStr), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object result) {
                // The position includes the header rows, so mHeaderCount is subtracted and
                // getRealItemPosition is applied before the lookup, while notifyItemChanged below
                // uses the raw position.
                FeedVo item = mAdapter.getItem(mAdapter.getRealItemPosition(position - mAdapter.mHeaderCount));
                // The count changes only after the server accepts the request; failures leave the
                // item as it was.
                if (likeTypeStr.equalsIgnoreCase("-1")) {
                    item.setIsLiked(0);
                    item.setLikedCnt(item.getLikedCnt() - 1);
                } else {
                    item.setIsLiked(1);
                    item.setLikedCnt(item.getLikedCnt() + 1);
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A 10px dead zone in each direction ignores small jitter. Scrolling down hides the button
        // and scrolling up shows it.
        if (dy > 10) {
            showDown();
        } else if (dy < -10) {
            showUp();
        }
    }

    private void checkShowCate() {
        int cy = 0;
        if (mCateTargetView != null) {
            cy = mCateTargetView.getTop();
        }
        // Shows the bar once the header's top goes above minus the offset. For example, with a
        // 150px offset a top of -200 shows it and a top of -100 hides it; with no header, 0 keeps
        // it hidden.
        int cyShow = cy < -mCateViewOffset ? View.VISIBLE : View.GONE;
        // Only changes visibility when it differs, which avoids needless layout passes while
        // scrolling.
        if (mFlFeedListCate.getVisibility() != cyShow) {
            mFlFeedListCate.setVisibility(cyShow);
        }
    }

    private void showUp() {
        int floatY = (int) mTvFeedListPost.getY();
        int boundY = getView().getBottom();
        // Starts only when neither animator is running and the button's top is within 5px of the
        // fragment view's bottom, so a button halfway through a move is left alone.
        if (upAnimator != null && downAnimator != null
                && !upAnimator.isRunning() && !downAnimator.isRunning()
                && floatY >= boundY-5&&floatY<=(boundY+5)) {
            upAnimator.setDuration(300);
            upAnimator.start();
        }
    }

    private void showDown() {
        int floatY = (int) mTvFeedListPost.getY();
        // The hide animation starts only when the button's top is within 5px of the view bottom
        // minus the 60dp offset.
        int boundY = (int) (getView().getBottom() - mFloatBtnOffset);
        if (upAnimator != null && downAnimator != null
                && !upAnimator.isRunning() && !downAnimator.isRunning()
                && floatY >= boundY-5&&floatY<=(boundY+5)) {
            downAnimator.setDuration(300);
            downAnimator.start();
        }
    }

    @Override
    public void feedPost(FeedVo item) {
        List<FeedVo> list = mAdapter.getData();
        List<FeedVo> resultList = new ArrayList<>();
        // The new post goes to the top, ahead of the existing data, and the adapter is given a new
        // list.
        resultList.add(item);
        if (list != null) {
            resultList.addAll(list);
        }
        mAdapter.setData(resultList);
    }

    @Override
    public void feedUpdate(FeedVo item, int newId) {
        // 以未上传的本地对象作为比较
        List<FeedVo> list = mAdapter.getData();
        if (list != null) {
            // Finds the item by equals on FeedVo, which is why the local object that has not been
            // uploaded yet is used for the search.
            int index = list.indexOf(item);
            if (index >= 0) {
                int realIndex = index;
                list.get(realIndex).setId(newId);
                // Turns the data index into an adapter position. For example, with one header,
                // index 4 and a report row, the position is 4 + 1 + 1 = 6, while index 2 stays at
                // 3.
                int position = realIndex + mAdapter.mHeaderCount;
                if (mAdapter.hasReport() && realIndex >= 3) {// 报到项占一个位置，需添加一项
                    position++;
                }
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void feedDelete(FeedVo item) {
        List<FeedVo> list = mAdapter.getData();
        // A null getData() is ignored here, as in feedPost and feedUpdate.
        if (list != null && list.contains(item)) {
            mAdapter.remove(item);
        }
    }

    private void showView() {
        // Any nonzero complete value hides the whole banner; 0 shows the completion prompt and
        // hides the enter part.
        if (userVo.getComplete() != 0) {
            mFeedCompleteAndEnterLayout.setVisibility(View.GONE);
        } else {
            mFeedCompleteAndEnterLayout.setVisibility(View.VISIBLE);
            mFeedEnterLayout.setVisibility(View.GONE);
            mFeedCompleteLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the user on each start, so the banner follows profile changes made on other
        // screens; with no user, the banner keeps its last visibility.
        userVo = UserVo.get(getActivity());
        if (userVo == null) {
            return;
        }
        showView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FeedPoster.getInstance().unregisterObserver(this);
    }
}
