/*
 * A centered date picker dialog, limited to about the next three months, that reports the picked
 * date to a Handler. Confirm sends a message with what 101 and the picked day as epoch
 * milliseconds in obj. Cancel sends an empty message with what 106. Both then dismiss the dialog,
 * and without a handler they only dismiss it.
 */
package cn.lanlarex.meetinganddesk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.meetinganddesk.R;

import java.util.Calendar;

public class UWDateDialog extends Dialog {
    private TextView confirm, cancel;
    /**
     * Static so it can be passed to the super constructor, which runs before instance fields are
     * set.
     */
    private static int theme = R.style.Dialog;
    private DatePicker uwTimePickerYear;
    private Handler handler;
    private Window window;

    public UWDateDialog(Context context, Handler handler,long date) {
        super(context, theme);
        this.handler = handler;
        // A date of 0 leaves the picker on its default day; any other value is read as epoch
        // milliseconds and shown.
        init(date);
    }

    private void init(long date) {
        setContentView(R.layout.uw_date_dialog_layout);
        windowDeploy();
        uwTimePickerYear = (DatePicker) findViewById(R.id.uwTimePickerYear);
        Calendar calendar=Calendar.getInstance();
        // On API 20 and below the minimum is set one day back; on later versions it is the current
        // instant. The same calendar then gets three months added for the maximum, so the upper
        // limit is three months from now, less one day on older versions.
        if(Build.VERSION.SDK_INT <= 20){
            calendar.add(Calendar.DAY_OF_MONTH,-1);
            uwTimePickerYear.setMinDate(calendar.getTimeInMillis());
        }else {
            uwTimePickerYear.setMinDate(System.currentTimeMillis());
        }
        calendar.add(Calendar.MONTH,3);
        uwTimePickerYear.setMaxDate(calendar.getTimeInMillis());

        if(date != 0){
            Calendar c=Calendar.getInstance();
            c.setTimeInMillis(date);
            // Passing null as the listener only sets the shown date and registers no change
            // callback.
            uwTimePickerYear.init(c.get(Calendar.YEAR),c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH),null);
        }

        confirm = (TextView) findViewById(R.id.confirm);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (handler != null) {
                    handler.sendEmptyMessage(106);
                }
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                if (handler == null) {
                    dismiss();
                    return;
                }
                Message msg = handler.obtainMessage();
                Calendar cal=Calendar.getInstance();
                // Only year, month and day are replaced, so the result keeps the current time of
                // day. The month is zero-based on both sides, so it passes through unchanged.
                cal.set(uwTimePickerYear.getYear(),uwTimePickerYear.getMonth(),uwTimePickerYear.getDayOfMonth());
                // The value is stored as a boxed Long, so a receiver reads obj as a Long.
                msg.obj=cal.getTimeInMillis();
                msg.what = 101;
                handler.sendMessage(msg);
                dismiss();
            }
        });



    }

    /**
     * Has no handler, so tapping confirm or cancel from a dialog built this way only dismisses
     * it.
     */
    public UWDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(System.currentTimeMillis());
    }


    /**
     * Makes the window background transparent so that only the layout's own drawing shows. It
     * sizes the dialog to 80 percent of the screen width with content height, centered; for
     * example, a 1080-pixel-wide screen gives a width of 864.
     */
    public void windowDeploy() {
        window = getWindow(); // 得到对话框窗口
        window.setBackgroundDrawableResource(android.R.color.transparent); // 设置对话框背景为透明

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // 设置对话框宽度为屏幕宽度的80%
        wl.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

}
