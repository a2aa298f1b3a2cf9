/*
 * Movement method that turns touches on a TextColorSpan inside a TextView into a pressed look and
 * a click. ACTION_DOWN selects the span under the finger, and ACTION_UP fires its onClick and
 * deselects it. getInstance hands out one shared instance, created on first use.
 */
package com.brarevio.orderbase.widget;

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
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are moved into text-layout space by removing padding and adding
            // scroll. Example: a tap at x 120 with 16 left padding and no scroll looks up x 104.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            TextColorSpan[] link = buffer.getSpans(off, off, TextColorSpan.class);

            // getOffsetForHorizontal clamps to the line's end, so a touch to the right of the text
            // would otherwise hit a span that ends the line; the width check rejects it.
            if (link.length == 0 || x > layout.getLineWidth(line)) {
                Selection.removeSelection(buffer);
            } else {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                    link[0].setSelected(false);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    link[0].setSelected(true);

                }

                return true;
            }

        }
        // Actions other than down and up, and touches off a span, return false without calling the
        // superclass.
        return false;

    }
}
