/*
 * InfoTextView variant for reply items: black text, no line-limit handling, and content taken from
 * an InfoReplyVo. The InfoVo entry point throws, so callers must use setTextContext. The span is
 * built once per reply and cached on it: a reply mention is rewritten with a formatted string,
 * blank lines are collapsed and links are added. Taps on links go through JBInterceptor, and a
 * long press copies the shown text to the clipboard.
 */
package com.brarevio.infoflow.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.span.ClickableOnTouch;
import cn.lanlarex.businessbase.span.UWLinkify;
import cn.lanlarex.www.utils.ClipUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.brarevio.infoflow.InfoUtils;
import com.brarevio.infoflow.R;
import com.brarevio.infoflow.models.FindAtOrReplyVo;
import com.brarevio.infoflow.models.InfoReplyVo;
import com.brarevio.infoflow.models.InfoVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;

public class InfoReplyTextView extends InfoTextView {


    public InfoReplyTextView(Context context) {
        super(context);
    }

    public InfoReplyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoReplyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Turns off the parent's line limit. This class's own setTextContext never truncates in
        // any case.
        setContentLinesLimit(false);
        mTvContent.setTextColor(getResources().getColor(R.color.base_text_color_black));
    }

    @Override
    public void setTextContent(InfoVo info) {
        // Always throws, so a reply view cannot be bound through the base InfoVo path.
        throw new IllegalStateException("Please use setTextContext(DemandReplyVo reply) instand");
    }

    public void setTextContext(InfoReplyVo reply) {
        // An empty reply clears the text but, unlike the parent, leaves the view visible.
        if (reply == null || TextUtils.isEmpty(reply.getContent())) {
            mTvContent.setText("");
            return;
        }
        mTvContent.setText(buildSpannable(reply), TextView.BufferType.SPANNABLE);
        ClickableOnTouch touch = new ClickableOnTouch();
        touch.setOnClick(new ClickableOnTouch.OnClickListener() {
            @Override
            public void onClick(String url) {
                // mContext must be an Activity here, or the cast throws when a link is tapped.
                JBInterceptor.getInstance().interceptUri((Activity) mContext, url);
            }
        });
        mTvContent.setOnTouchListener(touch);

        //CLIP
        mTvContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the displayed text, which includes the rewritten reply prefix rather than
                // the raw content.
                ClipUtils.copy(mContext, mTvContent.getText().toString());
                ToastUtil.show(mContext, R.string.copied_to_clipboard);
                return true;
            }
        });
    }

    private SpannableString buildSpannable(InfoReplyVo reply) {
        // A cached span is returned as is, so later edits to the reply's content are not shown
        // until its span is cleared.
        SpannableString spanText = reply.getContextSpan();
        if (spanText != null) {
            return spanText;
        }

        String showStr = reply.getContent().trim();
        // Only the first reply entry that InfoUtils finds is used. String.replace swaps every
        // occurrence of that entry's string for the formatted info_detail_reply text.
        if (reply.getContent().contains("replyUser")) {
            ArrayList<FindAtOrReplyVo> list = InfoUtils.getReplyUserList(showStr);
            if (list != null && !list.isEmpty()) {
                showStr = showStr.replace(list.get(0).getString(),
                        mContext.getString(R.string.info_detail_reply, list.get(0).getString()));

            }
        }

        // Each newline followed by whitespace-only content and another newline, repeated, becomes
        // a single newline, which removes blank lines. Example: "a\n\n\nb" becomes "a\nb".
        String context = showStr.replaceAll("(\r?\n(\\s*\r?\n))+", "\n");

        spanText = new SpannableString(context);
        UWLinkify.addLinks(spanText, 127, mTvContent);
        reply.setContextSpan(spanText);
        return spanText;
    }

}
