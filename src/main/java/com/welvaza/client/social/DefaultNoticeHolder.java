/*
 * Fallback notice row. A tap opens the related feed's detail screen, and a long press opens the
 * menu from replyItemFeed2.
 */
package com.welvaza.client.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.notice.NoticeVo;

import com.brarevio.sociality.feed.FeedDetailActivity;
import com.welvaza.client.R;

public class DefaultNoticeHolder extends NoticeHolder {
    public DefaultNoticeHolder(ViewGroup parent) {
        super(createView(parent, R.layout.notice_list_item));
    }

    @Override
    protected void onInit(final int position, final NoticeVo noticeVo) {
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                replyItemFeed2(position, noticeVo);
                return true;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setRead runs before leaving the row. The detail screen is started for a result
                // with request code 2050, so mContext must be an Activity for the cast to succeed.
                setRead(position, noticeVo);
                Intent intent = new Intent(mContext, FeedDetailActivity.class);
                intent.putExtra("id", noticeVo.getPostId());
                ((Activity) mContext).startActivityForResult(intent, 2050);
            }
        });
    }
}
