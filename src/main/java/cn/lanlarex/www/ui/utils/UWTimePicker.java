/*
 * Draws a horizontally scrollable timeline of steps with tick marks and hour labels, covers
 * unavailable steps with a bitmap, and lets the user pick a span that starts at step index and
 * covers indexStep steps. setUwTimePickerVos supplies the steps and sizes the content, where each
 * step is one eighth of the screen width. onDraw paints the background, the unavailable cells and
 * the selection. onTouchEvent sorts each gesture into a tap that moves the selection, a drag of
 * its body, a drag of its right handle that resizes it, or a pan or fling of the timeline. On
 * release the selection is snapped to whole steps, and the listener receives the chosen steps plus
 * a flag that is false when the span reaches an unavailable step. Selection geometry is kept in
 * content coordinates in shared rects and circleX, so hit tests add getScrollX(). The scroll
 * animators ignore new requests while running, while the click animation is cancelled and
 * restarted.
 */
package cn.lanlarex.www.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.lanlarex.www.ui.utils.model.UWTimePickerNoAvailableVo;
import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;
import cn.lanlarex.www.utils.DensityUtil;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * ===============================
 * 描    述：自定义时间选择器
 * ===============================
 */
public class UWTimePicker extends View {


    public ArrayList<UWTimePickerNoAvailableVo> noAvailableList = new ArrayList<>();// 存放所有不可用时间的Step
    private Bitmap noAvailableBitmap;
    private OnUWTimePickerListener onUWTimePickerListener;
    private float initializeX;  //        初始化的x位置
    private float initializeY;  //             初始化的Y位置
    private float lastY;        // 上一次Y的位置
    private float lastX;        // 上一次X的位置
    private boolean isDraging = false;  //    是否正在拖动
    private int itemOffset = 0;         //    拖动的时候的偏移的值
    /**
     * Result of the last availability check over the selected span; false switches the selection
     * to the opaque error color.
     */
    boolean confirm = true;
    /**
     * Stays true until a mostly horizontal move claims the gesture; ACTION_CANCEL uses it to
     * decide whether to finish the gesture.
     */
    private boolean parentScroll = true;
    private int frister = -1;//第一个可以选时间步骤
    public ArrayList<UWTimePickerVo> uwTimePickerVos = new ArrayList<>();
    private Paint drawNoAvailable;//不可用画笔
    private Paint drawItemLine;//offset画入画和选中画笔
    private Paint drawScrollline;//滚动画笔
    private Paint drawBgline;
    /**
     * Number of steps that fit across the screen width, so it sets stepWidth.
     */
    private int weight = 8;
    private int totalWidth = 0;
    private int screenWidth = 0;
    private int stepValue = 1;
    private Paint drawText;//文字画笔
    private Rect drawBgLineRect;
    private Rect drawItemRect;
    private Rect drawScrollRect;
    /**
     * Start step of the selection; -1 means nothing is selected yet, and then no selection is
     * drawn and the first tap skips the animation.
     */
    private int index = -1;
    /**
     * Number of steps in the selection; onUpEvent and rectToIndex trim it so index + indexStep
     * never passes the step count.
     */
    private int indexStep = 2;
    private int stepWidth = 0;
    /**
     * Thickness in pixels of the tick lines, the baseline and the selection edge lines.
     */
    private int dividleWidth = 2;
    private int dividleHeightPadding = 0;
    private int drawSelectLineColor = R.color.drawSelectLineColor;
    private int drawSelectErrorColor = R.color.drawSelectErrorColor;
    private int drawBgLineColor = R.color.drawBgLineColor;
    private int uw_no_available = R.drawable.uw_no_available;
    private VelocityTracker mVelocityTracker;
    private int mMaxVelocity;
    private int mMinVelocity;
    private int mPointerId;
    private static final float MAX_VELOCITY = 800.0F;
    /**
     * Step count used before setUwTimePickerVos replaces it with the list size.
     */
    private int count = 48;
    private int padding = 0;
    private boolean isClick = false;
    private static final long CLICK_DURATION = 200;//点击滑动动画时间
    private ValueAnimator clickleftAnimation;
    private ValueAnimator clickRightAnimation;
    private AnimatorSet clickAnimSet;
    private ValueAnimator clickScroll;
    private ValueAnimator selectDrag;//选中状态的拖动
    /**
     * Radius of the round resize handle; it also sets fadingEdge, the extra scroll room past the
     * content's right end.
     */
    private int radius = DensityUtil.dip2px(getContext(), 10);
    private Paint drawSelectHandler;
    private Rect drawSelectHandlerRect;
    private boolean isScrollHandler = false;
    private Rect drawNoAvailableRect;
    private boolean isScrolling = false;
    /**
     * Content-space x of the selection's right edge and the handle centre; it follows the finger
     * while the handle is dragged and otherwise equals the snapped right edge.
     */
    private int circleX;


