/*
 * A touch handler for text views that turns taps on a TextColorSpan into clicks, with one shared
 * instance from getInstance. On press it marks the span under the finger as selected. On release
 * it fires the span's click and clears the mark. Touches anywhere else return false, so the view
 * handles them as usual.
 */
package cn.lanlarex.meetinganddesk.payment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextColorMovementMethod extends ScrollingMovementMethod {
    private static TextColorMovementMethod sInstance;

    public static TextColorMovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new TextColorMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only down and up are examined; move, cancel and other actions return false without
        // changing any span.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll. For example, a tap at x 50 with left padding 10 and no scroll maps to x 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            TextColorSpan[] links = buffer.getSpans(off, off, TextColorSpan.class);

            // A tap to the right of a line's text still maps to that line's last offset, so the
            // width check stops blank space past the end of a line from counting as a hit.
            if (links.length == 0 || x > layout.getLineWidth(line)) {
                Selection.removeSelection(buffer);
            } else {
                if (action == MotionEvent.ACTION_UP) {
                    // Only the first span found at the offset is used.
                    links[0].onClick(widget);
                    links[0].setSelected(false);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    links[0].setSelected(true);
                }
                return true;
            }
        }
        return false;
    }
}
