/*
 * A ViewGroup that shows a row of head images loaded from URL strings, with a member-count label
 * at its right edge. Child 0 is always the count TextView, and children from index 1 on are
 * UWImageView heads. setMembers reuses, creates or removes heads so that there is one for each
 * member that fits the screen width. Measuring adds up the label, a fixed gap and the heads spaced
 * by mHeadOffset, where a negative offset overlaps them. Layout puts the heads at the left padding
 * and the label against the right padding, both centered vertically; without members the default
 * measure is used and layout does nothing.
 */
package cn.lanlarex.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MutiHeadView extends ViewGroup {

    /**
     * Sizes here are in dp and are turned into pixels through DensityUtil.
     */
    private static final int DEFAULT_HEAD_SIZE = 25;
    /**
     * Gap between neighbouring heads; a negative value makes them overlap.
     */
    private static final int HEAD_OFFSET = 6;
    /**
     * Room reserved between the heads and the count label.
     */
    private static final int COUNT_HEAD_OFFSET = 20;
    private TextView mCountTextView;
    /**
     * Also drives the count label, which shows the full list size, not only the heads shown.
     */
    private List<String> mMembers;
    /**
     * Number of heads shown: the smaller of the list size and getMaxCount().
     */
    private int mChildMaxAvailable;
    private int mHeadSize;
    private int mHeadOffset;
    /**
     * One LayoutParams instance shared by every head view created.
     */
    private LayoutParams mChildrenParams;
    private int mChildrenHeight;
    private int mChildrenWidth;

    public MutiHeadView(Context context) {
        this(context, null);
    }

    public MutiHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutiHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // The label is added before any head so that it stays child 0, which the head code relies
        // on when it indexes from 1.
        initCountTextView();
        setHeadSize(DEFAULT_HEAD_SIZE);
        setOffset(HEAD_OFFSET);
    }

    /**
     * 初始化TextView
     */
    private void initCountTextView() {
        mCountTextView = new TextView(getContext());
        mCountTextView.setTextColor(getResources().getColor(R.color.base_text_color_gray_light));
        mCountTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCountTextView.setText("ahahaha");
        addView(mCountTextView);
    }


    public void setHeadSize(float size) {
        mHeadSize = DensityUtil.dip2px(getContext(), size);
        // Only heads created after this call get the new params object.
        mChildrenParams = new LayoutParams(mHeadSize, mHeadSize);
    }

    public void setOffset(float offset) {
        mHeadOffset = DensityUtil.dip2px(getContext(), offset);
        // A negative offset must be smaller in size than a head; at offset -25dp with 25dp heads,
        // getMaxCount's divisor mHeadSize + mHeadOffset would be 0. The check uses the current
        // head size, so setHeadSize has to come first.
        if (mHeadOffset < 0 && Math.abs(mHeadOffset) >= mHeadSize) {
            throw new RuntimeException("Offset can not >= HeadSize !");
        }
    }

    public synchronized void setMembers(List<String> list) {
        // A list with equal elements (List.equals) skips all work; a null list always goes on.
        if (list != null && list.equals(mMembers)) {
            return;
        }
        mMembers = list;
        // The cap comes from the screen width through getMaxCount, not from this view's own
        // measured width.
        mChildMaxAvailable = list == null ? 0 : Math.min(list.size(), getMaxCount());
        if (mChildMaxAvailable == 0) {
            setVisibility(GONE);
            return;
        }
        setCountText();
        resetHeadByCount(mChildMaxAvailable);
    }

    private boolean hasMember() {
        return mMembers != null && !mMembers.isEmpty();
    }

    private void setCountText() {
        // The plural form and the number shown both come from the full member count.
        mCountTextView.setText(getContext().getResources().getQuantityString(R.plurals.company_member_count, mMembers.size(), mMembers.size()));
    }

    /**
     * 重新设置Avitar的头像
     *
     * @param childMaxAvailable 最大可用Count
     */
    private void resetHeadByCount(int childMaxAvailable) {
        if (childMaxAvailable <= 0) {
            return;
        }
        loadAllVisiableImage(childMaxAvailable);
        removeUnusedHeadView(childMaxAvailable);
    }

    /**
     * 加载所有可见头像
     *
     * @param childMaxAvailable childMaxAvailable
     */
    private void loadAllVisiableImage(int childMaxAvailable) {
        // Child index is member index plus one because of the label; existing heads are reused and
        // reloaded, and missing ones are appended.
        for (int index = 0; index < childMaxAvailable; index++) {
            if (index + 1 < getChildCount()) {
                UWImageView view = (UWImageView) getChildAt(index + 1);
                loadImage(view, mMembers.get(index));
            } else {
                UWImageView imageView = createHeadView();
                loadImage(imageView, mMembers.get(index));
            }
        }
    }

    private UWImageView createHeadView() {
        UWImageView view = new UWImageView(getContext());
        view.setLayoutParams(getChldrenLayoutParams());
        addView(view);
        return view;
    }

    /**
     * 移除未使用的View
     *
     * @param childMaxAvailable childMaxAvailable
     */
    private void removeUnusedHeadView(int childMaxAvailable) {
        // Keeps the label plus childMaxAvailable heads: with 8 children and 5 heads wanted,
        // removeViews(6, 2) drops indices 6 and 7.
        if (getChildCount() <= childMaxAvailable + 1) {
            return;
        }
        removeViews(childMaxAvailable + 1, getChildCount() - childMaxAvailable - 1);
    }


    private void loadImage(UWImageView imageView, String url) {
        UWImageProcessor.loadImage(getContext(), imageView, UWImageProcessor.uwReSize(url, mHeadSize, mHeadSize), R.drawable.user_info_default, R.drawable.user_info_default, mHeadSize);
    }

    private LayoutParams getChldrenLayoutParams() {
        if (mChildrenParams == null) {
            mChildrenParams = new LayoutParams(mHeadSize, mHeadSize);
        }
        return mChildrenParams;
    }

    private int getMaxCount() {
        // n heads need n*size + (n-1)*offset, so one offset is added back before dividing by
        // size+offset. Screen 1080, label 200, no padding, head 75 and offset 18 give 898/93 = 9
        // heads.
        return (ScreenUtils.getScreenWidth() - getTextWidth() - getPaddingLeft() - getPaddingRight() + mHeadOffset) / (mHeadSize + mHeadOffset);
    }

    private int getTextWidth() {
        // Label width is measured for the plural string chosen for quantity 999, plus the label
        // gap, so room is kept for large counts.
        return (int) mCountTextView.getPaint().measureText(getContext().getResources().getQuantityString(R.plurals.company_member_count, 999)) + DensityUtil.dip2px(getContext(), COUNT_HEAD_OFFSET);
    }

    /**
     * 构建测试数据
     *
     * @return 测试用户列表
     */
    public List<UserVo> buildTest() {
        // Ids start at 100 and count up, and every entry gets the same image URL.
        List<UserVo> list = new ArrayList<>();
        for (int i = 0; i < new Random().nextInt(20) + 1; i++) {
            UserVo userVo = new UserVo();
            userVo.setId(100 + i);
            userVo.setHeadImageUrl("http://images.example/default/rentstation.jpg");
            list.add(userVo);
        }
        return list;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without members the default ViewGroup measure is used.
        if (!hasMember()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Children are measured first because computeChildren reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        computeChildren();
        int wantWidth = measureWidth(widthMeasureSpec);
        int wantHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(wantWidth, wantHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = mChildrenWidth + getPaddingLeft() + getPaddingRight();
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(totalWidth, widthSize);
                break;
            default:
                widthSize = totalWidth;
                break;
        }
        return widthSize;
    }

    private int measureHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int totalHeight = mChildrenHeight + getPaddingTop() + getPaddingBottom();
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(totalHeight, heightSize);
                break;
            default:
                heightSize = totalHeight;
                break;
        }
        return heightSize;
    }

    private void computeChildren() {
        mChildrenHeight = 0;
        mChildrenWidth = 0;
        if (!hasMember()) {
            return;
        }
        // Label plus gap, then each head plus one offset, and the last offset is taken off again:
        // label 120, gap 40, and three 75px heads at offset 18 give 120+40+225+36 = 421.
        mChildrenWidth = mCountTextView.getMeasuredWidth() + DensityUtil.dip2px(getContext(), COUNT_HEAD_OFFSET);
        mChildrenHeight = mCountTextView.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            mChildrenWidth += getChildAt(i).getMeasuredWidth() + mHeadOffset;
            mChildrenHeight = Math.max(mChildrenHeight, getChildAt(i).getMeasuredHeight());
        }
        mChildrenWidth -= mHeadOffset;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!hasMember()) {
            return;
        }
        layoutCountTextView();
        layoutHeadViews();
    }

    private void layoutCountTextView() {
        // Right-aligned against the right padding and centered on the full height, top and bottom
        // padding not counted.
        int countTextL = getMeasuredWidth() - mCountTextView.getMeasuredWidth() - getPaddingRight();
        int countTextT = (getMeasuredHeight() - mCountTextView.getMeasuredHeight()) / 2;
        int countTextR = getMeasuredWidth() - getPaddingRight();
        int countTextB = countTextT + mCountTextView.getMeasuredHeight();
        mCountTextView.layout(countTextL, countTextT, countTextR, countTextB);
    }

    /**
     * 布局头部View
     */
    private void layoutHeadViews() {
        int l = getPaddingLeft();
        // Heads are laid out at mHeadSize rather than their measured size, and each step moves by
        // size plus offset; with a negative offset, later children overlap earlier ones and are
        // drawn on top of them.
        int t = (getMeasuredHeight() - mHeadSize) / 2;
        int r = l + mHeadSize;
        int b = t + mHeadSize;
        for (int i = 1; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.layout(l, t, r, b);
            l = l + mHeadOffset + mHeadSize;
            r = l + mHeadSize;
        }
    }
}
