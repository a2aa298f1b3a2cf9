/*
 * Provides a plus/minus stepper holding an integer between minValue and maxValue, which start at
 * 0, 1 and a current value of 0. Each click on either button first passes an optional pre-click
 * gate. The value then moves by one within bounds, and the listener hears the new value along with
 * the row position given at registration. After every click the number text and the buttons'
 * selected states are redrawn. Selected marks a direction that can still move.
 */
package cn.lanlarex.lease.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.lease.R;

public class NumAddAndSubCancelRent extends LinearLayout implements View.OnClickListener {
    private int maxValue = 1;//最大值
    private int minValue = 0;//最小值
    private int currentValue = 0;//当前值

    private int position;

    public NumAddAndSubCancelRent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumAddAndSubCancelRent(Context context) {
        this(context, null);
    }

    /**
     * init runs only in this constructor; the one-argument constructor reaches it by delegating
     * here, while the three-argument constructor does not call it, so views stay unset when that
     * one is used alone.
     */
    public NumAddAndSubCancelRent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_num_and_sub_cancel_rent, this);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_sub = (ImageView) findViewById(R.id.btn_sub);
        tv_num = (TextView) findViewById(R.id.tv_num);

        btn_add.setOnClickListener(this);
        btn_sub.setOnClickListener(this);

        // Shows the initial value and selection state before any click.
        tv_num.setText(getCurrentValue() + "");
        setButtonBackgroud();
    }

    public interface OnPreClickListener {
        /**
         * 调用Add、sub前，首先调用此方法，若返回true，则继续执行加减，返回false，则中断加减
         * @return 是否继续执行加减
         */
        boolean onPreClick();
    }

    private OnPreClickListener mOnPreClickListener;

    public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
        mOnPreClickListener = onPreClickListener;
    }

    public interface OnButtonClickListener {
        void onAddNumberClick(View view, int currentValue, int position);

        void onSubNumberClick(View view, int currentValue, int position);

        void onOutRange(View view, int currentValue);
    }

    private OnButtonClickListener listener;

    /**
     * The position is stored alongside the listener and echoed in add/sub callbacks to tell rows
     * apart.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setButtonBackgroud();
    }

    /**
     * E.g. current 0, min 0, max 1: add is selected, sub is not; at current 1 it flips.
     */
    private void setButtonBackgroud() {
        btn_add.setSelected(currentValue < maxValue);
        btn_sub.setSelected(currentValue > minValue);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setButtonBackgroud();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Takes the value as given without a range check and updates only the text; selected states
     * refresh on the next setter or click.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        tv_num.setText(currentValue + "");
    }

    /**
     * Assigned in init; every method touching them needs init to have run.
     */
    ImageView btn_sub;
    ImageView btn_add;
    TextView tv_num;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sub) {//减
            // A null gate lets the click through; a gate returning false cancels it with no text
            // or state change.
            if (mOnPreClickListener == null || mOnPreClickListener.onPreClick()) {
                subNumber(view);
            }
        } else if (id == R.id.btn_add) {//加
            if (mOnPreClickListener == null || mOnPreClickListener.onPreClick()) {
                addNumber(view);
            }
        }
    }

    /**
     * At the maximum the value stays put and onOutRange fires instead; text and selection are
     * redrawn either way.
     */
    private void addNumber(View view) {
        if (currentValue < maxValue) {
            currentValue += 1;
            if (this.listener != null) {
                this.listener.onAddNumberClick(view, currentValue, position);
            }
        } else {
            if (this.listener != null) {
                listener.onOutRange(view, currentValue);
            }
        }
        tv_num.setText(currentValue + "");
        setButtonBackgroud();
    }


    private void subNumber(View view) {
        // At the minimum nothing changes and no callback fires, unlike addNumber's out-of-range
        // report.
        if (currentValue > minValue) {
            currentValue -= 1;
            if (this.listener != null) {
                this.listener.onSubNumberClick(view, currentValue, position);
            }
        }
        tv_num.setText(currentValue + "");
        setButtonBackgroud();
    }

    /**
     * Re-applies selected state so the new background shows the current direction at once.
     */
    public void setBtnAddBackgroud(int resId) {
        btn_add.setBackgroundResource(resId);
        setButtonBackgroud();

    }

    public void setBtnSubBackgroud(int resId) {
        btn_sub.setBackgroundResource(resId);
        setButtonBackgroud();
    }
}
