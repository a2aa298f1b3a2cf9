package cn.lanlarex.businessbase.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * Draws TextSpanVo.getReplice() in its colour in place of the marker text it covers, so the
 * marker stays in the text (and in what is sent) while the reader sees e.g. "@Ann". Taps reach
 * the click listener through ClickableOnTouch.
 */
public class TextSpan extends ReplacementSpan {

    /**
     * Text and colour are read on every measure and draw, so changes to the vo show on the next
     * layout or redraw.
     */
    private final TextSpanVo mTextSpanVo;
    private View.OnClickListener mOnClickListener;

    public TextSpan(TextSpanVo textSpanVo) {
        this.mTextSpanVo = textSpanVo;
    }

    public TextSpanVo getTextSpanVo() {
        return mTextSpanVo;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    private String shownText() {
        return mTextSpanVo.getReplice() == null ? "" : mTextSpanVo.getReplice();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The paint's own metrics are filled in, so the line height stays that of normal text.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        // The width is that of the shown text, not of the covered marker, so the line is laid out
        // for what is drawn.
        return Math.round(paint.measureText(shownText()));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        int oldColor = paint.getColor();
        // A colour of 0 keeps the paint's colour; fully transparent cannot be chosen.
        if (mTextSpanVo.getColor() != 0) {
            paint.setColor(mTextSpanVo.getColor());
        }
        canvas.drawText(shownText(), x, y, paint);
        // The paint is shared with the rest of the line, so its colour is restored.
        paint.setColor(oldColor);
    }
}
