/*
 * A stepper that shows an integer between minValue and maxValue with plus and minus buttons.
 * OnPreClickListener can veto a tap first; otherwise the tap changes the value by one within the
 * range and reports it to OnButtonClickListener. Each button's selected state shows whether a step
 * is still possible in its direction. setButtonBackgroud recomputes that state after each tap and
 * each change of limits or background.
 */
package cn.lanlarex.meetinganddesk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.R;

public class NumAddAndSubRent extends LinearLayout implements View.OnClickListener {
    ImageView btn_sub;
    ImageView btn_add;
    TextView tv_num;

    /**
     * All three start at 1, so until a limit is changed neither button is selected and taps leave
     * the value unchanged.
     */
    private int maxValue = 1;
    private int minValue = 1;
    private int currentValue = 1;
    private OnButtonClickListener listener;
    private OnPreClickListener mOnPreClickListener;

    public NumAddAndSubRent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NumAddAndSubRent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumAddAndSubRent(Context context) {
        this(context, null);
    }


    private void init(Context context) {
        inflate(context, R.layout.view_num_and_sub_rent, this);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_sub = (ImageView) findViewById(R.id.btn_sub);
        tv_num = (TextView) findViewById(R.id.tv_num);

        btn_add.setOnClickListener(this);
        btn_sub.setOnClickListener(this);
        tv_num.setText("" + getCurrentValue());
        setButtonBackgroud();
    }

    public void setOnPreClickListener(OnPreClickListener onPreClickListener) {
        this.mOnPreClickListener = onPreClickListener;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Does not clamp currentValue; if the value is above the new maximum, the next plus tap
     * reports onOutRange.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setButtonBackgroud();
    }

    /**
     * Selected means a step is possible. For example, with min 1, max 3 and value 3, plus is
     * unselected and minus is selected.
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
     * Stores the value as given, without clamping it to the range. It also leaves the buttons'
     * selected state as it was; that state is refreshed on the next tap or limit change.
     */
    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        tv_num.setText("" + currentValue);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_sub) {
            // A pre-click listener that returns false cancels the tap before the value or any
            // listener is touched.
            if (mOnPreClickListener == null || mOnPreClickListener.onPreClick())
                subNumber(view);
        } else if (id == R.id.btn_add) {
            if (mOnPreClickListener == null || mOnPreClickListener.onPreClick())
                addNumber(view);
        }

    }

    private void addNumber(View view) {

        // At or above the maximum the value stays as it is and onOutRange is reported instead. For
        // example, with max 3 and value 3, a tap keeps 3 and calls onOutRange(view, 3).
        if (currentValue < maxValue) {
            currentValue++;
            if (listener != null) {
                listener.onAddNumberClick(view, currentValue);
            }
        } else if (listener != null) {
            listener.onOutRange(view, currentValue);

        }
        tv_num.setText("" + currentValue);
        setButtonBackgroud();
    }

    private void subNumber(View view) {
        // At or below the minimum the listener hears nothing, unlike addNumber.
        if (currentValue > minValue) {
            currentValue--;
            if (listener != null) {
                listener.onSubNumberClick(view, currentValue);
            }
        }

        // The text and buttons are refreshed even when the value did not change.
        tv_num.setText("" + currentValue);
        setButtonBackgroud();
    }


    /**
     * Re-applies the selected state after the background is swapped, so a selector background
     * shows the right look at once.
     */
    public void setBtnAddBackgroud(int resId) {
        btn_add.setBackgroundResource(resId);
        setButtonBackgroud();
    }

    public void setBtnSubBackgroud(int resId) {
        btn_sub.setBackgroundResource(resId);
        setButtonBackgroud();
    }


    /**
     * Each callback receives the value after the tap has been applied.
     */
    public interface OnButtonClickListener {
        void onAddNumberClick(View view, int currentValue);

        void onSubNumberClick(View view, int currentValue);

        void onOutRange(View view, int currentValue);
    }

    public interface OnPreClickListener {
        boolean onPreClick();
    }
}
