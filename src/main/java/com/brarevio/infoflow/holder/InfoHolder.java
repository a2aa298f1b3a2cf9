/*
 * Fills a post row's views with the author, time, image and reply count. bindInfo stores the post
 * and calls one protected bind method per field, so subclasses can override any step; getImageSize
 * and getCompanyName are further hooks. Taps route to the profile page, to a full image preview,
 * or to the reply listener. The two bindContentData overloads are helpers for subclasses, since
 * bindInfo does not call them.
 */
package com.brarevio.infoflow.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.preview.PreviewActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.infoflow.InfoUtils;
import com.brarevio.infoflow.R;
import com.brarevio.infoflow.models.InfoVo;
import com.brarevio.infoflow.widget.InfoTextView;
import com.brarevio.infoflow.widget.InfoUserView;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.Date;

public class InfoHolder<T extends InfoVo> extends BaseHolder {

    protected Context mContext;

    protected InfoUserView mUserView;

    protected TextView mTvTime;

    protected UWImageView mIvImage;

    protected TextView mTvDiscuss;
    protected T mInfo;
    protected OnInfoShouldReplyListener mOnInfoShouldReplyListener;

    /**
     * Read only by the InfoTextView overload of bindContentData; isDetail is stored but not read
     * in this class.
     */
    protected boolean isContentLinesLimit = true;
    protected boolean isDetail = false;

    public InfoHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        mUserView = (InfoUserView) itemView.findViewById(R.id.info_user);
        mTvTime = (TextView) itemView.findViewById(R.id.info_time);
        mIvImage = (UWImageView) itemView.findViewById(R.id.info_image);
        mTvDiscuss = (TextView) itemView.findViewById(R.id.info_discuzz);
    }


    public void setContentLinesLimit(boolean enable) {
        isContentLinesLimit = enable;
    }


    public void setIsDetail(boolean enable) {
        isDetail = enable;
    }


    public void bindInfo(T t) {
        mInfo = t;
        // The base getCompanyName returns null, so the user view gets no company unless a subclass
        // overrides it.
        bindUserData(t.getPostUser(), getCompanyName());
        bindTimeData(t.getCreateAt());
        bindImageData(t.getImgUrl(), getImageSize());
        bindDiscuzzData(t.getReplyCnt());
    }

    protected Point getImageSize() {
        // The thumbnail request size is a 100dp square converted to pixels for the device density.
        return new Point(DensityUtil.dip2px(mContext, 100), DensityUtil.dip2px(mContext, 100));
    }

    protected void bindUserData(final UserVo user, String companyName) {
        // A null user returns early, so the user view keeps whatever it showed and whatever click
        // handler it had before.
        if (user == null) {
            return;
        }
        mUserView.setUser(user, companyName);
        mUserView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("uid", user.getId());
                    // The profile page is opened through the "profile" schema, with the user's id
                    // in the "uid" extra.
                    JBInterceptor.getInstance().nativeImpWithSchema(mContext, "profile", mIntent);
                }
            }
        );
    }

    protected void bindTimeData(Date date) {
        mTvTime.setText(InfoUtils.getFeedDetailTime(date));
    }

    protected void bindContentData(TextView contentTV, String content) {
        if (TextUtils.isEmpty(content)) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            // Collapses each run of blank or whitespace-only lines into one newline. For example,
            // "a\n\n\nb" and "a\n\nb" both become "a\nb".
            content = content.replaceAll("(\r?\n(\\s*\r?\n))+", "\n");
            if (content != null) {
                content = content.trim();
            }
            contentTV.setText(content);
            contentTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards taps on the content to the row so the row's own click handling
                    // runs.
                    itemView.performClick();
                }
            });
        }
    }


    protected void bindContentData(InfoTextView infoTextView, InfoVo infoVo) {
        infoTextView.setContentLinesLimit(isContentLinesLimit);
        infoTextView.setTextContent(infoVo);
        infoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.performClick();
            }
        });
    }

    protected void bindImageData(final String imageUrl, Point point) {
        if (TextUtils.isEmpty(imageUrl)) {
            mIvImage.setVisibility(View.GONE);
        } else {
            mIvImage.setVisibility(View.VISIBLE);
            // The resized URL loads the thumbnail, and the preview receives both the original and
            // the resized URL.
            final String loadUrl = UWImageProcessor.uwReSize(imageUrl, point.x, point.y);
            UWImageProcessor.loadImage(mContext, mIvImage, loadUrl, R.drawable.uw_default_image_bg, R.drawable.uw_default_image_bg);
            mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, PreviewActivity.class);
                    PreviewActivity.initIntent(mIntent, mIvImage, imageUrl, loadUrl);
                    mContext.startActivity(mIntent);
                }
            });
        }
    }

    protected void bindDiscuzzData(int replyCnt) {
        // Zero shows the placeholder reply label instead of "0"; any other count is shown as a
        // number, for example 5 as "5".
        mTvDiscuss.setText(replyCnt == 0 ? mContext.getString(R.string.info_detail_reply2) : String.valueOf(replyCnt));
        // The click handler is attached only if the listener was set before binding. The inner
        // check routes the tap to the row if the listener is cleared later. A null argument means
        // a reply to the post itself.
        if (mOnInfoShouldReplyListener != null) {
            mTvDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInfoShouldReplyListener != null) {
                        mOnInfoShouldReplyListener.onShouldReply(null);
                    } else {
                        itemView.performClick();
                    }
                }
            });
        }
    }

    /**
     * Must be called before bindInfo for the reply count view to get a click handler.
     */
    public void setOnInfoShouldReplyListener(OnInfoShouldReplyListener onInfoShouldReplyListener) {
        mOnInfoShouldReplyListener = onInfoShouldReplyListener;
    }

    protected String getCompanyName() {
        return null;
    }
}
