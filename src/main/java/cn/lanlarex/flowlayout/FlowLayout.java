/*
 * Places children left to right and wraps to a new line when the next one would overflow the width
 * inside the padding. onMeasure sums line widths and heights to size the view. When mMaxLines is
 * positive, onMeasure also stores in mShowLimit the index of the first child past the limit.
 * onLayout reads that value from the latest measure pass, groups the children into lines in
 * mAllViews with their heights and widths, and places each line by mGravity. mItemExtra is the gap
 * between items and mLineExtra the gap between lines, both in pixels. onMeasures works out a
 * height on its own, without those gaps.
 */
package cn.lanlarex.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:默认为左对齐，如果需要改别的，调用对应的方法
 */
public class FlowLayout extends ViewGroup {


    /**
     * Gravity values come from the gravity attribute or setGravity, and LEFT (-1) is the attribute
     * default. AVERAGE spreads spare row width over a row's items. GRID gives every item an equal
     * share of mLineItems columns.
     */
    public static final int CENTER=0;
    public static final int LEFT=-1;
    public static final int RIGHT=1;
    public static final int AVERAGE=3;
    public static final int GRID=4;
    /**
     * These three lists are rebuilt on every onLayout, and index i in each refers to line i.
     */
    protected List<List<View>> mAllViews = new ArrayList<List<View>>();
    protected List<Integer> mLineHeight = new ArrayList<Integer>();
    protected List<Integer> mLineWidth=new ArrayList<Integer>();
    private List<View> lineViews = new ArrayList<View>();
    private int mGravity;
    private int mItemExtra ;
    private int mLineExtra ;
    private int mLineItems;
    private int mMaxLines;
    /**
     * Index of the first child that onLayout leaves out. A value that is not positive, such as the
     * -99 reset, means every child is laid out.
     */
    private int mShowLimit=-99;
    private static final String TAG = "FlowLayout";
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * Kept at least 1 because GRID divides the inner width by mLineItems.
     */
    public void setLineItems(int line_items) {
        mLineItems = Math.max(line_items,1);
    }

    /**
     * Takes dp and stores pixels, so callers pass dp here and in setLineExtra.
     */
    public void setItemExtra(int item_extra) {
        mItemExtra = dip2px(getContext(),item_extra);
    }

    public void setLineExtra(int line_extra) {
        mLineExtra = dip2px(getContext(),line_extra);
    }

    public void setMaxLines(int maxLines){
        this.mMaxLines=maxLines;
    }
    public FlowLayout(Context context) {
        this(context,null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // GRID puts three items per line unless setLineItems changes it. mMaxLines stays 0, which
        // means no line limit.
        mLineItems = 3;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mGravity = mTypedArray.getInt(R.styleable.TagFlowLayout_gravity,-1);
        mItemExtra = dip2px(getContext(),mTypedArray.getDimension(R.styleable.TagFlowLayout_item_extra,0));
        mLineExtra = dip2px(getContext(),mTypedArray.getDimension(R.styleable.TagFlowLayout_line_extra,0));
        mTypedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        // number of line breaks so far
        int lines = 0;
        // Reset on every pass so a limit from an earlier measure with other children does not
        // carry over into onLayout.
        mShowLimit = -99;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // A GONE last child still closes the open line, so that line's width and height are
            // counted.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            // Wrap when the child would overflow the width inside padding; the first child of a
            // new line starts the line width with its item gap, as in onLayout.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                lineWidth = childWidth + mItemExtra;
                height += lineHeight + mLineExtra;
                lineHeight = childHeight;

                lines++;
                if (lines >= mMaxLines && mMaxLines > 0) {
                    mShowLimit = i;
                    break;
                }

            } else {
                lineWidth += childWidth + mItemExtra;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }
        // Padding is added to width only when the parent does not fix it. Height always gets
        // padding, but an EXACTLY height spec overrides it.
        if (modeWidth != MeasureSpec.EXACTLY) {
            width += getPaddingLeft() + getPaddingRight();
        }

        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                        : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);

    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {



        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();
        lineViews.clear();

        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        // A positive mShowLimit caps the children grouped into lines, so children past the
        // max-line limit are never positioned.
        int cCount = mShowLimit>0?mShowLimit:getChildCount();
        for (int i = 0; i < cCount; i++) {

            View child = getChildAt(i);


            if (child.getVisibility() == View.GONE) {
                continue;
            }


            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();


            // The wrap test counts margins but not the item gap. A closed line stores its width
            // minus the gap that was added after its last item.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                mLineHeight.add(lineHeight);
                mLineWidth.add(lineWidth - mItemExtra);
                mAllViews.add(lineViews);
                lineWidth = 0;
                lineViews = new ArrayList<View>();
                lineHeight = 0;
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin + mItemExtra;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);

            lineViews.add(child);
        }

