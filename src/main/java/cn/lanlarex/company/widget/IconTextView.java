/*
 * A TextView that draws its own text through a StaticLayout and then a row of bitmap icons placed
 * directly after the text, in the order they were added. Icons are stored by caller-chosen ids;
 * addIcon decodes a drawable resource and removeIcon recycles the removed bitmap, and both request
 * a new layout. onMeasure sizes the view from text width, icon widths and padding, and
 * measureHeight builds mTextLayout, cutting it to mMaxLines with an ellipsis. onDraw reads that
 * layout, so drawing relies on a measure pass having run first. Icons are placed vertically by
 * IconGravity, and the text is centered only when the icons decide the height.
 */
package cn.lanlarex.company.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanlarex.www.utils.DensityUtil;

import java.util.LinkedHashMap;

public class IconTextView extends TextView {

    private Paint mIconPaint;
    private StaticLayout mTextLayout;
    private IconGravity mIconGravity = IconGravity.CENTER;
    /**
     * Pixel gap placed before every icon, the first one included; starts at 5dp.
     */
    private int mIconPadding;
    /**
     * Insertion order is drawing order from left to right; putting a new bitmap under an existing
     * id keeps that id's position.
     */
    private LinkedHashMap<Integer, Bitmap> mIconMap;
    /**
     * Zero means the text is never cut in measureHeight.
     */
    private int mMaxLines;

