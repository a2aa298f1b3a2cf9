package cn.lanlarex.businessbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

/**
 * Image view for logos that shows the first character of a name on a coloured tile until (or
 * unless) an image is loaded over it.
 */
public class UWTextImageView extends UWImageView {

    /**
     * The colour is picked by the hash of the trimmed text, so the same name always gets the same
     * colour.
     */
    private static final int[] COLORS = {0xFF5C9DF2, 0xFFF2A65C, 0xFF5CC79B, 0xFFE57373, 0xFF9575CD};

    private String mText;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public UWTextImageView(Context context) {
        super(context);
        init();
    }

    public UWTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UWTextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The name whose first character is shown while there is no image.
     */
    public void setText(String text) {
        // Surrounding spaces are trimmed, so " Ann" shows "A".
        mText = text == null ? null : text.trim();
        if (!TextUtils.isEmpty(mText)) {
            mBgPaint.setColor(COLORS[Math.abs(mText.hashCode()) % COLORS.length]);
        }
        invalidate();
    }

    /**
     * An empty url clears the image so only the text tile shows.
     */
    public void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null controller clears any earlier image, leaving only the tile.
            setController(null);
        } else {
            UWImageProcessor.loadImage(this, url);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The tile is drawn first, so a loaded image covers it.
        if (!TextUtils.isEmpty(mText) && getWidth() > 0) {
            // The corner radius is 10% of the width, e.g. 10 px on a 100 px view.
            float radius = getWidth() * 0.1f;
            mRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mBgPaint);
            // The text size is 45% of the shorter side, e.g. 45 px on a 100×120 view.
            mTextPaint.setTextSize(Math.min(getWidth(), getHeight()) * 0.45f);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // This centres the glyph vertically. With ascent -40 and descent 10, y is height/2 +
            // 15.
            float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            // offsetByCodePoints keeps a surrogate pair such as an emoji whole instead of cutting
            // it in half.
            canvas.drawText(mText.substring(0, mText.offsetByCodePoints(0, 1)), getWidth() / 2f, y, mTextPaint);
        }
        // The image is drawn after the tile, so a loaded image covers it.
        super.onDraw(canvas);
    }
}
