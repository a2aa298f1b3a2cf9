/*
 * Base class for a refresh header: a RelativeLayout that a MaterialRefreshLayout drives through
 * the MaterialHeadListener callbacks, which subclasses implement, plus a duration setter whose
 * value subclasses read from mDuration.
 */
package cn.lanlarex.www.recyclerview.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseRefreshLayout extends RelativeLayout implements MaterialHeadListener{
    protected long mDuration;
    public BaseRefreshLayout(Context context) {
        super(context);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
