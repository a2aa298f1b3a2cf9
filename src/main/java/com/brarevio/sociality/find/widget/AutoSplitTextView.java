/*
 * A TextView that can rewrap its own text, hard-breaking lines by character width to fit inside
 * the padding. During a measure pass with exact width and height, onMeasure calls autoSplitText,
 * replaces the text with the result, and then lets TextView measure normally.
 * setAutoSplitEnabled(false) turns the rewrap off.
 */
package com.brarevio.sociality.find.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {
	private boolean mEnabled = true;

	public AutoSplitTextView(Context context) {
		super(context);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAutoSplitEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
			// getWidth and getHeight return the size from the previous layout. On the first
			// measure pass both are 0, so no rewrap happens until the view has been laid out once.
			int width = getWidth();
			int height = getHeight();

			if (width > 0 && height > 0 && mEnabled) {
				String ret = autoSplitText(this);
				if (!TextUtils.isEmpty(ret)) {
					setText(ret);
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private String autoSplitText(final TextView tv) {
		final String rawText = tv.getText().toString();
		final Paint tvPaint = tv.getPaint();
		float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

		final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
		StringBuilder sbNewText = new StringBuilder();
		for (final String rawTextLine : rawTextLines) {
			// A line that already fits is kept whole. Otherwise characters are added one at a
			// time, each measured on its own, and a newline is inserted before the character that
			// would overflow.
			if (tvPaint.measureText(rawTextLine) <= tvWidth) {
				sbNewText.append(rawTextLine);
			} else {
				float lineWidth = 0;
				for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
					char ch = rawTextLine.charAt(cnt);
					lineWidth += tvPaint.measureText(String.valueOf(ch));
					if (lineWidth <= tvWidth) {
						sbNewText.append(ch);
					} else {
						sbNewText.append("\n");
						lineWidth = 0;
						// Stepping cnt back makes the loop revisit the same character, so it
						// becomes the first character of the new line.
						--cnt;
					}
				}
			}
			sbNewText.append("\n");
		}

		// Every source line was given a trailing newline, and the last one is dropped unless the
		// raw text ended with one. Example: "ab\ncd" builds "ab\ncd\n" and returns "ab\ncd". Empty
		// text builds "\n" and returns "", which onMeasure ignores.
		if (!rawText.endsWith("\n")) {
			sbNewText.deleteCharAt(sbNewText.length() - 1);
		}

		return sbNewText.toString();
	}
}
