/*
 * Row for a follow notice. A long press passes the notice to replyItemFeed2, and a tap marks it
 * read through setRead and then opens ProfileActivity for the notice's message user.
 */
package com.welvaza.client.social;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.notice.NoticeVo;

import com.brarevio.loginpersonal.ui.personal.activity.ProfileActivity;

/**
 * 关注消息的holder
 */
public class FollowNoticeHolder extends DefaultNoticeHolder
{

    public FollowNoticeHolder(ViewGroup parent)
    {
        super(parent);
    }


    @Override
    protected void onInit(final int position, final NoticeVo noticeVo)
    {
        itemView.setOnLongClickListener(new View.OnLongClickListener()
        {

            @Override
            public boolean onLongClick(View v)
            {
                replyItemFeed2(position, noticeVo);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setRead(position, noticeVo);
                Intent intent = new Intent(mContext, ProfileActivity.class);
                // The user id is sent as a String, while the notice id keeps the type returned by
                // getId.
                intent.putExtra("userId", String.valueOf(noticeVo.getMessageUser().getId()));
                intent.putExtra("noticeId", noticeVo.getId());
                mContext.startActivity(intent);
            }
        });
    }


}
