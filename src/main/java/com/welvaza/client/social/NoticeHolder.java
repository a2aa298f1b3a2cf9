/*
 * Base row holder for the notice list. It finds the standard notice views in a row and fills them
 * from a NoticeVo: avatar, name with member and VIP flags, unread marker, content with reply and
 * at-user tokens rewritten, and time. Subclasses get long-press dialogs that delete a notice or
 * send an ignore for a group request over HTTP. Results return through OnNoticeClickListener. A
 * successful delete calls onNoticeRemove, and the other paths first write a result code and the
 * read flag on the NoticeVo and then call onNoticeClick. The static parsers find |||-delimited
 * tokens built from the JBInterceptor schema and turn their URL parameters into UserVo objects.
 */
package com.welvaza.client.social;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.notice.NoticeVo;
import cn.lanlarex.businessbase.span.TextSpanVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.ToastUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.infoflow.widget.UserTextView;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.sociality.group.GroupManager;
import com.welvaza.client.R;
import com.welvaza.client.utils.URTimeUtil;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class NoticeHolder extends BaseHolder {

    protected UWImageView mNoticeUserImg;
    protected UserTextView mNoticeUserName;
    protected TextView mNoticeUnreadNum;
    protected TextView mNoticeContent;
    protected TextView mNoticeTime;
    /**
     * Taken from the row view. The HTTP helpers cast it to BaseActivity, so the row must be
     * inflated with a BaseActivity context or those calls throw ClassCastException.
     */
    protected Context mContext;
    /**
     * May stay null. setRead and delNotice check it before calling, so without a listener results
     * are not reported.
     */
    protected OnNoticeClickListener mOnNoticeClickListener;

    /**
     * onNoticeClick is called after the NoticeVo has been changed locally. onNoticeRemove is
     * called only after the server delete succeeded.
     */
    public interface OnNoticeClickListener {
        void onNoticeClick(int position, NoticeVo noticeVo);

        void onNoticeRemove(int position, NoticeVo noticeVo);
    }

    /**
     * Inflates with the parent so the layout gets the parent's layout params, but passes false so
     * the parent does not attach the view itself.
     */
    public static View createView(ViewGroup parent, int resId) {
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    /**
     * findViewById returns null for any id the row layout lacks, so each bind method checks its
     * view first and skips it when absent.
     */
    public NoticeHolder(View v) {
        super(v);
        mNoticeUserImg = (UWImageView) itemView.findViewById(R.id.notice_user_img);
        mNoticeUserName = (UserTextView) itemView.findViewById(R.id.notice_user_name);
        mNoticeUnreadNum = (TextView) itemView.findViewById(R.id.notice_unread_num);
        mNoticeContent = (TextView) itemView.findViewById(R.id.notice_content);
        mNoticeTime = (TextView) itemView.findViewById(R.id.notice_time);
        mContext = v.getContext();
    }

    /**
     * The five standard binds run first, then the onInit hook, so subclasses can attach listeners
     * or override content after the common fields are set.
     */
    public void init(int position, final NoticeVo noticeVo) {
        bindNoticeUserImg(position, noticeVo);
        bindNoticeUserName(position, noticeVo);
        bindNoticeUnreadNum(position, noticeVo);
        bindNoticeContent(position, noticeVo);
        bindNoticeTime(position, noticeVo);
        onInit(position, noticeVo);
    }

    /**
     * Does nothing by default. Subclasses override it to add per-row behaviour.
     */
    protected void onInit(int position, final NoticeVo noticeVo) {

    }

    protected void bindNoticeUserImg(int position, NoticeVo noticeVo) {
        // A notice without a message user shows the default head image.
        if (mNoticeUserImg == null) {
            return;
        }
        if (noticeVo.getMessageUser() == null) {
            mNoticeUserImg.setImageResource(R.drawable.head_photo_default);
            return;
        }
        // 55dp is converted to pixels for this screen and used as both the width and height of the
        // resized image request. The default head image is passed for both fallback drawables.
        int photoSize = DensityUtil.dip2px(mContext, 55);
        UWImageProcessor.loadImage(mContext, mNoticeUserImg,
                UWImageProcessor.uwReSize(noticeVo.getMessageUser().getHeadImageUrl(),
                        photoSize, photoSize),
                R.drawable.head_photo_default,
                R.drawable.head_photo_default);
    }

    protected void bindNoticeUserName(int position, NoticeVo noticeVo) {
        if (mNoticeUserName == null) {
            return;
        }
        // All three are cleared, not just the text, so a view bound earlier does not keep the
        // previous user's member or VIP flags.
        if (noticeVo.getMessageUser() == null) {
            mNoticeUserName.setText("");
            mNoticeUserName.setMember(false);
            mNoticeUserName.setVip(false);
            return;
        }
        NoticeVo.MessageUserBean user = noticeVo.getMessageUser();
        SpannableString userName = new SpannableString(TextUtil.getUserName(noticeVo.getMessageUser()));
        mNoticeUserName.setText(userName);
        mNoticeUserName.setMember(user.isMember());
        // Only enterType 3 turns the VIP flag on; every other value turns it off.
        mNoticeUserName.setVip(user.getEnterType() == 3);
    }

    protected void bindNoticeUnreadNum(int position, NoticeVo noticeVo) {
        if (mNoticeUnreadNum == null) {
            return;
        }
        // Only isRead == 1 hides the unread marker; 0 or any other value shows it.
        mNoticeUnreadNum.setVisibility(noticeVo.getIsRead() == 1 ? View.GONE : View.VISIBLE);
    }

    protected void bindNoticeContent(int position, NoticeVo noticeVo) {
        if (mNoticeContent == null) {
            return;
        }
        String content = noticeVo.getContent();
        // The contains checks run on the raw content so the regex is skipped when the marker word
        // is absent.
        if (noticeVo.getContent().contains("replyUser")) {
            ArrayList<TextSpanVo> replyUserSpanList = NoticeHolder.getReplyUserList(content);
            if (replyUserSpanList != null && !replyUserSpanList.isEmpty()) {
                // Only the first reply token is rewritten, using feed_detail_reply with the parsed
                // name. String.replace changes every copy of that exact token text. The name is
                // null when the token had no userName parameter.
                content = content.replace(replyUserSpanList.get(0).getSrc(), mContext.getString(R.string.feed_detail_reply, replyUserSpanList.get(0).getUserVo().getRealname()));
            }
        }
        if (noticeVo.getContent().contains("atUser")) {
            // Parsed from content after the reply rewrite, so each at-user token's src is looked
            // up in the already-rewritten text.
            ArrayList<TextSpanVo> atUserSpanList = NoticeHolder.getAtUserList(content);
            if (atUserSpanList != null && !atUserSpanList.isEmpty()) {
                for (TextSpanVo textSpanVo : atUserSpanList) {
                    content = content.replace(textSpanVo.getSrc(), mContext.getString(R.string.info_detail_at, textSpanVo.getUserVo().getRealname()));
                }
            }
        }
        mNoticeContent.setText(content);
    }

    protected void bindNoticeTime(int position, NoticeVo noticeVo) {
        if (mNoticeTime == null) {
            return;
        }
        String createTime = "";
        // A createAt of 0 means no timestamp. The empty string still gets set so a previously
        // bound time is cleared. Other values are passed to Date as milliseconds.
        if (noticeVo.getCreateAt() != 0) {
            createTime = URTimeUtil.getFeedTime(new Date(noticeVo.getCreateAt()));
        }
        mNoticeTime.setText(createTime);

    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.mOnNoticeClickListener = onNoticeClickListener;
    }

    /**
     * 长按项列表,删除或忽略
     */
    protected void replyItemFeed(final int position, final NoticeVo noticeVo, final int count) {
        // Offers delete at index 0 and ignore at index 1. count chooses how ignore is sent: 1 per
        // user, 2 per group. Any other count makes ignore only close the dialog.
        final UWDownDialog udialog = new UWDownDialog(mContext);
        udialog.getCancel().setText(R.string.back);
        udialog.setStrs(new String[]{mContext.getString(R.string.reply_detail_delete_feed),
                mContext.getString(R.string.group_ignore1)});
        udialog.getRed().add(0);
        udialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    delNotice(position, noticeVo);
                } else if (pos == 1) {
                    if (count == 1) {
                        addMemberByUser2(position, noticeVo);
                    } else if (count == 2) {
                        addMemberByMass2(position, noticeVo);
                    }
                }
                udialog.dismiss();
            }
        });
        udialog.show();

    }

    /**
     * 长按项列表,删除
     */
    protected void replyItemFeed2(final int position, final NoticeVo noticeVo) {
        // Delete-only version of the long-press menu, for notices with nothing to ignore.
        final UWDownDialog udialog = new UWDownDialog(mContext);
        udialog.getCancel().setText(R.string.back);
        udialog.setStrs(new String[]{mContext.getString(R.string.reply_detail_delete_feed)});
        udialog.getRed().add(0);
        udialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    delNotice(position, noticeVo);
                }
                udialog.dismiss();
            }
        });
        udialog.show();
    }

    /**
     * 按用户处理入群申请(忽略)
     */
    protected void addMemberByUser2(final int position, final NoticeVo noticeVo) {
        ((BaseActivity) mContext).http(GroupManager.getInstance().addMemberByUser(noticeVo.getPostId(), 2), Object.class, new INewHttpResponse<Object>() {
            // On success records result code 3, which also marks the notice read and reports it
            // through onNoticeClick.
            @Override
            public void onResponse(Object value) {
                dealResult(position, noticeVo, 3);
                ToastUtil.show(mContext, R.string.group_ignore);
            }

            // On failure records code 4 and still marks the notice read, then returns the base
            // class's decision on the error.
            @Override
            public boolean onErrorr(UWError error) {
                dealResult(position, noticeVo, 4);
                return super.onErrorr(error);
            }
        });
    }

    /**
     * 按群处理入群申请(忽略)
     */
    protected void addMemberByMass2(final int position, final NoticeVo noticeVo) {
        ((BaseActivity) mContext).http(GroupManager.getInstance().addMemberByMass(noticeVo.getPostId(), noticeVo.getUserId(), 2), Object.class, new INewHttpResponse<Object>() {
            // Same flow as addMemberByUser2, but the request also carries the notice's userId.
            @Override
            public void onResponse(Object value) {
                dealResult(position, noticeVo, 3);
                ToastUtil.show(mContext, R.string.group_ignore);
            }

            @Override
            public boolean onErrorr(UWError error) {
                dealResult(position, noticeVo, 4);
                return super.onErrorr(error);
            }
        });
    }

    /**
     * 删除通知
     */
    protected void delNotice(final int position, final NoticeVo noticeVo) {
        // Sends the default parameters plus the notice id as "id".
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("id", String.valueOf(noticeVo.getId()));
        ((BaseActivity) mContext).http(UserManager.getInstance().delNotice(map), Object.class, new INewHttpResponse<Object>() {
            // Success reports the row through onNoticeRemove only; the read flag is not touched.
            @Override
            public void onResponse(Object value) {
                ToastUtil.show(mContext, R.string.delete_success);
                if (mOnNoticeClickListener != null) {
                    mOnNoticeClickListener.onNoticeRemove(position, noticeVo);
                }
            }

            // Failure leaves the row in place, records code 4 and marks it read.
            @Override
            public boolean onErrorr(UWError error) {
                dealResult(position, noticeVo, 4);
                return super.onErrorr(error);
            }
        });
    }

    /**
     * Stores the result code on the NoticeVo before setRead, so the listener's refresh sees both
     * changes.
     */
    protected void dealResult(final int position, final NoticeVo noticeVo, final int result) {
        noticeVo.setDealResult(result);
        setRead(position, noticeVo);
    }

    /**
     * With no listener the NoticeVo is left unchanged, read flag included.
     */
    protected void setRead(final int position, final NoticeVo noticeVo) {
        if (mOnNoticeClickListener == null) {
            return;
        }
        noticeVo.setIsRead(1);
        mOnNoticeClickListener.onNoticeClick(position, noticeVo);
    }

    //解析 |||<schema>replyUser...||| 形式的回复用户
    public static ArrayList<TextSpanVo> getReplyUserList(CharSequence s) {
        // Returns an empty list, never null, when nothing matches.
        ArrayList<TextSpanVo> replyUsers = new ArrayList<>();
        JBInterceptor instance = JBInterceptor.getInstance();
        // The regex is built on each call: three literal pipes, the schema text, "replyUser", then
        // the shortest run up to the next three pipes. Because of the lazy (.*?), two tokens
        // written back to back give two matches.
        String pattern = String.format("\\|\\|\\|%s(replyUser)(.*?)\\|\\|\\|", instance.getSchema());
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(s);
        while (m.find()) {
            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setSrc(m.group());
            // start and end are offsets into s as passed. bindNoticeContent uses only src, so
            // later rewrites of the text do not affect it.
            textSpanVo.setStart(m.start());
            textSpanVo.setEnd(m.end());
            // Dropping the first three and last three characters removes the pipes. For example, a
            // 30-character match yields a 24-character msg that starts with the schema.
            String url = m.group().substring(3);
            String msg = url.substring(0, url.length() - 3);
            HashMap<String, String> map = instance.getUrlParameter(msg);
            UserVo userVo = new UserVo();
            // A missing key leaves that UserVo field unset. A non-numeric userId makes
            // Integer.valueOf throw NumberFormatException.
            if (map.containsKey("userId")) {
                userVo.setId(Integer.valueOf(map.get("userId")));
            }
            if (map.containsKey("mobile")) {
                userVo.setMobile(map.get("mobile"));
            }
            if (map.containsKey("userName")) {
                userVo.setRealname(map.get("userName"));
            }
            textSpanVo.setUserVo(userVo);
            replyUsers.add(textSpanVo);
        }
        return replyUsers;
    }

    //@somebody
    public static ArrayList<TextSpanVo> getAtUserList(CharSequence s) {
        ArrayList<TextSpanVo> atUsers = new ArrayList<>();
        JBInterceptor instance = JBInterceptor.getInstance();
        // Same parsing as getReplyUserList except the token word is "atUser".
        String pattern = String.format("\\|\\|\\|%s(atUser)(.*?)\\|\\|\\|", instance.getSchema());
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(s);
        while (m.find()) {
            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setSrc(m.group());
            textSpanVo.setStart(m.start());
            textSpanVo.setEnd(m.end());
            String url = m.group().substring(3);
            String msg = url.substring(0, url.length() - 3);
            HashMap<String, String> map = instance.getUrlParameter(msg);
            UserVo userVo = new UserVo();
            if (map.containsKey("userId")) {
                userVo.setId(Integer.valueOf(map.get("userId")));
            }
            if (map.containsKey("mobile")) {
                userVo.setMobile(map.get("mobile"));
            }
            if (map.containsKey("userName")) {
                userVo.setRealname(map.get("userName"));
            }
            textSpanVo.setUserVo(userVo);
            atUsers.add(textSpanVo);
        }
        return atUsers;
    }


}