        mLineHeight.add(lineHeight);
        mLineWidth.add(lineWidth);

        mAllViews.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();


        // With mMaxLines positive, at most that many rows are placed, even if mAllViews holds
        // more.
        int rowCount=mMaxLines>0?Math.min(mMaxLines, mAllViews.size()):mAllViews.size();


        for (int i = 0; i < rowCount; i++) {
            lineViews = mAllViews.get(i);
            lineHeight = mLineHeight.get(i);
            lineWidth=mLineWidth.get(i);
            int colSpace = 0;
            switch(mGravity){
                case LEFT:
                    left = getPaddingLeft();
                    break;
                case CENTER:
                    // Example: width 500, line width 300 and left padding 10 give left = (500 -
                    // 300) / 2 + 10 = 110.
                    left = (width - lineWidth)/2 + getPaddingLeft();
                    break;
                case RIGHT:
                    left = width - lineWidth - getPaddingRight();
                    break;
                case AVERAGE:
                    left=getPaddingLeft();
                    // Rows other than the last get an equal share of the spare width per item. For
                    // example, an inner width of 480, a line of 400 and 4 views give colSpace 20
                    // added to each width. The last row keeps natural widths.
                    if(lineViews.size()>0 && i<rowCount-1)
                         colSpace=(width-getPaddingLeft()-getPaddingRight()-mLineWidth.get(i))/lineViews.size();
                    break;
                case GRID:
                    left = getPaddingLeft();
                    break;
            }

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();



                // For GRID, an inner width of 300, a gap of 10 and 3 items give (300 - 20) / 3 =
                // 93 each, whatever the child's measured width.
                lp.width=mGravity==FlowLayout.GRID?

                        (width-getPaddingLeft()-getPaddingRight()-mItemExtra*(mLineItems-1))/mLineItems :
                        child.getMeasuredWidth()+colSpace;
                // The item gap comes from mItemExtra * j instead of being added to left. The line
                // gap mLineExtra * i pushes line i further down.
                int lc = left + lp.leftMargin + mItemExtra*j;

                int tc = top + lp.topMargin + mLineExtra*i;

                int rc = lc + lp.width;
                // Only the width is overridden, and the height stays at the measured value.
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                // The widened lp.width is written into the child's own layout params, so it is
                // asked to lay out again at that width.
                if(colSpace!=0) child.requestLayout();

                left += lp.width + lp.leftMargin + lp.rightMargin;
            }
            top+= lineHeight;
        }


    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * 获取高度
     */
    public int onMeasures(int widthMeasureSpec){
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);


        int childCount=getChildCount();

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        for(int i=0;i<childCount;i++){
            View child=getChildAt(i);
            if(child.getVisibility()==GONE){
                if(i==childCount-1){
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }

            measureChild(child, widthMeasureSpec, LayoutParams.WRAP_CONTENT);
            int childcenterWidth =(int) child.getMeasuredWidth();
            int childcenterHeight =(int) child.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            childcenterWidth+=lp.leftMargin+lp.rightMargin;
            childcenterHeight+=lp.topMargin+lp.bottomMargin;
            if(i==0)
            {

               height=childcenterHeight;

                lineHeight=childcenterHeight;
                lineWidth=childcenterWidth;
                width=childcenterWidth;
            }
            else{
                if(lineWidth+childcenterWidth>sizeWidth-getPaddingLeft()-getPaddingRight())
                {

                    width=Math.max(width,lineWidth);
                    height+=lineHeight;

                    lineHeight=childcenterHeight;
                    lineWidth=childcenterWidth;

                }
                else{
                    lineWidth+=childcenterWidth;
                    lineHeight=Math.max(lineHeight,childcenterHeight);
                }
            }

        }
        return height;

    }
    /**
     * Example: density 2.0 and 8dp give 16.5, truncated to 16. The added 0.5 rounds positive
     * values to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
