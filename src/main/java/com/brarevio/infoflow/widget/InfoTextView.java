/*
 * Compound view inflated from view_info_text, with a content TextView and a second "all" TextView
 * shown only when the content was truncated. setTextContent(InfoVo) builds the linked span once
 * and caches it, together with the truncation flags, on the info object, so rebinding a list item
 * reuses them. setTextContent(String) does the same work without caching. With the limit on,
 * measureText measures the content off-screen at screen width minus 20dp and, past 8 lines,
 * replaces the text with its first 8 lines.
 */
package com.brarevio.infoflow.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.span.ClickableOnTouch;
import cn.lanlarex.businessbase.span.UWLinkify;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.www.utils.DensityUtil;

import com.brarevio.infoflow.R;
import com.brarevio.infoflow.models.InfoVo;
import com.lanlarex.jbInterceptor.JBInterceptor;

public class InfoTextView extends LinearLayout {

    protected Context mContext;

    protected TextView mTvContent, mTvAll;

    private static final int MAXLINE = 8;

    /**
     * Read only inside setTextContent, so it must be set before binding content.
     */
    private boolean mContentLinesLimit = true;

    public InfoTextView(Context context) {
        super(context);
        init(context, null);
    }

    public InfoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InfoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        mContext = context;
        inflate(getContext(), R.layout.view_info_text, this);
        initChildren();
    }

    private void initChildren() {
        mTvContent = (TextView) findViewById(R.id.tv_info_content);
        mTvAll = (TextView) findViewById(R.id.tv_info_all);
    }

    public void setContentLinesLimit(boolean limit) {
        mContentLinesLimit = limit;
    }

    public void setTextContent(InfoVo info) {

        // Null or empty content hides both children, including an "all" label left over from an
        // earlier bind.
        if (info == null || TextUtils.isEmpty(info.getContent())) {
            mTvContent.setVisibility(GONE);
            mTvAll.setVisibility(GONE);
            return;
        }

        mTvContent.setVisibility(VISIBLE);

        mTvContent.getLineCount();

        // The span is built once per info and kept on it. Later binds reuse it, including any
        // truncated copy that measureFeed stored.
        if (info.getContextSpan() == null) {
            info.setContextSpan(buildSpannable(info.getContent()));
        }

        mTvContent.setText(info.getContextSpan(), TextView.BufferType.SPANNABLE);
        ClickableOnTouch touch = new ClickableOnTouch();
        touch.setOnClick(new ClickableOnTouch.OnClickListener() {
            @Override
            public void onClick(String url) {
                // mContext must be an Activity, or the cast throws when a link is tapped.
                JBInterceptor.getInstance().interceptUri((Activity) mContext, url);
            }
        });
        mTvContent.setOnTouchListener(touch);
        if (mContentLinesLimit) {
            mTvContent.setMaxLines(MAXLINE);

            // After measureFeed truncates an item, the cached span is already cut to 8 lines and
            // isMaxLine drives the "all" label without measuring again.
            if (!info.isMeasure()) {
                measureFeed(info);
            }
            mTvAll.setVisibility(info.isMaxLine() ? VISIBLE : GONE);
        } else {
            // 999 acts as no practical limit, undoing an earlier setMaxLines(8) when the view is
            // reused.
            mTvContent.setMaxLines(999);
            mTvAll.setVisibility(GONE);
        }
    }

    public void setTextContent(String content) {

        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(GONE);
            mTvAll.setVisibility(GONE);
            return;
        }

        mTvContent.setVisibility(VISIBLE);

        mTvContent.getLineCount();

        SpannableString spannable = buildSpannable(content);

        mTvContent.setText(spannable, TextView.BufferType.SPANNABLE);
        ClickableOnTouch touch = new ClickableOnTouch();
        touch.setOnClick(new ClickableOnTouch.OnClickListener() {
            @Override
            public void onClick(String url) {
                JBInterceptor.getInstance().interceptUri((Activity) mContext, url);
            }
        });
        mTvContent.setOnTouchListener(touch);
        if (mContentLinesLimit) {
            mTvContent.setMaxLines(MAXLINE);

            boolean isMaxLine = measureText(spannable);
            mTvAll.setVisibility(isMaxLine ? VISIBLE : GONE);
        } else {
            mTvAll.setVisibility(GONE);
        }
    }


    private SpannableString buildSpannable(String content) {
        SpannableString spanText = new SpannableString(content);
        UWLinkify.addLinks(spanText, 127, mTvContent);
        return spanText;
    }

    private boolean measureText(SpannableString spannable) {
        // Measures as if the view were at most screen width minus 20dp wide, with unlimited
        // height, so the line count is known before layout.
        int iviewWidth = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth() - DensityUtil.dip2px(mContext, 20), View.MeasureSpec.AT_MOST);
        int iviewHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTvContent.measure(iviewWidth, iviewHeight);
        if (mTvContent.getLineCount() > MAXLINE) {
            mTvContent.setText(spannable.subSequence(0, mTvContent.getLayout().getLineEnd(MAXLINE - 1)));
            return true;
        } else {
            return false;
        }
    }

    private void measureFeed(InfoVo feed) {
        boolean isMaxLine = measureText(feed.getContextSpan());

        feed.setMaxLine(isMaxLine);
        // isMeasure is set to the same value as isMaxLine, so only truncated items are marked
        // measured, and content within the limit is measured again on each bind.
        feed.setMeasure(isMaxLine);
        if (isMaxLine) {
            // Replaces the cached full span with the truncated text shown, so the info no longer
            // holds the full rendered content.
            feed.setContextSpan(new SpannableString(mTvContent.getText()));
        }
    }

}
