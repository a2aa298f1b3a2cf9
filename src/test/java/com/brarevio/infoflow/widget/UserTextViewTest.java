/*
 * Checks how UserTextView measures and draws a padded name, and that a badge set after layout asks
 * for a new layout. The name helper gives the view fixed text and the given padding, measures it
 * unconstrained and lays it out at its own measured size.
 */
package com.brarevio.infoflow.widget;

import android.graphics.Canvas;
import android.view.View;

import com.welvaza.client.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user name with its badges, as the notice rows and feed authors show it. */
@RunWith(AppTestRunner.class)
public class UserTextViewTest {

    private static UserTextView name(int left, int top, int bottom) {
        UserTextView view = new UserTextView(RuntimeEnvironment.getApplication());
        view.setText("Li Lei");
        view.setPadding(left, top, 0, bottom);
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(any, any);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Test
    public void aPaddedNameKeepsItsPaddingAndABadgeAddedLaterIsLaidOut() {
        UserTextView padded = name(12, 6, 4);
        // Top 6 plus bottom 4 must add exactly 10 to the unpadded height.
        assertEquals(name(0, 0, 0).getMeasuredHeight() + 10, padded.getMeasuredHeight());
        final List<Float> xs = new ArrayList<>();
        // A Canvas subclass records the x of every translate; the left padding of 12 must appear
        // among them, showing that the content is drawn shifted by it.
        padded.draw(new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                xs.add(dx);
                super.translate(dx, dy);
            }
        });
        assertTrue(xs.toString(), xs.contains(12f));

        assertFalse(padded.isLayoutRequested());
        padded.setMember(true);
        assertTrue(padded.isLayoutRequested());
    }
}
