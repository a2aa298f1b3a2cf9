/*
 * A replacement span that draws a text snippet as an image made from a small inflated layout, and
 * carries an optional click listener. The constructor inflates the layout and sets its text, and
 * getDrawable renders that layout to a bitmap whenever the span needs its image.
 * TextColorMovementMethod calls onClick and setSelected in response to touches.
 */
package cn.lanlarex.meetinganddesk.payment;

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

import cn.lanlarex.meetinganddesk.R;

public class TextColorSpan extends DynamicDrawableSpan {
    private Context context;
    private Resources rec;
    private FrameLayout frameLayout;
    private TextView mTextView;
    private View.OnClickListener onClickListener;
    /**
     * An unspecified size with 0 lets the layout measure itself to its natural size; every
     * instance shares this one value.
     */
    private static final int measureSpec;

    static {
        measureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public TextColorSpan(Context context, String keyvalue) {
        init(context, keyvalue);
    }

    /**
     * 加载布局，获取其中控件
     */
    private void init(Context context, String keyvalue) {


        this.context = context;
        rec = this.context.getResources();
        // Inflated without a parent, so the layout is never attached to a window and must be
        // measured and laid out by hand in getDrawable.
        frameLayout = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.text_color_span, null);
        mTextView = (TextView) frameLayout.findViewById(R.id.span_text);
        mTextView.setText(keyvalue);

    }


    @Override
    public Drawable getDrawable() {
        // A detached view has no size until it is measured and laid out, so this is done before
        // drawing; the drawing cache then holds a bitmap of exactly the natural size.
        frameLayout.measure(measureSpec, measureSpec);
        frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(),
                frameLayout.getMeasuredHeight());
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache(true);
        Bitmap bitmap = frameLayout.getDrawingCache();
        // Bounds are set from the bitmap's intrinsic size, which the span uses to size the room it
        // takes in the line.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(rec, bitmap);
        bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(),
                bitmapDrawable.getIntrinsicHeight());
        return bitmapDrawable;
    }
    /**
     * Does nothing when no listener is set.
     */
    public void onClick(TextView view){
        if(onClickListener != null){
            onClickListener.onClick(view);
        }
    }


    /**
     * Changes only the inner text view's state; what appears on screen is the image returned by
     * getDrawable.
     */
    public void setSelected(boolean selected) {
        mTextView.setSelected(selected);
    }
}
