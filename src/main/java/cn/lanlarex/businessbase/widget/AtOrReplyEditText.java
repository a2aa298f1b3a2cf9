/*
 * Keeps raw @user and reply markers in the text and shows each as one TextSpan: after every change
 * it removes spans whose text was cut into, along with what is left of their text, then wraps each
 * marker not yet covered in a new span.
 */
package cn.lanlarex.businessbase.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import cn.lanlarex.businessbase.span.TextSpan;
import cn.lanlarex.businessbase.span.UWLinkify;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input that keeps @user and reply markers (|||&lt;schema&gt;atUser?...|||) in its text, so they
 * are sent as typed, but shows each as one "@name" TextSpan. Deleting into a marker removes the
 * whole marker.
 */
public class AtOrReplyEditText extends AppCompatEditText {

    /**
     * Group 1 tells an at marker from a reply marker.
     */
    private static final Pattern MARKER = Pattern.compile(
            "\\|\\|\\|[a-zA-Z][a-zA-Z0-9+.-]*://(atUser|replyUser)\\?(.*?)\\|\\|\\|");

    private boolean mUpdating;

    public AtOrReplyEditText(Context context) {
        super(context);
        init();
    }

    public AtOrReplyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AtOrReplyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // updateSpans edits s, which calls this watcher again; the flag, reset in finally
                // even on an exception, makes that nested call return at once.
                if (mUpdating) return;
                mUpdating = true;
                try {
                    updateSpans(s);
                } finally {
                    mUpdating = false;
                }
            }
        });
    }

    private void updateSpans(Editable s) {
        // A span whose text no longer is its marker was cut into: remove what is left of it.
        for (TextSpan span : s.getSpans(0, s.length(), TextSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // A start below zero means the span is gone from the text; otherwise any change to its
            // range, such as one deleted pipe, makes it differ from its source marker and removes
            // the whole rest.
            if (start < 0 || !s.subSequence(start, end).toString().equals(span.getTextSpanVo().getSrc())) {
                s.removeSpan(span);
                if (start >= 0 && end > start) {
                    s.delete(start, end);
                }
            }
        }
        Matcher m = MARKER.matcher(s);
        while (m.find()) {
            // Only matches with no span over them get one, so a marker keeps a single span across
            // changes.
            if (s.getSpans(m.start(), m.end(), TextSpan.class).length == 0) {
                s.setSpan(UWLinkify.createUserSpan(getContext(), m.group(), "atUser".equals(m.group(1))),
                        m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
