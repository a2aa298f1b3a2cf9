package cn.lanlarex.businessbase.span;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch listener for a TextView holding links: a tap on a URLSpan gives its url to the listener,
 * a tap on a TextSpan calls the span's own click listener, and other ClickableSpans are clicked.
 * Touches outside spans are left to the TextView (e.g. its long click).
 */
public class ClickableOnTouch implements View.OnTouchListener {

    public interface OnClickListener {
        void onClick(String url);
    }

    private OnClickListener mOnClick;

    public void setOnClick(OnClickListener onClick) {
        this.mOnClick = onClick;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Only down and up are handled; moves, cancels and non-TextViews fall through unchanged.
        if (!(v instanceof TextView) || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP)) {
            return false;
        }
        TextView tv = (TextView) v;
        // getLayout is null before the first layout pass.
        if (!(tv.getText() instanceof Spanned) || tv.getLayout() == null) {
            return false;
        }
        Spanned text = (Spanned) tv.getText();
        // Converts the touch into layout coordinates: the total padding is removed and the scroll
        // offset added.
        int x = (int) event.getX() - tv.getTotalPaddingLeft() + tv.getScrollX();
        int y = (int) event.getY() - tv.getTotalPaddingTop() + tv.getScrollY();
        Layout layout = tv.getLayout();
        int line = layout.getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character, so a tap in the blank area beside
        // a short line would otherwise hit its first or last span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        TextSpan[] textSpans = text.getSpans(off, off, TextSpan.class);
        ClickableSpan[] clickSpans = text.getSpans(off, off, ClickableSpan.class);
        if (textSpans.length == 0 && clickSpans.length == 0) {
            return false;
        }
        // The down is taken so the up arrives here; the click happens on the up.
        if (action == MotionEvent.ACTION_UP) {
            // A TextSpan wins over any ClickableSpan at the same offset, and only the first span
            // of each kind is used.
            if (textSpans.length > 0) {
                if (textSpans[0].getOnClickListener() != null) {
                    textSpans[0].getOnClickListener().onClick(v);
                }
            } else if (clickSpans[0] instanceof URLSpan) {
                if (mOnClick != null) {
                    mOnClick.onClick(((URLSpan) clickSpans[0]).getURL());
                }
            } else {
                clickSpans[0].onClick(v);
            }
        }
        return true;
    }
}
