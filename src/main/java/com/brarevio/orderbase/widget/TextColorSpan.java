/*
 * Span that draws a piece of text as an image. The text_color_span layout is inflated with the
 * given string, and getDrawable measures it, lays it out at its natural size and wraps its drawing
 * cache in a BitmapDrawable. The span does not react to touches itself; TextColorMovementMethod
 * calls its onClick and setSelected.
 */
package com.brarevio.orderbase.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarevio.orderbase.R;

public class TextColorSpan extends DynamicDrawableSpan {
    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Size 0 with UNSPECIFIED lets the inflated layout measure to whatever size its content asks
     * for.
     */
    private static final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    private Context context;
    private Resources resources;
    private FrameLayout frameLayout;
    private TextView mTextView;

    public TextColorSpan(Context context, String text) {
        init(context, text);
    }

    private void init(Context context, String text) {
        this.context = context;
        this.resources = this.context.getResources();

        // Inflated with no parent, so the root's XML layout params are not applied; the view is
        // never attached and exists only to be drawn.
        frameLayout = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.text_color_span, null);
        mTextView = (TextView) frameLayout.findViewById(R.id.span_text);
        mTextView.setText(text);
    }

    @Override
    public Drawable getDrawable() {
        frameLayout.measure(measureSpec, measureSpec);
        frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache(true);
        Bitmap bitmap = frameLayout.getDrawingCache();

        Drawable drawable = new BitmapDrawable(resources, bitmap);
        // Bounds match the bitmap's intrinsic size, which becomes the span's width and height in
        // the line.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public void onClick(TextView tv) {
        // Does nothing when no listener has been set.
        if (onClickListener != null) {
            onClickListener.onClick(tv);
        }
    }

    public void setSelected(boolean selected) {
        mTextView.setSelected(selected);
    }
}
