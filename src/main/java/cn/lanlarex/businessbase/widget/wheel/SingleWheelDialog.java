/*
 * Shows a centred one-wheel picker, 80% of the screen wide, with a title and cancel and confirm
 * buttons. init, run by both constructors, inflates the layout and wires the views, so the setters
 * depend on it. Wheel changes pass through the overridable onSelected, which caches a zero-based
 * index. Confirm hands that index and the matching item from the data list to the listener.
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

import java.util.List;

public class SingleWheelDialog extends Dialog implements View.OnClickListener {

    private static int theme = R.style.Dialog;

    TextView mTitle;
    WheelView mSingleWheel;
    TextView mCancel;
    TextView mConfirm;
    private Window window;

    public interface OnConfirmListener {
        void onConfirm(int selectedIndex, String item);
    }

    private OnConfirmListener mListener;
    private List<String> mData;

    /**
     * Zero-based index into mData; it stays 0 until the wheel reports a change.
     */
    private int mSelectedIndex;
    private List<String> mSecondData;

    public SingleWheelDialog(Context context ) {
        super(context, theme);
        init();
    }

    public SingleWheelDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_single_wheel);
        windowDeploy();
        mTitle = (TextView) findViewById(R.id.title);
        mSingleWheel = (WheelView) findViewById(R.id.single_wheel);
        mCancel = (TextView) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);

        mSingleWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The qualified call reaches the dialog's own onSelected, since the anonymous
                // listener's method has the same name and would otherwise call itself.
                SingleWheelDialog.this.onSelected(selectedIndex,item);
            }
        });

    }

    public void windowDeploy() {
        window = getWindow(); // 得到对话框
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景
        WindowManager.LayoutParams wl = window.getAttributes();
        // The cast truncates the width, for example 720 px * 0.8 = 576 px.
        wl.width = (int) (getScreenWidth() * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    /**
     * The same list is kept for onClick, which looks up the confirmed item in it by
     * mSelectedIndex.
     */
    public void setData(List<String> data){
        mData = data;
        mSingleWheel.setItems(mData);
    }

    /**
     * @param selectedIndex Start at 1
     */
    protected void onSelected(int selectedIndex, String item) {
        // A wheel report of 2 caches 1, so confirm later reads mData.get(1).
        mSelectedIndex = selectedIndex - 1;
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
            // With no listener, confirm neither reports nor closes; with a listener but null or
            // empty data, the dialog closes without a callback.
            if (mListener != null) {
                if( mData!=null && !mData.isEmpty()) {
                    mListener.onConfirm(mSelectedIndex, mData.get(mSelectedIndex));
                }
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

}
