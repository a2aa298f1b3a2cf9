/*
 * A View that holds tab settings read from XML: text, icon and a custom layout id taken from the
 * design library's TabItem styleable. The final fields are package-visible, so code in this
 * package reads them directly after inflation.
 */
package com.lanlarex.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.View;

public final class TabItem extends View {
    final CharSequence mText;
    final Drawable mIcon;
    final int mCustomLayout;

    public TabItem(Context context) {
        this(context, (AttributeSet)null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, android.support.design.R.styleable.TabItem);
        this.mText = a.getText(android.support.design.R.styleable.TabItem_android_text);
        this.mIcon = a.getDrawable(android.support.design.R.styleable.TabItem_android_icon);
        // Yields 0 when no layout attribute is given, so 0 means "no custom layout".
        this.mCustomLayout = a.getResourceId(android.support.design.R.styleable.TabItem_android_layout, 0);
        // Recycling returns the array to the framework's pool, so it must come after every
        // attribute has been read.
        a.recycle();
    }
}
