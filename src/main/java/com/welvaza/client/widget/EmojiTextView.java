package com.welvaza.client.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for user-written text (names, posts) that may hold emoji; the platform's own emoji
 * font draws them, so it is a plain text view.
 */
public class EmojiTextView extends AppCompatTextView {

    /**
     * The three constructors match the base view's, so the view builds from code and from layouts
     * alike.
     */
    public EmojiTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form.
     */
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
