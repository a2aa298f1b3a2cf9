/*
 * Shows a centred three-wheel picker, 80% of the screen wide, with a title and cancel and confirm
 * buttons, set up by init from both constructors. Each wheel change goes through an overridable
 * method that caches a zero-based index and reports it to the listener's onSelected with wheel
 * number 0, 1 or 2. Confirm passes the three cached indices to onConfirm and closes. The setters
 * for the second and third data reset their wheel and cache to 0, while the first does not.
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

public class ThreeWheelDialog extends Dialog implements View.OnClickListener {

    private static int theme = R.style.Dialog;

    TextView mTitle;
    WheelView mWheelFirst;
    WheelView mWheelSecond;
    WheelView mWheelThird;
    TextView mCancel;
    TextView mConfirm;
    private Window window;

    /**
     * onSelected fires on every wheel change, with which set to 0, 1 or 2 for the first, second or
     * third wheel; onConfirm fires only from the confirm button.
     */
    public interface OnConfirmListener {
        void onSelected(int which,int selectedIndex, String item);
        void onConfirm(int firstIndex, int secondIndex, int thirdIndex);
    }

    private OnConfirmListener mListener;

    /**
     * Zero-based indices read by onConfirm and the getters; each starts at 0.
     */
    private int mFirstSelected;
    private int mSecondSelected;
    private int mThirdSelected;

    public ThreeWheelDialog(Context context ) {
        super(context, theme);
        init();
    }

    public ThreeWheelDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    private void init(){
        setContentView(R.layout.dialog_three_wheel);
        windowDeploy();
        mTitle = (TextView) findViewById(R.id.title);
        mWheelFirst = (WheelView) findViewById(R.id.wheel_first);
        mWheelSecond = (WheelView) findViewById(R.id.wheel_second);
        mWheelThird = (WheelView) findViewById(R.id.wheel_third);
        mCancel = (TextView) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);

        mWheelFirst.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onFirstSelected(selectedIndex,item);
            }
        });

        mWheelSecond.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onSecondSelected(selectedIndex,item);
            }
        });

        mWheelThird.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                onThirdSelected(selectedIndex,item);
            }
        });

    }

    public void windowDeploy() {
        window = getWindow(); // 得到对话框
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景
        WindowManager.LayoutParams wl = window.getAttributes();
        // The cast truncates: 1080 px * 0.8 gives 864 px.
        wl.width = (int) (getScreenWidth() * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    /**
     * Unlike the other two data setters, this neither moves the wheel nor touches mFirstSelected.
     */
    public void setFirstData( List<String> data ){
        mWheelFirst.setItems(data);
    }

    public void setSecondData( List<String> data ){
        mWheelSecond.setItems(data);
        // For a non-empty list the wheel goes back to its first item and the cache to 0, so an
        // index left over from an earlier, longer list is not kept. Null or empty data leaves both
        // as they were.
        if( data!=null && !data.isEmpty()) {
            mWheelSecond.setSeletion(0);
            mSecondSelected = 0;
        }
    }

    public void setThirdData( List<String> data ){
        mWheelThird.setItems(data);
        if( data!=null && !data.isEmpty()) {
            mWheelThird.setSeletion(0);
            mThirdSelected = 0;
        }
    }

    /**
     * @param selectedIndex Start at 1
     */
    protected void onFirstSelected(int selectedIndex, String item) {
        // A wheel report of 1 caches and forwards 0; the item string is passed on unchanged.
        this.mFirstSelected = selectedIndex - 1;
        // The listener is optional here; with none set, changes are only cached.
        if( mListener!=null ){
            mListener.onSelected(0,mFirstSelected,item);
        }
    }

    /**
     * @param selectedIndex Start at 1
     */
    protected void onSecondSelected(int selectedIndex, String item) {
        mSecondSelected = selectedIndex - 1;
        if( mListener!=null ){
            mListener.onSelected(1,mSecondSelected,item);
        }
    }

    /**
     * @param selectedIndex Start at 1
     */
    protected void onThirdSelected(int selectedIndex, String item) {
        mThirdSelected = selectedIndex - 1;
        if( mListener!=null ){
            mListener.onSelected(2,mThirdSelected,item);
        }
    }

    /**
     * Moves the wheel only; mFirstSelected is written only by onFirstSelected, so it stays as it
     * was unless that callback runs.
     */
    public void setFirstSelected(int selectedIndex){
        mWheelFirst.setSeletion(selectedIndex);
    }

    public void setSecondSelected(int selectedIndex){
        mWheelSecond.setSeletion(selectedIndex);
    }

    public void setThirdSelected(int selectedIndex){
        mWheelThird.setSeletion(selectedIndex);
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

    /**
     * These return the cached zero-based picks, the same values onConfirm would send.
     */
    public int getFirstSelected() {
        return mFirstSelected;
    }

    public int getSecondSelected() {
        return mSecondSelected;
    }

    public int getThirdSelected() {
        return mThirdSelected;
    }

    @Override
    public void onClick(View v) {
        if (v == mCancel) {
            this.dismiss();
        } else if (v == mConfirm) {
            // Without a listener, confirm does nothing and the dialog stays open.
            if (mListener != null) {
                mListener.onConfirm(mFirstSelected, mSecondSelected,mThirdSelected);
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
