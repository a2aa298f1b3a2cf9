/*
 * Extends the two-wheel dialog so a listener can also hear each wheel change as it happens. The
 * wheel's position is shifted down by one before it is passed on, and confirm handling stays in
 * the base class.
 */
package cn.lanlarex.businessbase.widget.wheel;

import android.content.Context;

public class DepartWheelDialog extends DoubleWheelDialog {

    public interface OnDepartSelectedListener extends OnConfirmListener{
        void onFirstSelected(int position, String value);
        void onSecondSelected(int position, String value);
    }

    private OnDepartSelectedListener mListener;

    public DepartWheelDialog(Context context) {
        // Passing 0 leaves the theme to the Dialog default for this context, not the base class's
        // R.style.Dialog.
        this(context,0);
    }

    public DepartWheelDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnConfirmListener(OnConfirmListener listener) {
        super.setOnConfirmListener(listener);
        // Only the subtype is kept here for the per-wheel callbacks; the base class still holds
        // any listener for confirm.
        if( listener instanceof OnDepartSelectedListener){
            this.mListener = (OnDepartSelectedListener) listener;
        }
    }

    @Override
    protected void onFirstSelected(int position, String value) {
        super.onFirstSelected(position, value);
        if(mListener!=null){
            mListener.onFirstSelected(position-1,value);
        }
    }

    @Override
    protected void onSecondSelected(int position, String value) {
        super.onSecondSelected(position,value);
        if(mListener!=null){
            mListener.onSecondSelected(position-1,value);
        }
    }

}
