/*
 * The base for door-opening handlers. It holds the scanning activity and the scanner's
 * CaptureActivityHandler for subclasses and supplies two result dialogs. The success dialog sets
 * RESULT_OK and finishes the activity. The failure dialog keeps the activity open and restarts the
 * camera preview so the user can scan again.
 */
package cn.lanlarex.opendoor.QrEvent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.opendoor.R;
import cn.lanlarex.zxing.decoding.CaptureActivityHandler;

public abstract class OpenDoorQrEvent implements QrEvent{

    private BaseActivity mContext;
    private CaptureActivityHandler mHandler;

    public OpenDoorQrEvent(BaseActivity context,CaptureActivityHandler handler) {
        mContext = context;
        mHandler=handler;
    }

    /**
     * Lets the handler be supplied after construction, since it is read only when a dialog button
     * is pressed.
     */
    public void setHandler(CaptureActivityHandler handler) {
        mHandler = handler;
    }

    protected BaseActivity getContext() {
        return mContext;
    }

    protected CaptureActivityHandler getHandler() {
        return mHandler;
    }

    protected void showOpenSuccessDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.open_the_door_success));
        dialog.setMessage(mContext.getString(R.string.open_the_door_message));
        dialog.setPositiveButton(mContext.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Setting RESULT_OK before finishing reports a successful opening to whichever
                // activity started the scan for a result.
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }
        }).create().show();

    }

    protected void showOpenFailDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.dont_open_the_door_success));
        dialog.setMessage(mContext.getString(R.string.dont_open_the_door_message));
        dialog.setNegativeButton(mContext.getString(R.string.back), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no handler passed or set, the dialog just closes and scanning does not
                // resume.
                if (mHandler != null) {
                    mHandler.restartPreview();
                }
            }
        }).create().show();
    }

}
