/*
 * Shows a centred dialog, 80% of the screen wide, with a title, two WheelViews and cancel and
 * confirm buttons. Both constructors run init, which inflates the layout and looks up the views,
 * so every setter below relies on it having run. Each wheel change goes through the overridable
 * onFirstSelected or onSecondSelected, which cache a zero-based index. Confirm hands the two
 * cached indices to the listener and closes. Subclasses override those two methods to react to or
 * cascade wheel changes.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;

import java.util.ArrayList;

public class DoubleWheelDialog extends Dialog implements View.OnClickListener {

    /**
     * Default style for the one-argument constructor; the two-argument one uses whatever resource
     * is passed.
     */
    private static int theme = R.style.Dialog;

    private ArrayList<String> mFirstData;
    private ArrayList<String> mSecondData;

    TextView mTitle;
    WheelView mDoubleWheelFirst;
    WheelView mDoubleWheelSecond;
    TextView mCancel;
    TextView mConfirm;
    private Window window;

    public interface OnConfirmListener {
        void onConfirm(int firstIndex, int secondIndex);
    }
    private OnConfirmListener mListener;

    /**
     * Cached zero-based picks sent by onConfirm; both start at 0 until a wheel reports or a setter
     * sets them.
     */
    private int mFirstSelected;
    private int mSecondSelected;

    public DoubleWheelDialog(Context context ) {
        super(context, theme);
        init();
    }

    public DoubleWheelDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_double_wheel);
        windowDeploy();
        mTitle = (TextView) findViewById(R.id.title);
        mDoubleWheelFirst = (WheelView) findViewById(R.id.double_wheel_first);
        mDoubleWheelSecond = (WheelView) findViewById(R.id.double_wheel_second);
        mCancel = (TextView) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);

        // Wheel callbacks go through protected methods rather than writing the fields here, so
        // subclasses can override them.
        mDoubleWheelFirst.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onFirstSelected(selectedIndex,item);
            }
        });

        mDoubleWheelSecond.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onSecondSelected(selectedIndex,item);
            }
        });

    }

    public void windowDeploy() {
        window = getWindow(); // 得到对话框
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景
        WindowManager.LayoutParams wl = window.getAttributes();
        // The cast truncates: on a 1080-pixel-wide screen 1080 * 0.8 = 864 px, and on 1079 px it
        // gives 863.2, stored as 863.
        wl.width = (int) (getScreenWidth() * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    public void setFirstData( ArrayList<String> data ){
        mFirstData = data;
        mDoubleWheelFirst.setItems(mFirstData);
    }

    public void setSecondData( ArrayList<String> data ){
        mSecondData = data;
        mDoubleWheelSecond.setItems(mSecondData);
    }

    /**
     * @param selectedIndex Start at 1
     */
    protected void onFirstSelected(int selectedIndex, String item) {
        // The wheel reports 1 for its first item, so 1 becomes 0 and 3 becomes 2, matching indices
        // into the list given to setFirstData.
        mFirstSelected = selectedIndex - 1;
    }

    /**
     * @param selectedIndex Start at 1
     */
    protected void onSecondSelected(int selectedIndex, String item) {
        mSecondSelected = selectedIndex - 1;
    }

    @Override
    public void setTitle(int titleId) {
        mTitle.setText(titleId);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mCancel) {
            this.dismiss();
        } else if (v == mConfirm) {
            // Without a listener, confirm does nothing and the dialog stays open; cancel always
            // dismisses.
            if (mListener != null) {
                mListener.onConfirm(mFirstSelected, mSecondSelected);
                dismiss();
            }
        }
    }

    private int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * The cached value is the argument as given, with no subtraction, so onConfirm reports this
     * number unless a later wheel callback replaces it.
     */
    public void setFirstSelected(int selectedIndex){
        mDoubleWheelFirst.setSeletion(selectedIndex);
        mFirstSelected = selectedIndex;
    }

    public void setSecondSelected(int selectedIndex){
        mDoubleWheelSecond.setSeletion(selectedIndex);
        mSecondSelected = selectedIndex;
    }

    /**
     * Returns the list last passed to setFirstData, or null before any call.
     */
    public ArrayList<String> getFirstData() {
        return mFirstData;
    }

    public ArrayList<String> getSecondData() {
        return mSecondData;
    }
}
