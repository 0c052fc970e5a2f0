/*
 * Cancel button handler for MainActivity's update dialog; its forceUpdate flag decides what the
 * click does.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.DialogInterface;

import com.solmelin.homeschool.toast.ActivityStack;

/**
 * When forceUpdate is false, the click only closes the dialog.
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean forceUpdate;

    DownloadCancelListener(MainActivity activity, boolean forceUpdate) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // With forceUpdate true, cancelling does not leave the app running.
        if (this.forceUpdate) {
            // Closes every activity tracked by ActivityStack.
            ActivityStack.getInstance().exitApp();
        }
    }
}
