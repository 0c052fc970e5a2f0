package com.solmelin.homeschool.ui.activity;

import android.content.DialogInterface;

import com.solmelin.homeschool.toast.ActivityStack;

/**
 * When clearFlag is false, the click only closes the dialog.
 */
class ClearDownloadListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final boolean clearFlag;

    ClearDownloadListener(MainActivity activity, boolean flag) {
        this.activity = activity;
        this.clearFlag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        if (this.clearFlag) {
            // Closes every activity tracked by ActivityStack.
            ActivityStack.getInstance().exitApp();
        }
    }
}
