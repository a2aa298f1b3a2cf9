/*
 * Lays out text as a horizontal row of one-character TextViews so each character can be rotated
 * separately while the whole row flips. Colour and size only affect characters built by the next
 * setText, so set them first. setRotation normalises the angle, turns the row 180 degrees for
 * angles in (0, 180], and applies the adjusted angle to each character.
 */
package com.welvaza.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RotateTextView extends LinearLayout {

    private String text;
    private int color;
    private int size;
    /**
     * -99 marks that no rotation is stored yet, so new characters keep their default angle.
     */
    private float rotation = -99;
    private Context context;

    public RotateTextView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
        addText();
    }

    private void addText() {
        // Rebuilds all children on every call; null text leaves the row empty.
        removeAllViews();
        if (text == null)
            return;
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            TextView textView = new TextView(context);
            textView.setTextColor(color);
            textView.setText(text.substring(i, i + 1));
            // Size 0, the default, leaves the TextView's own text size.
            if (size > 0) {
                textView.setTextSize(size);
            }
            if (rotation != -99) {
                textView.setRotation(rotation);
            }
            addView(textView);
        }

    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setTextSize(int size) {
        this.size = size;
    }

    @Override
    public void setRotation(float rotation) {
        // With no characters the angle is ignored and not stored, so later setText calls will not
        // apply it.
        if (getChildCount() == 0)
            return;
        // Normalises to [0, 360); e.g. -90 becomes 270 and 450 becomes 90.
        float rot = (rotation % 360.0f + 360.0f) % 360.0f;
        setVisibility(RotateTextView.GONE);
        // Example: 90 turns the row to 180 and each character to 270; 270 keeps the row at 0 with
        // characters at 270.
        if (rot > 0 && rot <= 180) {
            super.setRotation(180);
            rot += 180;
        } else {
            super.setRotation(0);
        }
        setVisibility(RotateTextView.VISIBLE);
        this.rotation = rot;

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setRotation(rot);
        }
    }
}
