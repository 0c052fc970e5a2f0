/*
 * Confirm button of the mobile-network alert. It reads the activity and forceUpdate from the
 * DownloadConfirmListener that built it, then starts the update.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.DialogInterface;

class DownloadRetryListener implements DialogInterface.OnClickListener {
    final DownloadConfirmListener parent;

    DownloadRetryListener(DownloadConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        this.parent.activity.startUpdate(this.parent.forceUpdate);
    }
}
