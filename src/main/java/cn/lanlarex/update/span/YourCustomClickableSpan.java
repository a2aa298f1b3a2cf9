/*
 * URLSpan whose click goes to a listener along with the span's URL, in place of URLSpan's own
 * click handling.
 */
package cn.lanlarex.update.span;

import android.text.style.URLSpan;
import android.view.View;

public class YourCustomClickableSpan extends URLSpan {
    private String url;

    public YourCustomClickableSpan(String url, OnClickListener listener) {
        super(url);
        this.url = url;
        this.mListener = listener;
    }

    public OnClickListener getmListener() {
        return mListener;
    }

    public void setmListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    private OnClickListener mListener;

    @Override
    public void onClick(View widget) {
        // Without a listener a click does nothing; setmListener can attach or replace one after
        // construction.
        if (mListener != null)
            mListener.onClick(url);
    }

    public interface OnClickListener {
        void onClick(String url);
    }

}
