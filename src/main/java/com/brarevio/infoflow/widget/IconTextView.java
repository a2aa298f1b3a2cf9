/*
 * Custom TextView that measures and draws its own content: text laid out with a StaticLayout and
 * cut to maxLines with an ellipsis, then a row of bitmap icons placed right after the text. Icons
 * live in an insertion-ordered map under caller-chosen int keys. onMeasure sizes the view from the
 * single-line text width plus the icon widths and paddings, and from the taller of the wrapped
 * text and the tallest icon. onDraw rebuilds the text layout at the measured width, then draws the
 * text and then the icons, which start at the layout's right edge. The setMaxLines override
 * records the limit so calcTextLayout can apply it.
 */
package com.brarevio.infoflow.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.DrawableRes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanlarex.www.utils.DensityUtil;

import java.util.LinkedHashMap;

/**
 * 左侧为文本， 右边追加图标
 *
 */
public class IconTextView extends TextView {

    public enum IconGravity {
        TOP,
        CENTER,
        BOTTOM
    }

    /**
     * LinkedHashMap keeps insertion order, so icons are drawn left to right in the order they were
     * added. Replacing an existing key keeps its original position. A value can be null when
     * decoding fails, and every loop skips null entries.
     */
    private LinkedHashMap<Integer, Bitmap> mIconMap;

    private StaticLayout mTextLayout;

    /* 每个图标左侧的padding*/
    private int mIconPadding;

    private Paint mIconPaint;

    /* 记录测量的宽度*/
    private int mMeasureWidth;
    private int mMeasureHeight;

    /* 记录TextView maxLines属性值*/
    private int mMaxLines;

