package com.brarevio.sociality.find.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.lanlarex.flowlayout.FlowLayout;

/**
 * The skill labels of a person in the find-people list: the label views added to it wrap onto
 * as many lines as they need, left aligned.
 */
public class HuntLayoutView extends FlowLayout {

    public HuntLayoutView(Context context) {
        // Each constructor delegates down to the three-argument one, so code and XML inflation end
        // in the same super call.
        this(context, null);
    }

    public HuntLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HuntLayoutView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle 0 means no default style attribute is applied.
        super(context, attrs, defStyle);
    }
}
