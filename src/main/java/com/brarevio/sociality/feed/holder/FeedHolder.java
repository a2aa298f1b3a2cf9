/*
 * Binds a FeedVo onto the InfoHolder card and adds several parts. These are a recommended badge,
 * up to two top replies parsed from the post's reply JSON, a message button, a like button, a
 * group row and a single image. Posts whose id is not positive have their actions disabled. Their
 * time label becomes a delete link that removes the post through FeedPoster. The show flags and
 * the like callback are read during bindInfo, so they must be set before binding. mInfo, mContext,
 * mTvTime, mTvDiscuss and position come from InfoHolder.
 */
package com.brarevio.sociality.feed.holder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarevio.loginpersonal.ui.login.utils.TextUtil;

import com.brarevio.infoflow.InfoUtils;
import com.brarevio.infoflow.holder.InfoHolder;
import com.brarevio.infoflow.models.FindAtOrReplyVo;
import com.brarevio.infoflow.models.InfoReplyVo;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.MutiImageView;
import com.brarevio.sociality.feed.model.FeedReplyVo;
import com.brarevio.sociality.feed.model.FeedVo;
import com.brarevio.sociality.feed.utils.FeedPoster;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FeedHolder extends InfoHolder<FeedVo> {

    private boolean isShowCommend = true;
    private boolean isShowReply = true;

    private ImageView feed_item_recommend;
    private View feed_item_reply_layout;
    private TextView tv_feed_item_reply_1;
    private TextView tv_feed_item_reply_2;
    private TextView tv_feed_item_handler_msg;
    private TextView tv_feed_item_handler_like;
    private View feed_item_group_layout;
    private TextView feed_item_group_name;
    private MutiImageView miv_feed_img;
    private View ll_feed_item_handle;

    public void setOnFeedCallback(OnFeedCallback onFeedCallback) {
        this.mOnFeedCallback = onFeedCallback;
    }

    /**
     * Like clicks are only wired up when this is set at bind time.
     */
    private OnFeedCallback mOnFeedCallback;

    public FeedHolder(View itemView) {
        super(itemView);
        feed_item_recommend = (ImageView) itemView.findViewById(R.id.feed_item_recommend);
        feed_item_reply_layout = itemView.findViewById(R.id.feed_item_reply_layout);
        tv_feed_item_reply_1 = (TextView) itemView.findViewById(R.id.tv_feed_item_reply_1);
        tv_feed_item_reply_2 = (TextView) itemView.findViewById(R.id.tv_feed_item_reply_2);
        tv_feed_item_handler_msg = (TextView) itemView.findViewById(R.id.tv_feed_item_handler_msg);
        tv_feed_item_handler_like = (TextView) itemView.findViewById(R.id.tv_feed_item_handler_like);
        feed_item_group_layout = itemView.findViewById(R.id.feed_item_group_layout);
        feed_item_group_name = (TextView) itemView.findViewById(R.id.feed_item_group_name);
        miv_feed_img = (MutiImageView) itemView.findViewById(R.id.miv_feed_img);
        ll_feed_item_handle = itemView.findViewById(R.id.ll_feed_item_handle);
    }

    public void setShowCommend(boolean isShowCommend) {
        this.isShowCommend = isShowCommend;
    }

    public void setShowReply(boolean isShowReply){
        this.isShowReply = isShowReply;
    }

    @Override
    public void bindInfo(FeedVo feed) {
        super.bindInfo(feed);
        setRecommend(feed);
        // A JSON array of replies; dates in it are read as millisecond numbers by the Date adapter
        // below.
        String json = feed.getReplytop3();
        Gson gson = new GsonBuilder().
                registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        return new Date(json.getAsJsonPrimitive().getAsLong());
                    }
                }).create();
        // Gson returns null for a null string, and setReply treats a null list as "no replies".
        ArrayList<FeedReplyVo> list = gson.fromJson(json,
                new TypeToken<ArrayList<FeedReplyVo>>() {}.getType());

        // A temporary FeedVo carries the parsed list into setReply, so the bound feed itself is
        // not modified.
        FeedVo feedVo = new FeedVo();
        feedVo.setPostReplies(list);
        setReply(feedVo);
        setMsg(feed);
        setLike(feed);
        feed_item_reply_layout.setEnabled(false);
        // Actions only work for posts with a positive id; unsent local posts stay disabled.
        mTvDiscuss.setEnabled(feed.getId() > 0);
        tv_feed_item_handler_msg.setEnabled(feed.getId() > 0);
        tv_feed_item_handler_like.setEnabled(feed.getId() > 0);
    }

    @Override
    protected void bindTimeData(Date dateTime) {
        if (mInfo.getId() > 0) {
            mTvTime.setText(InfoUtils.getFeedDetailTime(dateTime));
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.base_text_color_gray_light));
            // The listener is cleared because holders are recycled. Without this, a posted item
            // could keep the delete click from an earlier unsent one.
            mTvTime.setOnClickListener(null);
        } else {
            mTvTime.setText(R.string.info_unpost_delete);
            mTvTime.setTextColor(mContext.getResources().getColor(R.color.uw_text_color_blue));
            mTvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        }
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.info_unpost_delete_title)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cast because mInfo is held at the base type; the removal itself is
                        // handled by the FeedPoster singleton.
                        FeedPoster.getInstance().remove((FeedVo) mInfo);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    @Override
    protected void bindImageData(String imgUrl, Point imgSize) {
        // Uses mInfo's image URL rather than the method arguments. It always passes one URL, so
        // the view takes its single-image layout.
        if (mInfo.getImgUrl() != null && !mInfo.getImgUrl().isEmpty()) {
            miv_feed_img.setVisibility(View.VISIBLE);
            final ArrayList<String> list = new ArrayList<>();
            list.add(mInfo.getImgUrl());
            miv_feed_img.bindData(list);
        } else {
            miv_feed_img.setVisibility(View.GONE);
        }
    }

    protected void setRecommend(FeedVo feed) {
        // Shown only when the post is marked top (value 1) and the holder allows the badge.
        feed_item_recommend.setVisibility(feed.getTop() == 1 && isShowCommend ? View.VISIBLE : View.GONE);
    }

    protected void setReply(FeedVo feed) {
        List<FeedReplyVo> postReplies = feed.getPostReplies();
        // Hidden when replies are turned off or there are none. With exactly one reply, the second
        // slot gets null and is hidden.
        if (!isShowReply || postReplies == null || postReplies.isEmpty()) {
            feed_item_reply_layout.setVisibility(View.GONE);
        } else {
            feed_item_reply_layout.setVisibility(View.VISIBLE);
            bindReplyItem(tv_feed_item_reply_1, postReplies.get(0));
            bindReplyItem(tv_feed_item_reply_2, postReplies.size() >= 2 ? postReplies.get(1) : null);
        }
    }

    private void bindReplyItem(TextView tv_feed_item_reply, FeedReplyVo reply) {
        if (reply == null) {
            tv_feed_item_reply.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(reply.getRealName())
                || reply.getReplyUser() != null) {
            tv_feed_item_reply.setVisibility(View.VISIBLE);
            tv_feed_item_reply.setText(String.format("%s：%s",
                    TextUtils.isEmpty(reply.getRealName()) ?
                            reply.getReplyUser().getUserName() : reply.getRealName(),
                    buildContent(reply)));
        } else {
            tv_feed_item_reply.setVisibility(View.GONE);
        }
    }

    protected void setGroupInfo(final FeedVo feed) {
        // Some item layouts may lack the group views, so binding stops quietly when they are
        // absent.
        if(feed_item_group_name == null || feed_item_group_layout == null){
            return;
        }
        if (!TextUtils.isEmpty(feed.getGroupName()) && feed.getGroupId() != 0) {
            feed_item_group_layout.setVisibility(View.VISIBLE);
            feed_item_group_name.setText(feed.getGroupName());
            // No click handler is added when the host context's class name contains
            // "GroupMainActivity".
            if (!mContext.getClass().getSimpleName().contains("GroupMainActivity")) {
                feed_item_group_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("id", feed.getGroupId());
                        // Opens the group through the "group" schema, passing the group id as the
                        // "id" extra.
                        JBInterceptor.getInstance().nativeImpWithSchema(mContext, "group", intent);
                    }
                });
            }
        } else {
            feed_item_group_layout.setVisibility(View.GONE);
        }
    }

    protected void setMsg(final FeedVo info) {
        tv_feed_item_handler_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a conversation route that carries the poster's id and display name.
                String uri = "conversation?targetUserId=" + info.getPostUser().getId() + "&title=" +
                        TextUtil.getUserName(info.getPostUser());
                JBInterceptor.getInstance().nativeImpWithSchema(mContext, uri);
            }
        });
    }

    protected void setLike(final FeedVo feed) {
        // A count of 0 shows the "like" label text in its place; for example, 12 shows "12".
        tv_feed_item_handler_like.setText(feed.getLikedCnt() != 0 ? String.valueOf(feed.getLikedCnt()) : mContext.getString(R.string.feed_like));
        tv_feed_item_handler_like.setSelected(feed.getIsLiked() == 1);
        if (mOnFeedCallback == null) {
            return;
        }
        tv_feed_item_handler_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selected look straight away. The callback then gets -1 if the feed is
                // currently liked (an unlike) or 1 otherwise, with the adapter position. The
                // feed's own isLiked is not changed here.
                tv_feed_item_handler_like.setSelected(!tv_feed_item_handler_like.isSelected());
                mOnFeedCallback.onLikeClick(tv_feed_item_handler_like, feed, feed.getIsLiked() == 1 ? -1 : 1, position);
            }
        });
    }

    private String buildContent(InfoReplyVo infoReplyVo){
        // A prepared span is used as it is; otherwise the raw content is trimmed and its reply and
        // @ markers are rewritten into user names.
        SpannableString contextSpan = infoReplyVo.getContextSpan();
        if (contextSpan != null) {
            return contextSpan.toString();
        } else {
            String replyContent = infoReplyVo.getContent().trim();
            if (infoReplyVo.getContent().contains("replyUser")) {
                ArrayList<FindAtOrReplyVo> replyList = InfoUtils.getReplyUserList(replyContent);
                if (replyList != null && !replyList.isEmpty()) {
                    FindAtOrReplyVo replyBean = replyList.get(0);
                    String replyString = mContext.getString(R.string.info_detail_reply, replyBean.getString());
                    // First the marker is wrapped in the reply template, and the template itself
                    // contains the marker. The second replace then swaps that inner marker for
                    // "userName：", leaving the template text with the name in place.
                    replyContent = replyContent.replace(replyBean.getString(), replyString);
                    // Removes three characters from each end of the marker, keeping the inner
                    // query part that getUrlParameter parses.
                    String trim = replyBean.getString().substring(3);
                    HashMap<String, String> map = JBInterceptor.getInstance().getUrlParameter(trim.substring(0, trim.length() - 3));
                    replyContent = replyContent.replace(replyBean.getString(), map.get("userName") + "：");
                }
            }
            if (infoReplyVo.getContent().contains("atUser")) {
                ArrayList<FindAtOrReplyVo> atList = InfoUtils.getAtUserList(replyContent);
                if (atList != null && !atList.isEmpty()) {
                    // Each @ marker is handled like the reply marker, except that no colon is
                    // added after the name.
                    for (FindAtOrReplyVo at : atList) {
                        String atString = mContext.getString(R.string.info_detail_at, at.getString());
                        replyContent = replyContent.replace(at.getString(), atString);
                        String trim = at.getString().substring(3);
                        HashMap<String, String> map = JBInterceptor.getInstance().getUrlParameter(trim.substring(0, trim.length() - 3));
                        replyContent = replyContent.replace(at.getString(), map.get("userName"));
                    }
                }
            }
            //移除留言多余的换行
            replyContent = replyContent.replaceAll("(\r?\n(\\s*\r?\n))+", "\n");
            // The regex collapses runs of blank lines into a single newline. For example,
            // "a\n\n\nb" becomes "a\nb", while a single "\n" is kept.
            return replyContent;
        }
    }

    public interface OnFeedCallback {
        void onLikeClick(TextView likeView, FeedVo feedVo, int isLiked, int position);
    }
}
