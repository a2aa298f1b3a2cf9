/*
 * Turns touches on a TextView into span clicks. On touch down or up it converts the touch point
 * into a character offset and looks for a URLSpan or a ClickableSpan there, firing it on release.
 * A URLSpan's URL goes to the optional OnClickListener when one is set; otherwise the span handles
 * the click itself.
 */
package com.brarevio.shop;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class DeliveryMovementMethod extends ScrollingMovementMethod {

    /**
     * getInstance lazily builds one shared instance. DeliveryFragment creates a new instance for
     * every row instead, so a listener set on the shared one does not reach those rows.
     */
    private static DeliveryMovementMethod sInstance;
    private OnClickListener onClick;

    public DeliveryMovementMethod() {
    }

    public static DeliveryMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new DeliveryMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Removing padding and adding scroll turns view coordinates into coordinates within
            // the text layout.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
            // Touches past the end of a short line would map to that line's last character. The
            // line-width check keeps such touches from firing a span.
            if (links.length != 0 && x <= layout.getLineWidth(line)) {
                if (action == MotionEvent.ACTION_UP) {
                    if (onClick != null)
                        onClick.onClick(links[0].getURL());
                    else
                        links[0].onClick(widget);
                }
            } else if (link.length != 0 && x <= layout.getLineWidth(line)) {
                if (action == MotionEvent.ACTION_UP)
                    link[0].onClick(widget);
                // Only this branch consumes the event. The URLSpan branch and all other touches
                // return false.
                return true;
            } else {
                // A touch away from any span clears the current text selection.
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }

    public void setOnClick(OnClickListener onClick) {
        this.onClick = onClick;
    }

    public interface OnClickListener {
        void onClick(String phone);
    }
}
