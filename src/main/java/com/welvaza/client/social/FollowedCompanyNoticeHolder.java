/*
 * Row for a notice about a followed company, built on notice_list_item. It replaces the base
 * avatar and name with the company's logo and name. Tapping the logo opens the company page,
 * tapping the row marks the notice read and opens the related feed post, and a long press goes to
 * replyItemFeed2. The inherited mNoticeUserImg and mNoticeUserName are null-checked, so a layout
 * without them skips that step.
 */
package com.welvaza.client.social;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.company.activity.CompanyMainActivity;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import com.brarevio.sociality.feed.FeedDetailActivity;
import com.welvaza.client.R;

public class FollowedCompanyNoticeHolder extends NoticeHolder
{

    public FollowedCompanyNoticeHolder(ViewGroup parent)
    {
        super(createView(parent, R.layout.notice_list_item));
    }

    /**
     * Sends both the notice id and the company id to CompanyMainActivity.
     */
    private void toCompanyMain(int companyId, int nid)
    {
        Intent intent = new Intent(mContext, CompanyMainActivity.class);
        intent.putExtra("noticeId", nid);
        intent.putExtra("id", companyId);
        mContext.startActivity(intent);
    }

    @Override
    protected void bindNoticeUserImg(int position, final NoticeVo noticeVo)
    {
        if (mNoticeUserImg == null)
            return;
        // The logo is requested at 55dp converted to pixels, with the company logo drawable as
        // both the placeholder and the error image.
        int size = DensityUtil.dip2px(mContext, 55);
        UWImageProcessor.loadImage(mContext, mNoticeUserImg,
                UWImageProcessor.uwReSize(noticeVo.getLogo(), size, size), R.drawable.notice_company_logo, R.drawable.notice_company_logo);
        mNoticeUserImg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The notice's user id is passed as the company id.
                toCompanyMain(noticeVo.getUserId(), noticeVo.getId());
            }
        });
    }

    @Override
    protected void bindNoticeUserName(int position, NoticeVo noticeVo)
    {
        if (mNoticeUserName == null)
            return;
        mNoticeUserName.setText(noticeVo.getCompanyName());
        // Auth status 3 adds the certified icon, and any other status removes it, so a recycled
        // row drops an icon left from an earlier company.
        if (noticeVo.getAuthenticateStatus() == 3)
        {
            mNoticeUserName.addIcon(R.drawable.company_auth_icon,
                    R.drawable.company_auth_icon);
        }
        else
        {
            mNoticeUserName.removeIcon(R.drawable.company_auth_icon);
        }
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
                return true;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setRead(position, noticeVo);
                // The activity is started for a result with request code 0x802, so mContext must
                // be an Activity or the cast throws ClassCastException.
                Intent intent = new Intent(mContext, FeedDetailActivity.class);
                intent.putExtra("id", noticeVo.getPostId());
                ((Activity) mContext).startActivityForResult(intent, 0x802);
            }
        });
    }

}
