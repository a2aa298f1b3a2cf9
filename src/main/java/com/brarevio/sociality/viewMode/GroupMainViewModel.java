/*
 * A view model that runs a group's main screen. It builds a GroupMainAdapter and registers itself
 * as every listener the adapter exposes, so header, follow, join, member, like and feed-item
 * clicks all arrive here. Each click either sends an HTTP request through baseActivity.http and
 * GroupManager, or starts another activity for a result. The host must forward onActivityResult
 * here, where results edit the feed list, refetch the group detail or close the screen. Group
 * detail responses go to the externally set groupInfoResponse, while the feed is paged by
 * currentPageNo. The flags mHasExit and mHasUpdata collect changes that finish(GroupVo) reports
 * back to the caller.
 */
package com.brarevio.sociality.viewMode;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.req.UploadReq;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.infoflow.adapter.InfoFlowAdapter;
import com.brarevio.infoflow.adapter.LoadListAdapter;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.FeedDetailActivity;
import com.brarevio.sociality.feed.FeedListAdapter;
import com.brarevio.sociality.feed.FeedPostActivity;
import com.brarevio.sociality.feed.holder.FeedHolder;
import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.feed.utils.FeedPoster;
import com.brarevio.sociality.group.GroupManager;
import com.brarevio.sociality.group.activity.GroupInfoActivity;
import com.brarevio.sociality.group.activity.GroupMemberListActivity;
import com.brarevio.sociality.group.activity.GroupSingleMemberListActivity;
import com.brarevio.sociality.group.activity.PreviewUploadPhotoActivity;
import com.brarevio.sociality.group.adapter.GroupMainAdapter;
import com.brarevio.sociality.group.models.GroupVo;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMainViewModel implements GroupMainAdapter.OnGroupMainClickListener,
        SwipeRefreshLayout.OnRefreshListener, InfoFlowAdapter.OnInfoItemClickListener<FeedVo>, FeedListAdapter.OnFeedListCallback, FeedHolder.OnFeedCallback {
    /**
     * Host activity used for HTTP calls, starting activities and setting results; it stays null
     * with the no-argument constructor, so nearly every method needs the other constructor.
     */
    private BaseActivity baseActivity;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the returning screens
     * apart by these values.
     */
    public static final int REQUEST_INFO = 10086;
    public static final int REQUEST_MEMBER_LIST = 10000;
    public static final int REQUEST_INFO_DETAIL = 202;
    public static final int REQUEST_UPDATE_INFO = 10010;
    public static final int REQUEST_CREATE_NEWS = 201;
    /**
     * Action codes for the follow request; onFollowClick sends UNFOLLOW when the group is already
     * followed.
     */
    public static final int FOLLOWED = 1;//关注
    public static final int UNFOLLOW = 2;//取消关注
    /**
     * Receiver for group detail responses, set through setUpdataResponse; every getPostGroupDetail
     * call hands it to http, so each refetch reaches whoever registered it.
     */
    private INewHttpResponse groupInfoResponse;
    private GroupMainAdapter mAdapter;
    /**
     * id is the group id used by every group request; editPosition is the feed index opened in the
     * detail screen and stays -1 until an item is clicked.
     */
    private int id, editPosition = -1;
    /**
     * Set when the info screen returns type 4; finish then reports type 4 together with the group.
     */
    private boolean mHasUpdata = false;
    /**
     * Receives the upload's messages, including what 527 on a failed first request; it must be set
     * before upload is called.
     */
    private Handler mHandler;

    /**
     * Raised by onRefresh and after a new post, and cleared by stopRefreshUI when a feed response
     * or error arrives.
     */
    private boolean isRefresh;

    public GroupMainViewModel() {
    }

    public GroupMainViewModel(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Creates the adapter and wires this object into all of its callbacks; it must run before any
     * method that touches mAdapter.
     */
    public LoadListAdapter intAdapter() {
        mAdapter = new GroupMainAdapter(baseActivity);
        mAdapter.onRefreshListener = this;
        mAdapter.setOnInfoItemClickListener(this);
        mAdapter.setOnFeedListCallback(this);
        mAdapter.setOnGroupMainClickListener(this);
        mAdapter.setOnFeedCallback(this);
        return mAdapter;
    }

    private GroupMainInterface groupMainInterface;

    public GroupMainInterface getGroupMainInterface() {
        return groupMainInterface;
    }

    public void setGroupMainInterface(GroupMainInterface groupMainInterface) {
        this.groupMainInterface = groupMainInterface;
    }

    /**
     * Returns 1 for a null group or isVisible 1 with groupType 2, 2 for isVisible 3 with groupType
     * 2, and 3 otherwise; for example groupType 1 gives 3 whatever the visibility.
     */
    public int getGroupType(GroupVo groupVo) {
        if (groupVo == null) {
            return 1;
        }
        if (1 == groupVo.getIsVisible() && 2 == groupVo.getGroupType()) {
            return 1;
        }
        if (3 == groupVo.getIsVisible() && 2 == groupVo.getGroupType()) {
            return 2;
        }
        return 3;
    }


    /**
     * On success sets mHasExit and refetches the detail, so the header shows the new follow state
     * and finish reports type 3.
     */
    public void followed(int id, final int type) {
        baseActivity.http(GroupManager.getInstance().followed(id, type), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                mHasExit = true;
                getPostGroupDetail(id);
            }
        });
    }

    /**
     * Set by follow, by info result type 3 and by the header photo update; finish checks it before
     * mHasUpdata, so type 3 wins when both are set.
     */
    private boolean mHasExit = false;

    public void setUpdataResponse(INewHttpResponse response) {
        groupInfoResponse = response;
    }

    public void getPostGroupDetail(int id) {
        baseActivity.http(GroupManager.getInstance().getPostGroupDetail(id), GroupVo.class, groupInfoResponse);
    }

    @Override
    public void onFollowClick(GroupVo groupVo, boolean isLike) {
        // isLike true means the group is already followed, so UNFOLLOW (2) is sent; otherwise
        // FOLLOWED (1).
        followed(groupVo.getId(), isLike ? UNFOLLOW : FOLLOWED);//关注
    }

    @Override
    public void onEnterClick(final TextView view, int groupId) {
        baseActivity.http(GroupManager.getInstance().applyJoinGroupByMember(groupId), Object.class, false, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                // After a successful application the button is relabelled and disabled, so the
                // same application cannot be sent again from it.
                ToastUtil.show(baseActivity, R.string.group_list_applied);
                view.setText(R.string.group_list_apply);
                view.setEnabled(false);
            }
        });
    }

    @Override
    public void onHeaderClick() {

    }

    @Override
    public void onHeaderUpdateClick(GroupVo groupVo) {
        // Only managers (isManager 1) reach the photo preview; clicks from other users do nothing.
        if (groupVo.getIsManager() == 1) {
            Intent intent = new Intent(baseActivity, PreviewUploadPhotoActivity.class);
            intent.putExtra("GroupVo", groupVo);
            intent.putExtra("isShowUpdate", false);
            baseActivity.startActivityForResult(intent, REQUEST_UPDATE_INFO);
        }
    }

    @Override
    public void onFiveClick(GroupVo groupVo, int type) {
        // Chooses the list to open: groupType 2 with isVisible 3 opens a fan list, a manager opens
        // the full member list, anyone else a member list; each passes the whole GroupVo under the
        // "groupId" key.
        Intent intent = new Intent();
        if (groupVo.getGroupType() == 2 && groupVo.getIsVisible() == 3) {
            intent.setClass(baseActivity, GroupSingleMemberListActivity.class);
            intent.putExtra("groupId", groupVo);
            intent.putExtra("title", baseActivity.getString(R.string.group_fans_label));
            intent.putExtra("isFans", true);
        } else if (groupVo.getIsManager() == 1) {
            intent.setClass(baseActivity, GroupMemberListActivity.class);
            intent.putExtra("groupId", groupVo);
        } else {
            intent.setClass(baseActivity, GroupSingleMemberListActivity.class);
            intent.putExtra("groupId", groupVo);
            intent.putExtra("title", baseActivity.getString(R.string.group_member_label));
            intent.putExtra("isFans", false);
        }
        baseActivity.startActivityForResult(intent, REQUEST_MEMBER_LIST);
    }

    @Override
    public String getTypeTitle() {
        return null;
    }

    @Override
    public void onTypeClick(View view) {

    }

    @Override
    public String getFilterTitle() {
        return null;
    }

    @Override
    public void onFilterClick(View view) {

    }

    public void onInfoClick(GroupVo groupVo) {
        Intent intent = new Intent(baseActivity, GroupInfoActivity.class);
        intent.putExtra("groupVo", groupVo);
        baseActivity.startActivityForResult(intent, REQUEST_INFO);
    }

    /**
     * Opens the post editor for this group with feed_type 1; a successful result comes back as
     * REQUEST_CREATE_NEWS and reloads the first feed page.
     */
    public void onFloatClick(GroupVo groupVo) {
        Intent intent = new Intent(baseActivity, FeedPostActivity.class);
        intent.putExtra("feed_type", 1);
        if (intent != null) {
            intent.putExtras(intent.getExtras());
        }
        intent.putExtra("groupVo", groupVo);
        baseActivity.startActivityForResult(intent, REQUEST_CREATE_NEWS);
    }

    @Override
    public void onHeaderCreated(View header) {

    }

    public void onFinish() {
        baseActivity.finish();
    }

    /**
     * Info results act on "type": 2 returns the group id and type 2 to the caller and closes, 3
     * and 4 set their flag and refetch the detail.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_INFO) {
            if (resultCode == baseActivity.RESULT_OK) {
                if (data != null) {
                    int type = data.getIntExtra("type", 0);
                    if (type == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        intent.putExtra("type", 2);
                        baseActivity.setResult(baseActivity.RESULT_OK, intent);
                        baseActivity.finish();
                    } else if (type == 3) {
                        mHasExit = true;
                        getPostGroupDetail(id);
                    } else if (type == 4) {
                        mHasUpdata = true;
                        getPostGroupDetail(id);
                    }
                }
            }
        } else if (requestCode == REQUEST_CREATE_NEWS && resultCode == baseActivity.RESULT_OK) {
            if (groupMainInterface != null) {
                groupMainInterface.onFeedTop();
            }
            // Resets paging and loads the first feed page at once, so the new post shows without a
            // detail refetch.
            currentPageNo = 1;
            isRefresh = true;
            mAdapter.setBottomState(-103);
            getDataFall();
        } else if (requestCode == REQUEST_INFO_DETAIL && resultCode == baseActivity.RESULT_OK) {
            // Nothing to apply when no item was opened or no data came back; a missing editType
            // defaults to 102 and is handled as an update.
            if (data == null || editPosition == -1) return;
            int type = data.getIntExtra("editType", 102);
            if (type == 101) {//删除
                // Removes the entry at the index stored by onInfoItemClick, then redraws the whole
                // list.
                mAdapter.getData().remove(editPosition);
                mAdapter.notifyDataSetChanged();
            } else {
                FeedVo vo = data.getParcelableExtra("Info_detail_value");
                mAdapter.update(vo);
            }


        } else if (requestCode == REQUEST_UPDATE_INFO && resultCode == baseActivity.RESULT_OK) {
            // The returned picture path is uploaded; mHasExit is already set so the caller learns
            // of the change even before the upload finishes.
            mHasExit = true;
            String picturePath = data.getStringExtra("path");
            upload(picturePath);


        }
    }

    @Override
    public void onInfoItemClick(int position, FeedVo model) {
        // Stores the index so the detail screen's result can remove or update that same entry.
        this.editPosition = position;
        Intent intent = new Intent(baseActivity, FeedDetailActivity.class);
        intent.putExtra("id", mAdapter.getItem(editPosition).getId());
        intent.putExtra("groupCanClick", false);
        baseActivity.startActivityForResult(intent, REQUEST_INFO_DETAIL);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int currentPageNo = 1;

    /**
     * Requests page currentPageNo of the group's feed; the adapter state below depends on which
     * page this is.
     */
    public void getDataFall() {
        baseActivity.http(GroupManager.getInstance().groupNews(id, currentPageNo), new TypeToken<UWResultList<List<FeedVo>>>() {
        }.getType(), false, new INewHttpResponse<UWResultList<List<FeedVo>>>() {
            @Override
            public void onResponse(UWResultList<List<FeedVo>> response) {
                stopRefreshUI();
                if (currentPageNo == 1) {
                    // On page 1, posts held by FeedPoster for this group go ahead of the server
                    // items in reversed order; with local [A(g5), B(g7), C(g5)] and id 5 the list
                    // becomes [C, A, server items].
                    ArrayList<FeedVo> localData = FeedPoster.getInstance().getList();
                    if (localData != null && localData.size() > 0) {
                        if (response == null) response = new UWResultList<>();
                        ArrayList<FeedVo> currentFeedVo = new ArrayList<>();
                        for (FeedVo local : localData
                                ) {
                            if (local.getGroupId() == id) {
                                currentFeedVo.add(local);
                            }
                        }
                        Collections.reverse(currentFeedVo);
                        if (response.getResult() != null)
                            currentFeedVo.addAll(response.getResult());
                        response.setResult(currentFeedVo);
                    }
                }
                // An empty result drops the footer; otherwise a footer is added if missing and
                // page 1 replaces the data while later pages append.
                boolean isEmpty = response == null || response.getResult() == null || response.getResult().isEmpty();
                if (isEmpty) {
                    mAdapter.removeFootView();
                } else {
                    if (mAdapter.mBottomCount == 0) {
                        mAdapter.addFootView();
                    }
                    if (currentPageNo == 1) {
                        mAdapter.setData(response.getResult());
                    } else {
                        mAdapter.addData(response.getResult());
                    }
                    mAdapter.setTotal(response.getTotalRecord());
                    // On the last page the adapter gets state -104 and isFinished; for example
                    // page 3 of totalPage 3 sets both, page 2 of 3 sets neither.
                    if (currentPageNo >= response.getTotalPage()) {
                        mAdapter.setBottomState(-104);
                    }
                    mAdapter.isFinished = currentPageNo >= response.getTotalPage();
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.isWaiting = false;
            }

            @Override
            public boolean onErrorr(UWError error) {
                stopRefreshUI();
                return super.onErrorr(error);
            }
        });
    }

    private void stopRefreshUI() {
        // Only clears the flag; no view is touched here.
        if (isRefresh) isRefresh = false;
    }

    @Override
    public void onRefresh() {
        currentPageNo = 1;
        isRefresh = true;
        mAdapter.setBottomState(-103);
        if (groupMainInterface != null) {
            groupMainInterface.onFeedTop();
        }
        getPostGroupDetail(id);
    }

    /**
     * Sets the activity result but does not close it; mHasExit sends type 3, otherwise mHasUpdata
     * sends type 4 with the group, and with neither no result is set.
     */
    public void finish(GroupVo groupVo) {
        if (mHasExit) {
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            baseActivity.setResult(baseActivity.RESULT_OK, intent);
        } else if (mHasUpdata) {
            Intent intent = new Intent();
            intent.putExtra("type", 4);
            intent.putExtra("group", groupVo);
            baseActivity.setResult(baseActivity.RESULT_OK, intent);
        }
    }

    @Override
    public void onLikeClick(TextView tr, FeedVo info, int action, int position) {
        snsLike(info.getId() + "", action + "", position);
    }

    /**
     * position is an adapter position that includes header rows, so mHeaderCount is subtracted to
     * reach the item; with one header, position 3 reads item 2.
     */
    public void snsLike(String fId, final String action, final int position) {
        baseActivity.http(GroupManager.getInstance().snsLike(fId, action), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                FeedVo feedInfo = mAdapter.getItem(position - mAdapter.mHeaderCount);
                // "-1" undoes a like and lowers the count by one; any other action marks it liked
                // and raises the count by one.
                if (action.equalsIgnoreCase("-1")) {
                    feedInfo.setIsLiked(0);
                    feedInfo.setLikedCnt(feedInfo.getLikedCnt() - 1);
                } else {
                    feedInfo.setIsLiked(1);
                    feedInfo.setLikedCnt(feedInfo.getLikedCnt() + 1);
                }
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    public void updateGroup(UWImageView logo, String mHeader, String tagId) {
        // Sends only the new header value for this group; on success shows a toast, sets mHasExit
        // and refetches the detail.
        baseActivity.http(GroupManager.getInstance().updGroup(id, null, mHeader, null), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                ToastUtil.show(baseActivity, R.string.upload_image_success);
                mHasExit = true;
                getPostGroupDetail(id);
            }
        });
    }

    /**
     * Runs in two steps: the first request returns a string that the second upload call takes with
     * the file and mHandler.
     */
    public void upload(final String mheadUrl) {
        baseActivity.http(UploadReq.getInstance().upload(), String.class, true, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
                UploadReq.getInstance().upload(new File(mheadUrl), response, mHandler);
            }

            @Override
            public boolean onErrorr(UWError error) {
                // A failed first request posts message 527 to mHandler and returns true.
                Message message = new Message();
                message.what = 527;
                mHandler.sendMessage(message);
                return true;
            }
        });
    }

    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

}
