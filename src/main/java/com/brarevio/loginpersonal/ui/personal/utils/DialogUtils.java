package com.brarevio.loginpersonal.ui.personal.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Plain alert dialogs.
 */
public class DialogUtils {

    /**
     * A dialog with a title, a message and two buttons; the caller shows it. A null listener just
     * closes the dialog.
     */
    public static AlertDialog showMyDialog(Context context, int titleRes, String message, String negativeText,
                                           String positiveText, DialogInterface.OnClickListener negativeListener,
                                           DialogInterface.OnClickListener positiveListener) {
        // Built but not shown, so the caller can still change it before showing.
        return new AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }

    /**
     * Shows a message with a single OK button.
     */
    public static AlertDialog alert(Context context, int messageRes, DialogInterface.OnClickListener listener) {
        // show() builds and displays at once, so the returned dialog is already on screen; the
        // context must be able to show a window, such as an Activity.
        return new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