    /* 图标所在的上下位置*/
    private IconGravity mIconGravity = IconGravity.CENTER;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initPaints();
        setEllipsize(TextUtils.TruncateAt.END);
        mIconPadding = (int) DensityUtil.dip2px(getContext(), 5);
        mIconMap = new LinkedHashMap<>();
    }

    private void initPaints() {
        mIconPaint = new Paint();
    }

    private Bitmap getBitmapByRes(int resID) {
        return BitmapFactory.decodeResource(getResources(), resID);
    }


    public void setIconGravity(IconGravity gravity) {
        mIconGravity = gravity;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /**
     * Decodes the drawable and stores it under key, replacing any bitmap already there. When the
     * new decode is null and there was no earlier entry, nothing visible changed, so layout is
     * skipped. A null value is still stored under the key in that case.
     */
    public void addIcon(int key, @DrawableRes int resourceID) {
        if (mIconMap == null) {
            mIconMap = new LinkedHashMap<>();
        }
        Bitmap icon = getBitmapByRes(resourceID);
        Bitmap replacedBitmap = mIconMap.put(key, icon);
        if (icon == null && replacedBitmap == null) {
            return;
        }
        requestLayout();
        invalidate();
    }

    /**
     * The view owns the removed bitmap and recycles it, so callers must not keep drawing with it
     * afterwards. Removing a null entry skips the relayout.
     */
    public void removeIcon(int key) {
        if (mIconMap == null || !mIconMap.containsKey(key)) {
            return;
        }
        Bitmap icon = mIconMap.remove(key);
        if (icon == null) {
            return;
        }
        icon.recycle();
        requestLayout();
        invalidate();
    }


    /**
     * Only stores the converted value. It takes effect at the next measure and draw, because no
     * relayout is requested here.
     */
    public void setIconPadding(float iconPadding) {
        mIconPadding = (int) DensityUtil.dip2px(getContext(), iconPadding);
    }

    /**
     * Sums the width plus padding of each non-null icon. Example: icons 20 and 30 px wide with a
     * 10 px padding give 30 + 40 = 70.
     */
    private int getIconWidth() {
        int iconWidth = 0;
        for (Integer iconKey : mIconMap.keySet()) {
            Bitmap icon = mIconMap.get(iconKey);
            if (icon == null) {
                continue;
            }
            iconWidth += icon.getWidth() + mIconPadding;
        }
        return iconWidth;
    }

    private int getIconHeight() {
        int iconHeight = 0;
        for (Integer iconKey : mIconMap.keySet()) {
            Bitmap icon = mIconMap.get(iconKey);
            if (icon == null) {
                continue;
            }
            iconHeight = Math.max(icon.getHeight(), iconHeight);
        }
        return iconHeight;
    }

    @TargetApi(16)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasureWidth = measureWidth(widthMeasureSpec);
        /* 测量高度时，根据文本及对应的测量宽度 来确定高度，因为文本可能存在换行*/
        mMeasureHeight = measureHeight(heightMeasureSpec, mMeasureWidth);
        setMeasuredDimension(mMeasureWidth, mMeasureHeight);
    }

    /**
     * 测量TextView的宽度
     *
     * @param widthMeasureSpec onMeasure参数
     */
    private int measureWidth(int widthMeasureSpec) {
        TextPaint paint = getPaint();
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = specSize;

        /* 计算文本宽度*/
        int textWidth = (int) (getIconWidth() + paint.measureText(getText().toString()) + getPaddingLeft() + getPaddingRight());

        // AT_MOST caps the natural width, EXACTLY keeps the spec size, and UNSPECIFIED uses the
        // natural width. Example: text 300 + icons 70 + padding 20 = 390 under AT_MOST 360 gives
        // 360.
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(textWidth, specSize);
        } else if (specMode != MeasureSpec.EXACTLY) {
            result = textWidth;
        }
        return result;
    }

    @TargetApi(16)
    private int measureHeight(int heightMeasureSpec, int parentWidth) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = specSize;

        int textHeight = measureHeight(parentWidth);

        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(textHeight, specSize);
        } else if (specMode != MeasureSpec.EXACTLY) {
            result = textHeight;
        }
        return result;
    }

    private int measureHeight(int parentWidth) {
        calcTextLayout(parentWidth);
        // Height is the taller of the tallest icon and the laid-out text, plus vertical padding.
        return Math.max(getIconHeight(), mTextLayout.getHeight()) + getPaddingTop() + getPaddingBottom();
    }

    @TargetApi(16)
    private void calcTextLayout(int parentWidth) {
        String sourceStr = getText().toString();
        // The layout width is the smaller of the space left after icons and padding and the text's
        // full width. Short text therefore does not stretch, and the icons sit right after it.
        // Example: width 360, icons 70, padding 20 leave 270, and text measuring 150 gets a
        // 150-wide layout.
        mTextLayout = new StaticLayout(sourceStr, getPaint(), (int) Math.min(parentWidth - getIconWidth() - getPaddingLeft() - getPaddingRight(), getPaint().measureText(sourceStr)),
                Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        if (mMaxLines > 0 && mMaxLines < mTextLayout.getLineCount()) {
            String tempStr = sourceStr.substring(0, mTextLayout.getLineStart(mMaxLines));
            tempStr = (String) TextUtils.ellipsize(tempStr, getPaint(), getPaint().measureText(tempStr) - 1, TextUtils.TruncateAt.END);
            mTextLayout = new StaticLayout(tempStr, getPaint(), (int) Math.min(parentWidth - getIconWidth() - getPaddingLeft() - getPaddingRight(), getPaint().measureText(tempStr)),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
        drawIcons(canvas);
    }


    @TargetApi(16)
    private void drawText(Canvas canvas) {
        // The layout is rebuilt on every draw, because the text may have changed since the last
        // measure.
        calcTextLayout(mMeasureWidth);
        canvas.save();
        canvas.translate(getPaddingLeft(), getTextY());
        mTextLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * 文本所在的Y轴位置
     */
    private float getTextY() {
        float textY; /* 计算Y位置*/
        int measureHeight = getMeasuredHeight();
        /* 如果控件高度与图标高度相同，则让文本居中*/
        if (measureHeight == getIconHeight() + getPaddingTop() + getPaddingBottom()) {
            textY = (measureHeight - mTextLayout.getHeight() - getPaddingBottom() - getPaddingTop()) / 2 + getPaddingTop();
        } else {
            textY = getPaddingTop();
        }
        return textY;
    }

    private void drawIcons(Canvas canvas) {

        // Icons start at the text layout's own width rather than the view width, so they follow
        // short text directly.
        int beginX = mTextLayout.getWidth() + getPaddingLeft();
        for (Integer iconKey : mIconMap.keySet()) {
            Bitmap icon = mIconMap.get(iconKey);
            if (icon == null) {
                continue;
            }
            beginX += mIconPadding;
            canvas.drawBitmap(icon, beginX, getIconTopByGravity(icon), mIconPaint);
            beginX += icon.getWidth();
        }
    }

    /**
     * 绘制的图标的上边沿
     */
    private int getIconTopByGravity(Bitmap icon) {
        int iconTop = getPaddingTop();
        int measureHeight = getMeasuredHeight();
        switch (mIconGravity) {
            case TOP:
                iconTop = getPaddingTop();
                break;
            case CENTER:
                // Centres the icon within the padded area. Example: height 60, icon 20, padding 10
                // top and bottom gives (60 - 20 - 20) / 2 + 10 = 20.
                iconTop = (measureHeight - icon.getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
                break;
            case BOTTOM:
                iconTop = measureHeight - icon.getHeight() - getPaddingBottom();
                break;
            default:
                iconTop = getPaddingTop();
                break;
        }
        return iconTop;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