    /**
     * Code-only constructor; colors, bitmap and radius keep their resource defaults.
     */
    public UWTimePicker(Context context) {
        super(context);
        initContent(context, null);
    }

    /**
     * Layout constructor; XML attributes may override the colors, the unavailable bitmap and the
     * handle radius.
     */
    public UWTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContent(context, attrs);
    }

    /**
     * 获取时间对象
     *
     * @return
     */
    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return uwTimePickerVos;
    }

    /**
     * 设置时间对象
     *
     * @param uwTimePickerVos
     */
    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        // The list is kept by reference, and count, the unavailable runs and the content width are
        // all derived from it here.
        this.uwTimePickerVos = uwTimePickerVos;
        count = uwTimePickerVos.size();
        noAvailableList.clear();
        UWTimePickerNoAvailableVo noAvailableVo = new UWTimePickerNoAvailableVo();
        boolean isBegin = false;
        noAvailableVo.setStartStep(0);
        // Groups consecutive unavailable steps into runs; for flags [available, no, no, available]
        // one run starts at step 1, its end is incremented twice, and it is stored when step 3
        // ends it.
        for (int i = 0; i < count; i++) {
            if (uwTimePickerVos.get(i).isNoAvailable()) {
                if (!isBegin) {
                    isBegin = true;
                    noAvailableVo = new UWTimePickerNoAvailableVo();
                    noAvailableVo.setStartStep(i);
                }
                noAvailableVo.setEndStep(noAvailableVo.getEndStep() + 1);
            } else {
                // Records the first available step only while the field is still -1, so a later
                // list does not replace a value found earlier.
                if (frister == -1)
                    frister = i;
                if (isBegin) {
                    isBegin = false;
                    noAvailableList.add(noAvailableVo);
                }
            }
        }
        // stepWidth stays the same, but totalWidth grows or shrinks with the new count.
        initDrawWidth();
        postInvalidate();
    }

    /**
     * 起始TimeStep ， 小时 <<1
     *
     * @return
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取选中中的时间Step个数，多个step 拼接成小时
     *
     * @return
     */
    public int getIndexStep() {
        return indexStep;
    }

    /**
     * 获取每个step的宽度
     *
     * @return
     */
    public int getStepWidth() {
        return stepWidth;
    }

    /**
     * 初始化设置自定义属性
     *
     * @param context
     * @param attrs
     */
    public void initContent(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // Each attribute falls back to the same resource default that the field starts with.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.URTimePicker);
            drawBgLineColor = a.getResourceId(R.styleable.URTimePicker_drawBgLineColor, R.color.drawBgLineColor);
            drawSelectLineColor = a.getResourceId(R.styleable.URTimePicker_drawSelectLineColor, R.color.drawSelectLineColor);
            drawSelectErrorColor = a.getResourceId(R.styleable.URTimePicker_drawSelectErrorColor, R.color.drawSelectErrorColor);
            uw_no_available = a.getResourceId(R.styleable.URTimePicker_uwNoAvailable, R.drawable.uw_no_available);
            // getDimensionPixelSize resolves the attribute's dimension to a pixel count.
            radius = a.getDimensionPixelSize(R.styleable.URTimePicker_handleRadius, DensityUtil.dip2px(getContext(), 10));
        }
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Step width comes from the full screen width, not from the view's measured width.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        mMaxVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        valueAnimator = new ValueAnimator();
        selectDrag = new ValueAnimator();
        clickleftAnimation = new ValueAnimator();
        clickRightAnimation = new ValueAnimator();
        clickAnimSet = new AnimatorSet();
        clickScroll = new ValueAnimator();
        // Joins the left-edge and right-edge animators so both selection edges move together
        // during a click animation.
        clickAnimSet.play(clickleftAnimation).with(clickRightAnimation);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Decoded once here and scaled into each unavailable cell while drawing.
        noAvailableBitmap = BitmapFactory.decodeResource(getResources(), uw_no_available);
        initDrawPaint();
        initDrawWidth();
    }

    private void initDrawWidth() {
        // For example, a 1080 px screen gives stepWidth 135, and 48 steps give a content width of
        // 6480.
        stepWidth = screenWidth / weight;
        totalWidth = stepWidth * count;
    }

    private void initDrawPaint() {
        drawNoAvailable = new Paint();
        drawItemLine = new Paint();
        drawItemLine.setAntiAlias(true);
        drawBgline = new Paint();
        drawScrollline = new Paint();
        drawText = new Paint();
        drawText.setAntiAlias(true);
        drawText.setTextSize(DensityUtil.dip2px(getContext(), 12));
        drawSelectHandler = new Paint();
        drawSelectHandler.setColor(Color.WHITE);
        drawSelectHandler.setAntiAlias(true);
        drawSelectHandler.setStrokeWidth(1);
        drawBgline.setColor(getResources().getColor(drawBgLineColor));
        drawScrollline.setColor(getResources().getColor(drawSelectLineColor));
        drawItemLine.setColor(getResources().getColor(drawSelectLineColor));
        drawBgLineRect = new Rect();
        drawScrollRect = new Rect();
        drawItemRect = new Rect();
        drawSelectHandlerRect = new Rect();
        drawNoAvailableRect = new Rect();
        // Set from radius after any XML override, so the right scroll limit leaves room for the
        // handle at the last step.
        fadingEdge = radius;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw TimeLine
        drawBackground(canvas);
        drawNoAvailable(canvas);
        //draw Scroll
        drawItem(canvas);// 画滚动条和拖动出来的那一条框框条
    }

    /**
     * 画不可用区域
     *
     * @param canvas
     */
    private void drawNoAvailable(Canvas canvas) {
        Rect dstRect;
        for (int i = 0; i < uwTimePickerVos.size(); i++) {
            if (uwTimePickerVos.get(i).isNoAvailable()) {
                // Each unavailable step gets its own cell one step wide, starting below the label
                // row.
                drawNoAvailableRect.left = i * stepWidth;
                drawNoAvailableRect.right = drawNoAvailableRect.left + stepWidth;
                Paint.FontMetrics fm = drawText.getFontMetrics();
                // y is the label baseline; top lies one more ascent below it, so the cell starts
                // under the hour labels.
                int y = (int) (padding - fm.top);
                int top = (int) (y - fm.top);
                drawNoAvailableRect.top = top;
                drawNoAvailableRect.bottom = getHeight();
                // This rect selects the whole bitmap as the source, which drawBitmap then
                // stretches over the cell.
                dstRect = new Rect();
                dstRect.left = 0;
                dstRect.top = 0;
                dstRect.right = noAvailableBitmap.getWidth();
                dstRect.bottom = noAvailableBitmap.getHeight();
                drawNoAvailable.setAlpha(178);//70%
                canvas.drawBitmap(noAvailableBitmap, dstRect, drawNoAvailableRect, drawNoAvailable);
            }
        }
    }

    /**
     * 滚动条和拖动出来的那一条框框条
     *
     * @param canvas
     */
    private void drawItem(Canvas canvas) {
        drawScroll(canvas);
        if (index != -1) {
            drawSelectItem(canvas);
            // Thin vertical lines mark the start edge and the current right edge at circleX.
            canvas.drawRect(drawItemRect.left, drawItemRect.top, drawItemRect.left + dividleWidth, drawItemRect.bottom, drawItemLine);//开始
            canvas.drawRect(circleX, drawItemRect.top, circleX + dividleWidth, drawItemRect.bottom, drawItemLine);//
            // Restores the normal color because drawSelectItem may have switched the paint to the
            // error color.
            drawItemLine.setColor(getResources().getColor(drawSelectLineColor));
            int centery = (drawItemRect.bottom - drawItemRect.top) / 2 + drawItemRect.top;
            // The outer circle in the selection color with a white circle 2 px smaller on top
            // draws a ring-shaped handle centred vertically on the selection.
            canvas.drawCircle(circleX, centery, radius, drawItemLine);
            canvas.drawCircle(circleX, centery, radius - 2, drawSelectHandler);
        }

    }

    /**
     * 计算底下滚动条的位置
     *
     * @param canvas
     */
    @Deprecated
    private void drawScroll(Canvas canvas) {
        drawScrollRect.top = getHeight() - dividleWidth;
        // Maps the scroll offset into the view width and adds getScrollX() so the bar sits in the
        // visible area; with totalWidth 6480, width 1080 and scrollX 1080, left becomes 180 + 1080
        // = 1260.
        float scale = getScrollX() / (float) totalWidth * getWidth();
        scale += getScrollX();
        drawScrollRect.left = (int) scale;
        // Bar length is the visible fraction of the content scaled to the view width; 1080 / 6480
        // × 1080 gives 180, so right is 1440.
        float width = getWidth() / (float) totalWidth * getWidth();
        scale += width;
        drawScrollRect.right = (int) scale;
        drawScrollRect.bottom = getHeight();
    }

    /**
     * 画中间拖动选中的那条线
     *
     * @param canvas
     */
    private void drawSelectItem(Canvas canvas) {
        Paint.FontMetrics fm = drawText.getFontMetrics();
        int y = (int) (padding - fm.top);
        // Uses the same top as the unavailable cells so the selection fills the area below the
        // labels.
        int top = (int) (y - fm.top);
        drawItemRect.top = top;
        drawItemRect.bottom = getHeight();
        drawItemLine.setAlpha(178);
        // A valid span is drawn at about 70 percent alpha; a span that reaches an unavailable step
        // is drawn fully opaque in the error color.
        if (confirm)
            canvas.drawRect(drawItemRect, drawItemLine);
        else {
            drawItemLine.setAlpha(255);
            drawItemLine.setColor(getResources().getColor(drawSelectErrorColor));
            canvas.drawRect(drawItemRect, drawItemLine);
        }
    }

    /**
     * 画背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        // With no steps there are no ticks or baseline, which also avoids reading from an empty
        // list.
        if (uwTimePickerVos == null || uwTimePickerVos.isEmpty())
            return;
        for (int i = 0; i < count; i++) {
            drawBgLineRect.left = stepWidth * i;
            drawBgLineRect.right = stepWidth * i + dividleWidth;
            drawBgLineRect.bottom = getHeight() - padding;
            // Each tick is labelled with the step's time plus its position; when that sum is even
            // a full-height tick and a label are drawn, and when odd only a tick from mid-height
            // down.
            if ((uwTimePickerVos.get(i).getTime() + i) % 2 != 0)
                drawBgLineRect.top = getHeight() >> 1;
            else {
                drawBgLineRect.top = padding;
                Paint.FontMetrics fm = drawText.getFontMetrics();
                int y = (int) (padding - fm.top);
                canvas.drawText(intToTime(uwTimePickerVos.get(i).getTime() + i), drawBgLineRect.right + 10, y, drawText);
            }
            canvas.drawRect(drawBgLineRect, drawBgline);
        }
        // Baseline across the whole content width along the bottom edge.
        drawBgLineRect.top = getHeight() - dividleWidth;
        drawBgLineRect.left = 0;
        drawBgLineRect.right = totalWidth;
        drawBgLineRect.bottom = getHeight();
        canvas.drawRect(drawBgLineRect, drawBgline);
    }

    private String intToTime(int i) {
        // Halves the value with a shift to get the hour, so 16 and 17 both read as hour 8 and only
        // even values get a label.
        String hour = String.valueOf(i >> 1);
        return getContext().getString(R.string.uw_time_picker, hour);
    }

    private void acquireVelocityTracker(MotionEvent event) {
        // One tracker is created per gesture and recycled after a fling in onUpEvent.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private float currX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the tracker so a fling velocity is available on release.
        acquireVelocityTracker(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initializeX = event.getX();
                lastX = initializeX;
                lastY = initializeY = event.getY();
                // Flags reset on each new gesture; the tests below choose exactly one mode, with
                // the handle tested first so it wins where it overlaps the body, and touch x
                // shifted by getScrollX() into content coordinates.
                isScrollHandler = false;
                isDraging = false;
                isClick = false;
                isScrolling = false;
                parentScroll = true;
                //标识滚动是拖动还是点击事件
                if (drawSelectHandlerRect.contains((int) initializeX + getScrollX(), (int) initializeY))
                    isScrollHandler = true;
                else if (drawItemRect.contains((int) initializeX + getScrollX(), (int) initializeY))
                    isDraging = true;
                else
                    isClick = true;
                // Kept so the fling velocity on release is read for the finger that started the
                // gesture.
                mPointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves more than half the touch slop and more sideways than up or
                // down, the parent is told not to intercept, so this view keeps the gesture.
                float absDeltaX = Math.abs(event.getX() - initializeX);
                if (absDeltaX > mTouchSlop / 2 && absDeltaX > Math.abs(event.getY() - initializeY)) {
                    parentScroll = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                //滑屏事件
                if (absDeltaX > mTouchSlop)
                    isClick = false;
                // currX is updated only while the finger is over the content, so drags and pans
                // stop following past the right end.
                if (event.getX() + getScrollX() < (totalWidth))
                    currX = event.getX();
                // Handle drag moves circleX with the finger, but never closer than one step to the
                // start edge, so the span stays at least one step wide.
                if (!isScrolling && isScrollHandler && !isClick) {
                    circleX = (int) currX + getScrollX();
                    if (circleX < (index + 1) * stepWidth)
                        circleX = (index + 1) * stepWidth;
                    initDrawItemRect();
                }
                // itemOffset adds up finger movement; near the right or left edge of the view an
                // auto-scroll toward the content end or start begins, and away from the edges any
                // such scroll is cancelled.
                if (isDraging && !isScrolling && !isClick) {
                    itemOffset += (int) (currX - lastX);
                    if (drawSelectHandlerRect.right >= getScrollX() + (getWidth() - fadingEdge)) {//拖动到边界
                        startSelectScoll(getScrollX(), totalWidth - getWidth() + fadingEdge);
                    } else if (drawItemRect.left <= (getScrollX() + radius)) {
                        startSelectScoll(getScrollX(), 0);
                    } else {
                        if (selectDrag != null && selectDrag.isRunning())
                            selectDrag.cancel();
                    }
                    initDrawItemRect();
                }
                // A gesture that is neither a handle drag, a body drag nor a tap pans the
                // timeline, moving content opposite to the finger.
                if (!isDraging && !isScrollHandler && !isClick) {
                    isScrolling = true;
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    int currScrollX = (int) (getScrollX() - (currX - lastX));
                    // Clamps to 0 and the right limit; the pan happens only when the content is
                    // wider than the screen.
                    currScrollX = scrollMax(currScrollX);
                    // move
                    if (totalWidth > screenWidth)
                        scrollTo(maxScroll(currScrollX), 0);
                }
                postInvalidate();
                lastY = event.getY();
                // Stores the possibly clamped x so the next move's delta is measured from the last
                // point used.
                lastX = currX;
                break;
            case MotionEvent.ACTION_UP:
                onUpEvent(event);
                initDrawItemRect();
                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // If the parent still owned the gesture, nothing is done; if this view had claimed
                // it, the cancel is finished like a release.
                if (parentScroll)
                    parentScroll = true;
                else
                    onUpEvent(event);
                break;
        }
        return true;
    }

    private void onUpEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(false);
        // The drag offset is cleared so the next initDrawItemRect starts from the snapped index.
        itemOffset = 0;
        if (isClick && !isScrolling) {
            int temp = index;
            // Tap selects the step under the finger: with stepWidth 135 and scrollX 270, a tap at
            // x 100 gives 370 / 135 = step 2, capped at the last step, and the span is trimmed to
            // fit.
            index = (int) ((event.getX() + getScrollX()) / stepWidth);
            index = Math.min(index, uwTimePickerVos.size() - 1);
                if (indexStep + index > uwTimePickerVos.size())
                    indexStep = uwTimePickerVos.size() - index;
            //回调参数
            requestUWTimePickerListener();
            // The first selection appears in place; later taps animate both edges from the old
            // rect to the new step.
            if (temp != -1)//second
                //初始化时不用动画
                clickAnimation(drawItemRect.left, index * stepWidth, drawItemRect.right, (index + indexStep) * stepWidth);
        } else if (isDraging && !isScrolling) {
            if (selectDrag != null && selectDrag.isRunning())
                selectDrag.cancel();
            isDraging = false;
            // Snaps the dragged start to the nearest step; a left of 300 gives 300 / 135 = 2 with
            // remainder 30, not over 67, so index stays 2.
            index = drawItemRect.left / stepWidth;
            if (drawItemRect.left % stepWidth > stepWidth / 2)
                index += 1;
            index = Math.min(index, uwTimePickerVos.size() - 1);
            index = Math.max(index, 0);
            //不需要动画这里都让他只滑到指定位置();
            if (indexStep + index > uwTimePickerVos.size())
                indexStep = uwTimePickerVos.size() - index;
            //回调参数
            requestUWTimePickerListener();
        } else if (isScrollHandler && !isScrolling) {
            isScrollHandler = false;
            // Span runs from index to the step under the finger, at least one step wide.
            indexStep = (int) ((event.getX() + getScrollX()) / stepWidth) - index;
            indexStep = Math.max(indexStep, 1);
            float offsetIndex = event.getX() - (index * stepWidth - getScrollX());
            // offsetIndex is the finger's distance from the start edge in view coordinates; past
            // the first step, a remainder over half a step rounds the span up by one.
            if (offsetIndex > stepWidth && offsetIndex % stepWidth > stepWidth / 2)
                indexStep += 1;
            //回调参数
            requestUWTimePickerListener();
        }
        if (isScrolling && !isDraging) {
            // After a pan the release speed continues the scroll as a fling; speeds under the
            // system minimum give no extra travel.
            float velocityX = mVelocityTracker.getXVelocity(mPointerId);
            if (Math.abs(velocityX) < mMinVelocity) {
                velocityX = 0;
            } else {
                velocityX = Math.min(velocityX, MAX_VELOCITY);
            }
            // Positive velocity scrolls back toward the start: with scrollX 1000 and a velocity of
            // 1200 capped to 800, the target is 200, then it is clamped to the scroll range.
            int finalX = getScrollX() - (int) velocityX;
            finalX = scrollMax(finalX);
            startAnimition(getScrollX(), finalX);
            releaseVelocityTracker();
        }
    }

    /**
     * 每次滑动事件结束后回调
     */
    public void requestUWTimePickerListener() {
        // Public form always notifies the listener as well as updating confirm.
        requestUWTimePickerListener(true);
    }

    /**
     * 返回是否可以被选
     *
     * @return
     */
    public boolean isConfirm() {
        return confirm;
    }

    /**
     * 每次滑动事件结束后回调
     */
    private void requestUWTimePickerListener(boolean isCall) {
        // Nothing is checked when no listener is set, so confirm keeps its last value.
        if (onUWTimePickerListener != null) {
            int end = index + indexStep;
            ArrayList<UWTimePickerVo> uwTimePickerVos = new ArrayList<>();
            // Only a range inside the list is checked; the copy holds steps from index up to and
            // including the first unavailable one, where confirm becomes false and the loop stops.
            if (index >= 0 && end <= this.uwTimePickerVos.size()) {
                for (int i = index; i < end; i++) {
                    uwTimePickerVos.add(this.uwTimePickerVos.get(i));
                    if (this.uwTimePickerVos.get(i).isNoAvailable()) {
                        confirm = false;
                        break;
                    }
                    confirm = true;
                }
                // Passing false updates confirm for drawing without notifying the listener.
                if (isCall)
                    onUWTimePickerListener.onUWTimePicker(uwTimePickerVos, confirm);
            }
        }
    }

    private void initDrawItemRect() {
        // With stepWidth 135, index 3, indexStep 2 and itemOffset 40, left is 445 and the snapped
        // right edge is 715.
        drawItemRect.left = index * stepWidth + itemOffset;
        // Pins the span so its right edge ends at the content end when dragged past the end plus
        // fadingEdge, and clamps the left edge at 0.
        if (drawItemRect.left + stepWidth * indexStep >= totalWidth + fadingEdge)
            drawItemRect.left = totalWidth - stepWidth * indexStep;
        if (drawItemRect.left <= 0)
            drawItemRect.left = 0;
        int right = drawItemRect.left + indexStep * stepWidth;
        // During a handle drag circleX keeps the finger position instead of the snapped right
        // edge.
        if (!isScrollHandler)
            circleX = right;
        drawItemRect.right = circleX;
        drawSelectHandlerRect.top = drawItemRect.top;
        drawSelectHandlerRect.bottom = drawItemRect.bottom;
        // Handle hit area spans two radii either side of the snapped right edge and shares the
        // selection's height.
        drawSelectHandlerRect.left = right - radius * 2;
        drawSelectHandlerRect.right = right + radius * 2;
    }

    /**
     * Clamps a scroll target to 0 and to the content width minus the view width plus fadingEdge.
     */
    private int scrollMax(int max) {
        if (max < 0)
            max = 0;
        else if ((getWidth() + max) > totalWidth + fadingEdge)
            max = totalWidth - getWidth() + fadingEdge;
        return max;
    }

    private ValueAnimator valueAnimator;
    private int mTouchSlop;
    private static final int DURATION = 100;

    /**
     * 启动滚动值
     *
     * @param from
     * @param to
     */
    private void startAnimition(int from, int to) {
        // A fling request while the scroll animation is running is ignored.
        if (!valueAnimator.isRunning()) {
            valueAnimator.setDuration(300);
            valueAnimator.setObjectValues(from, to);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame scrolls to the animated value, clamped by maxScroll.
                    int move = (int) valueAnimator.getAnimatedValue();
                    scrollTo(maxScroll(move), 0);
                }
            });
            valueAnimator.start();
        }
    }

    private void clickScroll(int from, int to) {
        // Scroll request from Sub or Plus is ignored while one is running; each frame also
        // redraws.
        if (!clickScroll.isRunning()) {
            clickScroll.setDuration(DURATION);
            clickScroll.setObjectValues(from, to);
            clickScroll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int move = (int) valueAnimator.getAnimatedValue();
                    scrollTo(maxScroll(move), 0);
                    postInvalidate();
                }
            });
            clickScroll.start();
        }
    }

    /**
     * 选中状态拖动
     */
    private void startSelectScoll(int from, int to) {
        // Edge auto-scroll lasts one second; each frame shifts itemOffset by the same amount the
        // view scrolls, so the dragged selection stays under the finger.
        if (!selectDrag.isRunning()) {
            selectDrag.setDuration(1000);
            selectDrag.setObjectValues(from, to);
            selectDrag.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int move = (int) valueAnimator.getAnimatedValue();
                    itemOffset += move - getScrollX();
                    initDrawItemRect();
                    scrollTo(maxScroll(move), 0);
                    postInvalidate();
                }
            });
            selectDrag.start();
        }
    }

    /**
     * 点击时间动画
     *
     * @param leftStart
     * @param leftEnd
     * @param rightStart
     * @param rightEnd
     */
    private void clickAnimation(int leftStart, int leftEnd, int rightStart, int rightEnd) {
        // A new click animation replaces any running one instead of being ignored.
        if (clickAnimSet.isRunning())
            clickAnimSet.cancel();
        if (!clickAnimSet.isRunning()) {
            clickleftAnimation.setDuration(CLICK_DURATION);
            clickleftAnimation.setObjectValues(leftStart, leftEnd);
            clickleftAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame rebuilds index and indexStep from the moving rect, so getters and
                    // the listener's next call see the animated values.
                    drawItemRect.left = (int) valueAnimator.getAnimatedValue();
                    rectToIndex();
                    postInvalidate();
                }
            });
            clickRightAnimation.setDuration(CLICK_DURATION);
            clickRightAnimation.setObjectValues(rightStart, rightEnd);
            clickRightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    circleX = (int) valueAnimator.getAnimatedValue();
                    drawItemRect.right = circleX;
                    rectToIndex();
                    postInvalidate();
                }
            });
            clickAnimSet.start();
        }
    }

    /**
     * 矫正边界值
     */
    private void rectToIndex() {
        // Rounds the left edge to the nearest step and clamps it to the list; the right edge is
        // floored, so right 700 with index 2 gives (700 - 270) / 135 = 3 steps.
        index = drawItemRect.left / stepWidth;
        if (drawItemRect.left % stepWidth > stepWidth / 2)
            index += 1;
        //矫正边界值
        index = Math.min(index, uwTimePickerVos.size() - 1);
        index = Math.max(index, 0);
        indexStep = (drawItemRect.right - index * stepWidth) / stepWidth;
        if (indexStep + index > uwTimePickerVos.size())
            indexStep = uwTimePickerVos.size() - index;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * 回收
     */
    private void releaseVelocityTracker() {
        // Clears and returns the tracker, setting the field to null so the next event obtains a
        // new one.
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int fadingEdge = 0;

    /**
     * 减少
     */
    public void Sub() {
        //最小一个时间距离
        if (indexStep == 1)
            return;
        //需要刷新的是end 前一个end在没刷新前就是 index + indexStep
        int temp = index + Math.max(indexStep - 1, 1);
        // The span shrinks by one step but never below one; the right edge animates to the new end
        // step.
        indexStep = Math.max(indexStep - 1, 1);
        requestUWTimePickerListener();
        clickAnimation(drawItemRect.left, drawItemRect.left, drawItemRect.right, temp * stepWidth);
        //判断是否要自动滚动
        int position = getWidth() - (drawItemRect.right - getScrollX());
        int pos = getWidth() - position;
        if (pos < getWidth() / 2) {
            pos = getWidth() / 2 - pos;
            int scorllX = getScrollX();
            scorllX = Math.max(0, scorllX - pos);
            clickScroll(getScrollX(), scorllX);
        }
    }

    /**
     * 添加
     */
    public void Plus() {
        //判断易越界
        int tempstep = indexStep + 1;
        // The span grows by one step, capped at the steps remaining after index.
        if (index + tempstep > uwTimePickerVos.size())
            tempstep = uwTimePickerVos.size() - index;
        //需要刷新的是end 前一个end在没刷新前就是 index + indexStep
        int temp = index + tempstep;
        indexStep = tempstep;
        requestUWTimePickerListener();
        clickAnimation(drawItemRect.left, drawItemRect.left, drawItemRect.right, temp * stepWidth);
        //判断是否要自动滚动
        int posit = getWidth() - (drawItemRect.right - getScrollX());
        // When the right edge comes within one step of the view's right side, the view scrolls one
        // step further, capped at the content end plus radius.
        if (posit < stepWidth) {
            int scrollX = getScrollX() + stepWidth;
            int maxScrollX = totalWidth - getWidth() + radius;
            clickScroll(getScrollX(), scrollX = Math.min(maxScrollX, scrollX));
        }

    }

    public OnUWTimePickerListener getOnUWTimePickerListener() {
        return onUWTimePickerListener;
    }

    /**
     * 设置回调，当滚动结束后会回调该事件
     *
     * @param onUWTimePickerListener
     */
    public void setOnUWTimePickerListener(OnUWTimePickerListener onUWTimePickerListener) {
        this.onUWTimePickerListener = onUWTimePickerListener;
    }

    public void setIndex(int chooseStart) {
        // Changes only the start step; the rect is rebuilt the next time initDrawItemRect runs.
        this.index = chooseStart;
        postInvalidate();
    }

    public void setIndexStep(int chooseDul) {
        this.indexStep = chooseDul;
        // Rebuilding the rect during a click animation would fight the animated edges, so it is
        // skipped then.
        if (!clickAnimSet.isRunning())
            initDrawItemRect();
        // Updates confirm for the new span without notifying the listener.
        requestUWTimePickerListener(false);
        postInvalidate();
    }

    /**
     * 控制滚动次序
     *
     * @param x
     */
    public void scrollAvailable(int x) {
        //Scroll 位移priority:
        int totalScrollX = 0;
        // With unavailable runs present, -1 scrolls to the first available step, capped so the
        // content still fills the screen; otherwise -1 scrolls to 0.
        if (!noAvailableList.isEmpty())
            totalScrollX = Math.min(frister * stepWidth, totalWidth - screenWidth);
        if (x != -1)
            scrollTo(maxScroll(x), getScrollY());
        else
            scrollTo((totalScrollX), getScrollY());
    }

    private int maxScroll(int x) {
        // Clamps x to 0 and to the content width minus the screen width plus radius; the max with
        // 0 keeps narrow content at 0.
        return Math.min(Math.max(x, 0), Math.max(totalWidth - screenWidth + radius, 0));
    }

    public interface OnUWTimePickerListener {
        /**
         * Receives the steps from the selection start, ending early at the first unavailable one,
         * and whether the whole span was available.
         */
        void onUWTimePicker(ArrayList<UWTimePickerVo> uwTimePickerVos, boolean confirm);
    }
}
