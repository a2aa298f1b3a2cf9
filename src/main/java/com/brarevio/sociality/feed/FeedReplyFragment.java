/*
 * Shows a feed post's replies in a paged list and handles the actions on them: liking the post or
 * a reply, replying to another user's comment, and deleting a comment. The base InfoDetailFragment
 * drives loading. getInfoDetail starts the reply list and a one-time fetch of the current user's
 * official accounts, and getInfoReplyList fetches pages of 10, keeping the first page on the post
 * model. Like and delete requests change the local models only after the server answers, then
 * refresh the adapter and notify an optional OnDetailUpdateListener. Tapping a reply opens a
 * bottom menu whose options depend on who wrote it and on the official list.
 */
package com.brarevio.sociality.feed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.infoflow.adapter.InfoDetailAdapter;
import com.brarevio.infoflow.fragment.InfoDetailFragment;
import com.brarevio.infoflow.holder.OnInfoShouldReplyListener;
import com.brarevio.infoflow.widget.LoadListView;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.holder.FeedHolder;
import com.brarevio.sociality.feed.holder.FeedReplyHolder;
import com.brarevio.sociality.feed.model.FeedReplyVo;
import com.brarevio.sociality.feed.model.FeedVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public class FeedReplyFragment extends InfoDetailFragment<FeedVo, FeedReplyVo> implements BaseRecyclerAdapter.OnRecyclerViewListener , FeedHolder.OnFeedCallback , FeedReplyHolder.OnFeedReplyCallback{

    private LoadListView<FeedReplyVo> mInfoFlowView;
    private View mEmpty;

    private OnDetailUpdateListener mOnDetailUpdateListener;
    /**
     * Set once the official list has answered, so later getInfoDetail calls skip that request.
     */
    private boolean hasLoadOffical = false ;
    /**
     * Filled from the server; replyItemOther checks the reply author against it with contains,
     * which relies on UserVo's equals.
     */
    public ArrayList<UserVo> myOfficialList = new ArrayList<>();

    public void setOnDetailUpdateListener(OnDetailUpdateListener onDetailUpdateListener) {
        mOnDetailUpdateListener = onDetailUpdateListener;
    }

    /**
     * Triggers the list's bottom-of-list load as if scrolling had stopped at the end; does nothing
     * before the view exists.
     */
    public void loadNextPage(){
        if (mInfoFlowView != null ){
            mInfoFlowView.onBottomWhenScrollIdle(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater , container, R.layout.fragment_feed_reply);
        mInfoFlowView = (LoadListView<FeedReplyVo>) view.findViewById(R.id.llv_feed_reply);
        // Empty-state view that getInfoReplyList shows or hides.
        mEmpty = view.findViewById(R.id.tv_feed_reply_come_on);
        return view;
    }

    @Override
    protected LoadListView<FeedReplyVo> getLoadListView() {
        return mInfoFlowView;
    }

    @Override
    protected InfoDetailAdapter<FeedVo, FeedReplyVo> createInfoDetailAdapter() {
        // The fragment serves as the post, reply and row-click callback; the reply callback is set
        // here so it is in place before any holder is built.
        FeedReplyAdapter feedReplyAdapter = new FeedReplyAdapter();
        feedReplyAdapter.setOnFeedCallback(this);
        feedReplyAdapter.setOnFeedReplyCallback(this);
        feedReplyAdapter.setOnRecyclerViewListener(this);
        return feedReplyAdapter;
    }

    @Override
    protected void getInfoDetail(int infoId, INewHttpResponse newHttpResponse) {
        // Starts the reply list through the base class's no-argument getInfoReplyList, then the
        // official account list.
        getInfoReplyList();
        getMyOfficialList();
    }

    @Override
    protected void getInfoReplyList(int infoId, final int page, INewHttpResponse newHttpResponse) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("postid", String.valueOf(infoId));
        params.put("currentPageNo", String.valueOf(page));
        // Replies are requested 10 at a time; page numbers start at 1, as the first-page checks
        // below assume.
        params.put("pageSize", "10");
        final INewHttpResponse responseFinal = newHttpResponse;
        getParentActivity().http(FeedManager.getInstance().getSnsComment(params), new TypeToken<UWResultList<ArrayList<FeedReplyVo>>>() {
        }.getType(), false, new INewHttpResponse<UWResultList<ArrayList<FeedReplyVo>>>() {
            @Override
            public void onResponse(UWResultList<ArrayList<FeedReplyVo>> response) {
                // An empty or missing result shows the empty view only on the first page and still
                // forwards the response, so the list is told about the empty page.
                if (response == null || response.getResult() == null || response.getResult().size() <= 0) {
                    if (page == 1) {// 如果是第一页没有数据清除缓存
                        mInfo.setPostReplies(null);
                        mEmpty.setVisibility(View.VISIBLE);
                    }
                    responseFinal.onResponse(response);
                } else {
                    if (page == 1) {// 只缓存第一页
                        mInfo.setPostReplies(response.getResult());
                    }
                    // Any non-empty page, not only the first, hides the empty view.
                    mEmpty.setVisibility(View.GONE);
                    responseFinal.onResponse(response);
                }
            }
        });
    }

    @Override
    public void onLikeClick(final FeedReplyVo reply) {
        String rid = String.valueOf(reply.getId());
        // Toggles the like. A liked reply (1) sends -1 to unlike, and any other value sends 1. For
        // example, isLiked 1 with 5 likes becomes isLiked 0 with 4 likes once the server answers.
        final String isLike = String.valueOf(reply.getIsLiked() == 1 ? -1 : 1);
        // The third argument 2 marks a reply; the post like below passes 1.
        getParentActivity().http(FeedManager.getInstance().snsLike(rid, isLike, 2), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                if (isLike.equalsIgnoreCase("-1")) {
                    reply.setIsLiked(0);
                    reply.setLikedCnt(reply.getLikedCnt() - 1);
                } else {
                    reply.setIsLiked(1);
                    reply.setLikedCnt(reply.getLikedCnt() + 1);
                }
                // Nothing changes on error, so the reply keeps its old state.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLikeClick(final TextView tvLike, final FeedVo info, final int isLiked, final int isChecked) {
        String rid = String.valueOf(info.getId());
        // Unlike the reply like, isLiked here is the state the caller requests, and it is sent as
        // given.
        getParentActivity().http(FeedManager.getInstance().snsLike(rid, String.valueOf(isLiked), 1), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                // Updates the fragment's post model rather than the info argument; 1 adds one like
                // and any other value removes one.
                FeedVo feedVo = (FeedVo) mInfo;
                if (isLiked == 1) {
                    feedVo.setIsLiked(1);
                    feedVo.setLikedCnt(feedVo.getLikedCnt() + 1);
                } else {
                    feedVo.setIsLiked(0);
                    feedVo.setLikedCnt(feedVo.getLikedCnt() - 1);
                }
                mAdapter.notifyDataSetChanged();
                // Reports the changed post to the host.
                if (mOnDetailUpdateListener != null) {
                    mOnDetailUpdateListener.onDetailUpdated();
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                // The model is as before the request; only the first row is refreshed on error,
                // as the post occupies position 0.
                mAdapter.notifyItemChanged(0);
                return super.onErrorr(error);
            }
        });
    }

    @Override
    public boolean onItemLongClick(int position) {
        return false;
    }

    @Override
    public void onItemClick(int position) {
        // The position counts header rows, so they are taken off to index the replies.
        FeedReplyVo reply = mAdapter.getItem(position - mAdapter.mHeaderCount);
        UserVo author = reply.getReplyUser();
        UserVo current = UserVo.get(getContext());
        if (author == null || current == null) {
            return;
        }
        // Users are matched by id: the author gets the delete menu, and everyone else gets the
        // reply menu.
        if (author.getId() == current.getId()) {
            replyItemMe(reply);
        } else {
            replyItemOther(reply);
        }
    }

    /**
     * Menu for the current user's own reply, with a single delete item at index 0; any choice
     * dismisses the dialog.
     */
    private void replyItemMe(final FeedReplyVo reply) {
        final UWDownDialog uwDownDialog = new UWDownDialog(getContext());
        uwDownDialog.getCancel().setText(R.string.back);
        uwDownDialog.setStrs(new String[]{getString(R.string.reply_detail_delete)});
        // Index 0 is shown in red.
        uwDownDialog.getRed().add(0);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        deleteComment(reply);
                        break;
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    private void replyItemOther(final FeedReplyVo reply) {
        UserVo user = UserVo.get(getContext());
        final UWDownDialog uwDownDialog = new UWDownDialog(getContext());
        uwDownDialog.getCancel().setText(R.string.back);
        // Delete is offered only when the current user's manager value is "sns" or the author is
        // one of their official accounts. Reply is always item 0 and delete is item 1.
        if (TextUtils.equals(user.getManager(), "sns") || myOfficialList.contains(reply.getReplyUser())) {
            uwDownDialog.setStrs(new String[]{getString(R.string.reply_detail), getString(R.string.reply_detail_delete)});
        } else {
            uwDownDialog.setStrs(new String[]{getString(R.string.reply_detail)});
        }
        // Index 1 is red; in the single-option menu no item has that index.
        uwDownDialog.getRed().add(1);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // Replying is left to the host Activity; if it does not implement
                        // OnInfoShouldReplyListener, the tap only closes the menu.
                        if (getActivity() instanceof OnInfoShouldReplyListener) {
                            OnInfoShouldReplyListener listener = (OnInfoShouldReplyListener) getActivity();
                            listener.onShouldReply(reply);
                        }
                        break;
                    case 1:
                        deleteComment(reply);
                        break;
                }
                uwDownDialog.dismiss();
            }
        });
        uwDownDialog.show();
    }

    /**
     * 删除评论
     */
    private void deleteComment(final FeedReplyVo reply) {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        // mPostId comes from the base fragment.
        params.put("postId", String.valueOf(mPostId));
        params.put("id", String.valueOf(reply.getId()));
        params.put("userId", String.valueOf(reply.getUserId()));
        // replyId is sent only when it is non-zero.
        if (reply.getReplyId() != 0) {
            params.put("replyId", String.valueOf(reply.getReplyId()));
        }
        getParentActivity().http(FeedManager.getInstance().deleteComment(params), Object.class, new INewHttpResponse<Object>() {
            @Override
            public void onResponse(Object response) {
                // The reply is removed locally only after the server confirms.
                mAdapter.remove(reply);
                if (mOnDetailUpdateListener != null) {
                    mOnDetailUpdateListener.onDetailUpdated();
                }
                ToastUtil.show(getContext(), R.string.delete_success);
            }

            @Override
            public boolean onErrorr(UWError error) {
                ToastUtil.show(getContext(), R.string.delete_failed);
                // Returns true after the toast instead of calling the default onErrorr, unlike the
                // post like's error path.
                return true;
            }
        });
    }

    /**
     * 获取当前用户的官方账号列表
     */
    private void getMyOfficialList() {
        // Skips the request once a response has arrived; before that, each call sends a new
        // request.
        if (hasLoadOffical){
            return;
        }
        getParentActivity().http(FeedManager.getInstance().getMyOfficialList(), new TypeToken<ArrayList<UserVo>>() {
        }.getType(), false, new INewHttpResponse<ArrayList<UserVo>>() {
            @Override
            public void onResponse(ArrayList<UserVo> response) {
                // Marked as loaded even when the response is null, so the list is not requested
                // again.
                hasLoadOffical = true;
                if (response != null){
                    myOfficialList.addAll(response);
                }
                if (mOnDetailUpdateListener != null){
                    // The listener receives the raw response, which may be null.
                    mOnDetailUpdateListener.onOfficialReady(response);
                }
            }
        });
    }


    /**
     * onDetailUpdated follows a post like or a deleted comment; onOfficialReady follows the
     * official list response.
     */
    public interface OnDetailUpdateListener {
        void onDetailUpdated();
        void onOfficialReady(ArrayList<UserVo> users);
    }

}
