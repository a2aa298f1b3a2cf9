/*
 * Shows one feed post with its reply and like tabs, and lets the user comment, reply to a comment,
 * like, pin or delete. onCreate reads the post id, builds the input box and list, then loads the
 * post; the adapter later hands back a tab bar and two fragments through onBindContentHolder,
 * which are wired once and then switched by show/hide transactions. Input text drives the send
 * button, a lone typed "@" opens a user picker whose result replaces it, and send builds a request
 * from the text, the reply target and mention spans. Flags set by successful requests decide what
 * finish reports to the caller.
 */
package com.brarevio.sociality.feed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.span.TextSpan;
import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.businessbase.widget.AtOrReplyEditText;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.infoflow.holder.OnInfoShouldReplyListener;
import com.brarevio.infoflow.models.InfoReplyVo;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.holder.FeedHolder;
import com.brarevio.sociality.feed.model.FeedLikedVo;
import com.brarevio.sociality.feed.model.FeedVo;
import com.lanlarex.jbInterceptor.JBInterceptor;
import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the adapter's content row, comment taps, like taps, button clicks
 * and scroll-to-bottom events, so all of them share the fields below.
 */
public class FeedDetailActivity extends BaseActivity implements FeedHolder.OnFeedCallback, OnInfoShouldReplyListener, View.OnClickListener, FeedDetailAdapter.OnBindContentHolderListener, OnRecyclerViewScrollLocationListener {
    protected AtOrReplyEditText mEtDetailInput;
    protected TextView mEtDetailSend;
    protected ImageView mHeadRightImage;
    protected RecyclerView mRvFeedDetail;
    private FeedDetailAdapter mAdapter;
    /**
     * Comment being answered; null means the next message is a plain comment on the post. Set in
     * onShouldReply.
     */
    private InfoReplyVo mReplyInfo;
    /**
     * Null until loadFeedDetail responds; the like and pin handlers change it in place rather than
     * reloading.
     */
    private FeedVo mInfoVo;
    /**
     * Post id used for the detail, pin and delete requests and as postId when commenting.
     */
    private int mId;
    /**
     * Index 0 is the reply tab, 1 the like tab; this order matches mTabFragments and the tags set
     * on each tab.
     */
    private static final int[] TAB_TITLE = {R.string.info_detail_reply2, R.string.feed_like};
    protected TabLayout mTabLayout;
    protected FeedReplyFragment mReplyFragment;
    protected LikeListActivity.LikeListFragment mLikeFragment;
    protected ArrayList<Fragment> mTabFragments = new ArrayList<>();
    /**
     * 0 while the reply tab is shown, 1 for the like tab; used to pick which tab to unbold and
     * whether scrolling pages replies.
     */
    private int mCurrentIndex;
    /**
     * Set only after a successful delete; makes finish report editType 101.
     */
    private boolean isDelete;
    /**
     * Set after a like, comment, pin or comment delete succeeds; makes finish return the edited
     * post.
     */
    private boolean isEditFeed;
    /**
     * Range of the single "@" just typed, replaced later by the user picked in the picker screen.
     */
    private int mAtStart;
    private int mAtEnd;
    private static final int REQUEST_FIND_AT_USER = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        Intent intent = getIntent();
        // The keys are checked in turn and later ones overwrite mId, so companyCommentId wins over
        // feedId, which wins over id. The value is read through toString, so a string or numeric
        // extra both parse.
        if (intent.hasExtra("id")) {
            mId = Integer.valueOf(intent.getExtras().get("id").toString());
        }
        if (intent.hasExtra("feedId")) {
            mId = Integer.valueOf(intent.getExtras().get("feedId").toString());
        }
        if (intent.hasExtra("companyCommentId")) {
            mId = Integer.valueOf(intent.getExtras().get("companyCommentId").toString());
        }
        // initLayout must come first because checkSend reads the input and send views it looks up.
        initLayout();
        checkSend();
        loadData();
        setFilterViewByIds(new View[]{findViewById(R.id.feed_detail_edit_layout)});
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.info_detail_title);
        mHeadRightImage = (ImageView) findViewById(R.id.head_right_image);
        mHeadRightImage.setImageResource(R.drawable.icon_detail_menu);
        // Kept hidden until checkMenu runs after the post loads and the user's role is known.
        mHeadRightImage.setVisibility(View.GONE);
        mEtDetailSend = (TextView) findViewById(R.id.tv_feed_detail_send);
        mEtDetailInput = (AtOrReplyEditText) findViewById(R.id.et_feed_detail_input);
        mEtDetailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single inserted character is examined, so deletions (count 0) and pastes
                // of several characters never open the picker. Example: typing "@" at index 5
                // gives start 5, count 1, and stores the range 5 to 6.
                if (count != 1) {
                    return;
                }
                int end = start + count;
                CharSequence trim = s.subSequence(start, end);
                if (!TextUtils.equals(trim, "@")) {
                    return;
                }
                mAtStart = start;
                mAtEnd = end;
                // The request code routes the chosen user back to onActivityResult.
                JBInterceptor.getInstance().nativeImpWithSchema(FeedDetailActivity.this, "FindAtUser", null, REQUEST_FIND_AT_USER);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the send button always reflects the current length.
                checkSend();
            }
        });
        // Overridable factory, so a subclass can supply its own adapter before the listeners are
        // attached.
        mAdapter = createAdapter();
        mAdapter.setOnInfoShouldReplyListener(this);
        mAdapter.setOnFeedCallback(this);
        mAdapter.setOnBindContentHolderListener(this);
        // Without the extra the adapter is told to show the demand type.
        mAdapter.setShowDemandType(getIntent().getBooleanExtra("showDemandType", true));
        mRvFeedDetail = (RecyclerView) findViewById(R.id.rv_feed_detail);
        mRvFeedDetail.setAdapter(mAdapter);
        // Any touch on the list hides the keyboard; returning false lets the list still scroll.
        mRvFeedDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtils.closeKeybord(mEtDetailInput, FeedDetailActivity.this);
                return false;
            }
        });
        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Registers this activity for the scroll callbacks, of which onBottomWhenScrollIdle is the
        // one that acts.
        manager.setOnRecyclerViewScrollLocationListener(mRvFeedDetail, this);
        mRvFeedDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Both the send text and the header menu icon are routed to onClick.
        int[] ids = new int[]{R.id.tv_feed_detail_send, R.id.head_right_image};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }


    protected FeedDetailAdapter createAdapter() {
        return new FeedDetailAdapter();
    }

    protected void loadData() {
        loadFeedDetail();
    }


    private void loadFeedDetail() {
        // Stores the post before calling checkMenu, since the three role checks read mInfoVo.
        http(FeedManager.getInstance().snsDetailNews(mId), FeedVo.class, new INewHttpResponse<FeedVo>() {
            @Override
            public void onResponse(FeedVo feedVo) {
                mInfoVo = feedVo;
                mAdapter.setData(mInfoVo);
                checkMenu();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_feed_detail_send) {
            send();

        } else if (id == R.id.head_right_image) {
            // Site admins get the pin-and-delete dialog; anyone else who sees the icon, the post
            // author or a group manager per checkMenu, gets delete only.
            if (isAdmin()) {
                showAdminDialog();

            } else {
                showMyDialog();

            }

        }
    }

    @Override
    public void onBindContentHolder(TabLayout tab, FeedReplyFragment reply, LikeListActivity.LikeListFragment like, FeedVo vo) {
        // The first call wires tabs and fragments; later calls only refresh the like list, then
        // tab counts and the visible fragment are applied again each time.
        initData(tab, reply, like);
        setTabValue(vo);
        addFragment(mCurrentIndex);
    }

    @Override
    public void onShouldReply(final InfoReplyVo replyVo) {
        // Tapping one's own comment offers to delete it instead of replying. A null replyVo means
        // replying to the post itself, which resets the hint.
        if (replyVo != null && replyVo.getReplyUser().getId() == UserVo.get(this).getId()) {
            showDeleteComment(replyVo);
            return;
        }
        mReplyInfo = replyVo;
        mEtDetailInput.setHint(replyVo == null ? getString(R.string.info_reply_write) : getString(R.string.info_detail_reply_sb, replyVo.getReplyUser().getRealname()));
        mEtDetailInput.requestFocus();
        KeyBoardUtils.openKeybord(mEtDetailInput, this);
        // The listener is attached to the reply fragment's root view on each reply tap; only
        // ACTION_UP closes the keyboard, and false lets the touch continue.
        mReplyFragment.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    KeyBoardUtils.closeKeybord(mEtDetailInput, FeedDetailActivity.this);
                }
                return false;
            }
        });
    }

    @Override
    public void onLikeClick(TextView tvLike, final FeedVo vo, final int isLiked, int position) {
        // isLiked is the state being requested: 1 likes the post, any other value unlikes it.
        http(FeedManager.getInstance().snsLike(String.valueOf(vo.getId()), String.valueOf(isLiked), 1), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object o) {
                // The local model changes only after the server accepts, so a failed request
                // leaves it untouched.
                FeedVo feedVo = mInfoVo;
                // Unlike path: lowers the count and removes the first like entry whose user is the
                // current user. Example: likes by users 7 and 9, current user 9, gives position 1
                // removed; with no match the list is unchanged.
                if (isLiked != 1) {
                    feedVo.setIsLiked(0);
                    feedVo.setLikedCnt(feedVo.getLikedCnt() - 1);
                    int userId = UserVo.get(FeedDetailActivity.this).getId();
                    List<FeedLikedVo> postLikeds = feedVo.getPostLikeds();
                    int position = -1;
                    for (int i = 0; i < postLikeds.size(); i++) {
                        FeedLikedVo likedVo = postLikeds.get(i);
                        int uid = likedVo.getLikedUser().getId();
                        if (uid == userId) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        postLikeds.remove(position);
                    }
                } else {
                    // Like path: raises the count and appends an entry for the current user.
                    feedVo.setIsLiked(1);
                    feedVo.setLikedCnt(feedVo.getLikedCnt() + 1);
                    FeedLikedVo likedVo = new FeedLikedVo();
                    likedVo.setLikedUser(UserVo.get(FeedDetailActivity.this));
                    List<FeedLikedVo> postLikeds = feedVo.getPostLikeds();
                    if (postLikeds == null) {
                        postLikeds = new ArrayList<>();
                    }
                    postLikeds.add(likedVo);
                }
                mAdapter.notifyDataSetChanged();
                isEditFeed = true;
            }

            @Override
            public boolean onErrorr(UWError error) {
                // onResponse never ran, so the model is as before the request; row 0, the content
                // row, is refreshed to undo the like view's flip, while success refreshes the
                // whole adapter.
                mAdapter.notifyItemChanged(0);
                return super.onErrorr(error);
            }
        });
    }

    @Override
    public void onTopWhenScrollIdle(RecyclerView rv) {

    }

    @Override
    public void onBottomWhenScrollIdle(RecyclerView rv) {
        // Only the reply tab pages from the server; the like list is built locally from the post.
        if (mCurrentIndex == 0 && mReplyFragment != null) {
            mReplyFragment.loadNextPage();
        }
    }

    private void setTabValue(FeedVo vo) {
        if (mTabLayout == null) {
            return;
        }
        // Each title shows its count after a space, e.g. the reply label followed by " 3".
        mTabLayout.getTabAt(0).setText(getString(TAB_TITLE[0]) + " " + vo.getReplyCnt());
        mTabLayout.getTabAt(1).setText(getString(TAB_TITLE[1]) + " " + vo.getLikedCnt());

    }

    private void initData(TabLayout tab, FeedReplyFragment reply, LikeListActivity.LikeListFragment like) {

        // Non-null means the fragments were already wired on an earlier bind, so only the like
        // list is refreshed.
        if (mLikeFragment != null) {
            mLikeFragment.setData(buildLikeList());
            return;
        }

        mTabLayout = tab;
        //创建回复的Fragment
        mReplyFragment = reply;
        // The reply fragment gets the same extras this activity was started with.
        mReplyFragment.setArguments(getIntent().getExtras());
        mReplyFragment.setOnInfoShouldReplyListener(this);
        mReplyFragment.setInfoData(mInfoVo);
        mReplyFragment.getInfoDetail();

        mTabFragments.add(mReplyFragment);

        //创建点赞的Fragment

        mLikeFragment = like;
        mLikeFragment.setData(buildLikeList());

        mTabFragments.add(mLikeFragment);

        mTabLayout.setTabMode(0);

        // The tag stores the index so the selection listener can map a tab back to its fragment.
        for (int i = 0; i < TAB_TITLE.length; i++) {
            mTabLayout.addTab(mTabLayout
                    .newTab()
                    .setText(getString(TAB_TITLE[i]))
                    .setTag(i));
        }
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#B7241D"));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.base_text_color_gray), getResources().getColor(R.color.base_text_color_black));
        // setBold looks up android.R.id.text1 inside these custom views, so both tabs need this
        // layout.
        mTabLayout.getTabAt(0).setCustomView(LayoutInflater.from(this).inflate(R.layout.feed_tab_item, null));
        mTabLayout.getTabAt(1).setCustomView(LayoutInflater.from(this).inflate(R.layout.feed_tab_item, null));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = (int) tab.getTag();
                switchFragment(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private ArrayList<UserVo> buildLikeList() {
        ArrayList<UserVo> list = new ArrayList<>();
        // Maps each like entry to its user, keeping the order of the post's like list.
        for (FeedLikedVo likedVo : mInfoVo.getPostLikeds()) {
            list.add(likedVo.getLikedUser());
        }
        return list;
    }

    private void switchFragment(int index) {
        addFragment(index);
    }

    private void addFragment(int index) {
        // The index wraps by the fragment count, so with two fragments 2 becomes 0; an empty list
        // falls back to 0.
        int targetPos = 0;
        if (mTabFragments != null && !mTabFragments.isEmpty()) {
            targetPos = index % mTabFragments.size();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (targetPos == 0) {
            transaction.show(mReplyFragment);
            transaction.hide(mLikeFragment);
        } else {
            transaction.show(mLikeFragment);
            transaction.hide(mReplyFragment);
        }
        // Lets the transaction run even after state was saved; the change may then be lost on
        // restore.
        transaction.commitAllowingStateLoss();

        // The old tab is unbolded before mCurrentIndex moves, so exactly one tab ends bold.
        setBold(mCurrentIndex, false);
        mCurrentIndex = targetPos;
        setBold(mCurrentIndex, true);
    }

    private void setBold(int tabIndex, boolean isBold) {
        TextView item = (TextView) mTabLayout.getTabAt(tabIndex).getCustomView().findViewById(android.R.id.text1);
        item.getPaint().setFakeBoldText(isBold);
    }

    private void hideFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = mTabFragments.get(mCurrentIndex);
        if (fragment.isAdded() && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }


    private void showAdminDialog() {

        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.back);
        // The first item reads pin or unpin depending on the current top flag; both items are
        // added to the red list.
        uwDownDialog.setStrs(new String[]{getString(mInfoVo.getTop() == 0 ? R.string.info_top : R.string.info_top_cancel), getString(R.string.info_detail_delete)});
        uwDownDialog.getRed().add(0);
        uwDownDialog.getRed().add(1);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the position in the strings above, so 0 toggles pinning and 1 deletes.
                if (i == 0) {
                    topFeed();
                } else if (i == 1) {
                    deleteSnsNews();
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();

    }

    private void showMyDialog() {

        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(new String[]{getString(R.string.info_detail_delete)});
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    deleteSnsNews();
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();

    }

    private void showDeleteComment(final InfoReplyVo reply) {
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(new String[]{getString(R.string.info_detail_delete)});
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    deleteSnsComment(reply);
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();

    }

    private void checkMenu() {
        boolean isAdmin = isAdmin();
        boolean isMyDemand = isMyDemand();
        boolean isGroupAdmin = isGroupAdmin();
        // The menu icon appears if the user is a site admin, the post author or a group manager.
        int visibility = (isAdmin || isMyDemand || isGroupAdmin) ? View.VISIBLE : View.GONE;
        findViewById(R.id.head_right_image).setVisibility(visibility);
    }

    private boolean isAdmin() {
        UserVo userVo = UserVo.get(this);
        // Admin status comes from the user's manager field equalling "sns", not from the post
        // itself.
        return mInfoVo != null && userVo != null && TextUtils.equals(userVo.getManager(), "sns");
    }

    private boolean isMyDemand() {
        UserVo userVo = UserVo.get(this);
        return mInfoVo != null && mInfoVo.getPostUser() != null && userVo != null && mInfoVo.getPostUser().getId() == userVo.getId();
    }

    private boolean isGroupAdmin() {
        return mInfoVo.getIsGroupManager() == 1;
    }

    /**
     * Enabled for 1 to 500 characters; 0 or 501 disables it. Untrimmed length is used, so spaces
     * alone enable the button, but buildContentString then returns null and send stops.
     */
    private void checkSend() {
        if (mEtDetailInput.getText().length() != 0 && mEtDetailInput.getText().length() <= 500) {
            mEtDetailSend.setTextColor(getResources().getColor(R.color.base_theme_color));
            mEtDetailSend.setEnabled(true);
        } else {
            mEtDetailSend.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
            mEtDetailSend.setEnabled(false);
        }
    }

    private void send() {
        Map<String, String> params = buildParams();
        // Null means the trimmed text was empty, so nothing is sent.
        if (params == null) {
            return;
        }
        http(FeedManager.getInstance().sendSnsComment(buildParams()), String.class, mEtDetailSend, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String s) {
                KeyBoardUtils.closeKeybord(mEtDetailInput, FeedDetailActivity.this);
                ToastUtil.show(FeedDetailActivity.this, R.string.info_detail_reply_success);
                // The text, the hint and the reply target are reset, so the next message is a
                // plain comment.
                mEtDetailInput.setHint(R.string.info_reply_write);
                mReplyInfo = null;
                mEtDetailInput.setText("");
                checkSend();
                isEditFeed = true;
                // Switches to the reply tab so the new comment is visible, then lets the fragment
                // refresh it.
                mTabLayout.selectTab(mTabLayout.getTabAt(0));
                switchFragment(0);
                mReplyFragment.onReplySuccess();
                mAdapter.setData(mInfoVo);
            }

            @Override
            public boolean onErrorr(UWError error) {
                ToastUtil.show(FeedDetailActivity.this, R.string.info_detail_reply_fail);
                return true;
            }
        });
    }

    private void topFeed() {

        // 1 minus top turns 0 into 1 and 1 into 0, so the request asks for the opposite of the
        // current state.
        http(FeedManager.getInstance().topSnsNews(mId, 1 - mInfoVo.getTop()), Object.class, new INewHttpResponse() {

            @Override
            public void onResponse(Object o) {

                // The same toggle is applied locally only after success, and the reply fragment
                // receives the updated post.
                mInfoVo.setTop(1 - mInfoVo.getTop());
                mReplyFragment.setInfoData(mInfoVo);
                isEditFeed = true;
                ToastUtil.show(FeedDetailActivity.this, mInfoVo.getTop() == 1 ? "已置顶" : "已取消置顶");

            }
        });

    }

    private void deleteSnsNews() {

        http(FeedManager.getInstance().deleteSnsNews(mId), Object.class, new INewHttpResponse() {

            @Override
            public void onResponse(Object o) {
                isDelete = true;
                // finish reads isDelete, so the flag must be set before this call.
                finish();

            }
        });
    }

    private void deleteSnsComment(final InfoReplyVo comment) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("id", String.valueOf(comment.getId()));
        params.put("postId", String.valueOf(comment.getPostId()));
        params.put("userId", String.valueOf(comment.getReplyUser().getId()));
        // replyId is sent only for a comment that answers another; 0 means a top-level comment.
        if (comment.getReplyId() != 0) {
            params.put("replyId", String.valueOf(comment.getReplyId()));
        }

        http(FeedManager.getInstance().deleteComment(params), Object.class, new INewHttpResponse() {

            @Override
            public void onResponse(Object o) {
                isEditFeed = true;
                mReplyFragment.onReplyDelete();
            }
        });
    }

    private Map<String, String> buildParams() {
        String content = buildContentString();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // postId is mId, the id read in onCreate, not an id from the loaded post.
        params.put("postId", String.valueOf(mId));
        params.put("content", content);
        addReplyParams(params);
        addUserIdParams(params);
        return params;
    }

    private void addUserIdParams(Map<String, String> params) {
        Editable editable = mEtDetailInput.getText();
        int len = mEtDetailInput.length();
        // Each mention span in the text contributes its user id, joined with commas, e.g. "12,34";
        // with no spans the key is omitted.
        TextSpan[] spans = editable.getSpans(0, len, TextSpan.class);
        if (spans != null && spans.length != 0) {
            StringBuilder sBuilder = new StringBuilder();
            for (int i = 0; i < spans.length; i++) {
                sBuilder.append(spans[i].getTextSpanVo().getUserVo().getId());
                if (i != spans.length - 1) {
                    sBuilder.append(",");
                }
            }
            params.put("userids", sBuilder.toString());
        }
    }

    private void addReplyParams(Map<String, String> map) {
        if (mReplyInfo == null) {
            return;
        }
        // Adds the target comment id and its author's id and name only when replying to a comment.
        map.put("replyId", String.valueOf(mReplyInfo.getId()));
        map.put("replyToUserId", String.valueOf(mReplyInfo.getReplyUser().getId()));
        map.put("replyToUserName", TextUtil.getUserName(mReplyInfo.getReplyUser()));
    }

    private String buildContentString() {
        String content = mEtDetailInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (mReplyInfo == null) {
            return content;
        }
        // A reply is the text prefixed by a "|||"-delimited link made from the JBInterceptor
        // schema, "replyUser", the target's id and name. Example: replying "hi" to user 7 gives
        // "|||" + schema + "replyUser?userId=7&userName=" + name + "|||hi".
        return "|||" + JBInterceptor.getInstance().getSchema()
                + "replyUser?userId=" + mReplyInfo.getReplyUser().getId() + "&userName=" + TextUtil.getUserName(mReplyInfo.getReplyUser()) + "|||" + content;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with data are handled; a cancelled pick leaves the "@" in place.
        if (requestCode == REQUEST_FIND_AT_USER && resultCode == RESULT_OK && data != null) {
            String user = data.getStringExtra("user");
            if (!TextUtils.isEmpty(user)) {
                // Replaces the stored "@" range with the returned user text.
                mEtDetailInput.getEditableText().replace(mAtStart, mAtEnd, user);
            }
        }
    }

    @Override
    public void finish() {
        // Deletion wins and reports editType 101; otherwise an edit reports 102 with the reply
        // fragment's post data. With neither flag no result is set.
        if (isDelete) {
            Intent i = new Intent();
            i.putExtra("editType", 101);
            setResult(RESULT_OK, i);

        } else if (isEditFeed && mReplyFragment != null) {
            Intent i = new Intent();
            i.putExtra("editType", 102);
            i.putExtra("Info_detail_value", mReplyFragment.getInfoData());
            setResult(RESULT_OK, i);

        }
        super.finish();
    }
}
