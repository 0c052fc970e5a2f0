/*
 * Provides static helpers for short toasts, a single loading dialog and two-button alerts. The
 * loading dialog is kept in a static field so any screen can close it later.
 */
package com.solmelin.homeschool.toast;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class DialogUtil {
    // The one loading dialog on screen; dismissLoading closes it.
    private static ProgressDialog loadingDialog;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLoading(Context context, String msg) {
        // Closing the old dialog first keeps at most one loading dialog tracked; otherwise the
        // earlier one would stay up with no reference left to it.
        dismissLoading();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so it does not keep
        // holding the dialog and its context.
        loadingDialog = null;
    }

    /**
     * A two-button dialog; a null listener only closes it.
     */
    public static void showAlert(Context context, String title, String msg, String positiveText,
                                 DialogInterface.OnClickListener positiveListener, String negativeText,
                                 DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