    public enum IconGravity {
        TOP, CENTER, BOTTOM
    }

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
        mIconPadding = DensityUtil.dip2px(getContext(), 5);
        mIconMap = new LinkedHashMap<>();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        mIconPaint = new Paint();
    }

    private Bitmap getBitmapByRes(int iconId) {
        return BitmapFactory.decodeResource(getResources(), iconId);
    }

    /**
     * 设置图标在高度中的位置
     *
     * @param gravity 位置
     */
    public void setIconGravity(IconGravity gravity) {
        mIconGravity = gravity;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Kept here because the custom StaticLayout in measureHeight does not see TextView's own
        // line limit.
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void addIcon(int id, int iconRes) {
        if (mIconMap == null) {
            mIconMap = new LinkedHashMap<>();
        }
        Bitmap iconBitmap = getBitmapByRes(iconRes);
        // put replaces any bitmap already stored under this id and returns it.
        Bitmap oldBitmap = mIconMap.put(id, iconBitmap);
        // If the resource decoded to null and nothing was stored before, nothing visible changed,
        // so no relayout is requested.
        if (iconBitmap == null && oldBitmap == null) {
            return;
        }
        requestLayout();
        invalidate();
    }

    public void removeIcon(int id) {
        if (mIconMap == null || !mIconMap.containsKey(id)) {
            return;
        }
        Bitmap bitmap = mIconMap.remove(id);
        if (bitmap == null) {
            return;
        }
        // The removed bitmap is recycled and cannot be drawn again anywhere.
        bitmap.recycle();
        requestLayout();
        invalidate();
    }

    public void setIconPadding(float padding) {
        // Takes effect at the next measure; no relayout is requested here.
        mIconPadding = DensityUtil.dip2px(getContext(), padding);
    }


    /**
     * 获取图标的宽度
     *
     * @return 宽度
     */
    private int getIconWidth() {
        // Each non-null icon adds its width plus one padding; icons 20px and 30px wide with 5px
        // padding give 60.
        int allIconWidth = 0;
        for (int id : mIconMap.keySet()) {
            Bitmap iconBitmap = mIconMap.get(id);
            if (iconBitmap == null) {
                continue;
            }
            allIconWidth += iconBitmap.getWidth() + mIconPadding;
        }
        return allIconWidth;
    }

    /**
     * 获取图标高度 取最高的图标
     *
     * @return 高度
     */
    private int getIconHeight() {
        // The tallest icon sets the height; with no icons the result is 0.
        int allIconHeight = 0;
        for (int id : mIconMap.keySet()) {
            Bitmap iconBitmap = mIconMap.get(id);
            if (iconBitmap == null) {
                continue;
            }
            allIconHeight = Math.max(iconBitmap.getHeight(), allIconHeight);
        }

        return allIconHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, and its size is then replaced by setMeasuredDimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wantWidth = measureWidth(widthMeasureSpec);
        // Width is settled first because the text layout width in measureHeight is derived from
        // it.
        int wantHeight = measureHeight(heightMeasureSpec, wantWidth);
        setMeasuredDimension(wantWidth, wantHeight);
    }

    /**
     * 测量宽度
     * 每行显示Icon
     *
     * @param widthMeasureSpec 父容器
     * @return 所需宽度
     */
    private int measureWidth(int widthMeasureSpec) {
        // Width of the text on one unwrapped line, plus all icons and horizontal padding: text
        // 100, icons 60 and padding 10+10 give 180.
        int widthVal = (int) (getIconWidth() + getPaint().measureText(getText().toString()) + getPaddingLeft() + getPaddingRight());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY keeps the parent's size, AT_MOST caps the wanted width (180 under a 150 limit
        // becomes 150 and the text wraps later), and UNSPECIFIED takes the wanted width.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthVal, widthSize);
                break;
            default:
                widthSize = widthVal;
                break;
        }
        return widthSize;
    }

    /**
     * 测量高度
     *
     * @param heightMeasureSpec 父容器
     * @param wantWidth         期望的宽度
     * @return 所需高度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int measureHeight(int heightMeasureSpec, int wantWidth) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightVal = measureHeight(wantWidth);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:

                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(heightVal, heightSize);
                break;
            default:
                heightSize = heightVal;
                break;
        }
        return heightSize;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private int measureHeight(int wantWidth) {
        String text = getText().toString();
        // Layout width is the smaller of the room left after icons and padding and the text's
        // natural width, so icons follow short text directly. With wantWidth 150, icons 60 and
        // padding 20, the text wraps in 70px, not 100.
        mTextLayout = new StaticLayout(text, getPaint(), (int) Math.min(wantWidth - getIconWidth() - getPaddingLeft() - getPaddingRight(), getPaint().measureText(text)), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        if (mMaxLines > 0 && mMaxLines < mTextLayout.getLineCount()) {
            // getLineStart(mMaxLines) is the first character of the first line past the limit, so
            // the substring keeps exactly mMaxLines lines.
            int lineEndIndex = mTextLayout.getLineStart(mMaxLines);
            String cutString = text.substring(0, lineEndIndex);
            // Ellipsizing to 1px under the cut text's full width makes TextUtils shorten the end
            // and add an ellipsis, marking that text was dropped.
            cutString = (String) TextUtils.ellipsize(cutString,
                    getPaint(), getPaint().measureText(cutString) - 1f,
                    TextUtils.TruncateAt.END);
            // Rebuilt from the cut text with the same width rule as above.
            mTextLayout = new StaticLayout(cutString, getPaint(), (int) Math.min(wantWidth - getIconWidth() - getPaddingLeft() - getPaddingRight(), getPaint().measureText(cutString)), Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        }
        // Height is whichever is taller, the tallest icon or the text layout, plus vertical padding.
        return Math.max(getIconHeight(), mTextLayout.getHeight()) + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text is drawn first; drawIcons starts just past mTextLayout's width.
        drawText(canvas);
        drawIcons(canvas);
    }

    /**
     * 绘制文字
     *
     * @param canvas canvas
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawText(Canvas canvas) {
        // Empty text draws nothing, but mTextLayout has still been built in measure and is used by
        // drawIcons.
        if (TextUtils.isEmpty(getText().toString())) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getTextY());
        mTextLayout.draw(canvas);
        canvas.restore();
    }

    private float getTextY() {
        int measuredHeight = getMeasuredHeight();
        int iconHeight = getIconHeight();
        // Equality means the icons, not the text, set the height, so the text is centered inside
        // the padded area. With height 40, no padding, icons 40 and text 20, the top is (40-20)/2
        // = 10. Otherwise the text starts at the top padding.
        if (measuredHeight == iconHeight + getPaddingTop() + getPaddingBottom()) {
            //如果当前高度与 Icon高度相等
            return (measuredHeight - mTextLayout.getHeight() - getPaddingBottom() - getPaddingTop()) / 2 + getPaddingTop();
        } else {
            //按照top来
            return getPaddingTop();
        }
    }

    /**
     * 绘制图标
     *
     * @param canvas canvas
     */
    private void drawIcons(Canvas canvas) {
        // Icon positions follow the text layout width, not the view width, so icons sit right
        // after the text even when the view is wider.
        int translationX = mTextLayout.getWidth() + getPaddingLeft();
        int translationY;
        for (int id : mIconMap.keySet()) {
            Bitmap iconBitmap = mIconMap.get(id);
            if (iconBitmap == null) {
                continue;
            }
            translationX += mIconPadding;
            translationY = getIconTopByGravity(iconBitmap);
            canvas.drawBitmap(iconBitmap, translationX, translationY, mIconPaint);
            translationX += iconBitmap.getWidth();
        }
    }

    /**
     * 根据Icon的位置计算Icon的Top值
     *
     * @param iconBitmap Icon bitmap
     * @return Top
     */
    private int getIconTopByGravity(Bitmap iconBitmap) {
        int measuredHeight = getMeasuredHeight();
        switch (mIconGravity) {
            case TOP:
                return getPaddingTop();
            case CENTER:
                // Centered between the paddings: height 50, padding 5 and 5, and icon 20 give
                // (50-20-10)/2+5 = 15.
                return (measuredHeight - iconBitmap.getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
            case BOTTOM:
                // The icon's bottom edge rests on the bottom padding.
                return measuredHeight - iconBitmap.getHeight() - getPaddingBottom();
            default:
                return getPaddingTop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
