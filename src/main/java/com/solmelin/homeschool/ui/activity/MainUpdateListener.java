/*
 * Answers the update prompt on MainActivity by passing a confirm on to the presenter's download.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.view.DownloadActionListener;

/**
 * Download starts only through the presenter. Cancelling does nothing.
 */
class MainUpdateListener implements DownloadActionListener {
    final MainActivity activity;

    MainUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The version is read from the static MyApplication.updateInfo, which must be set before
        // the user confirms, or this line throws a NullPointerException.
        this.activity.presenter.downloadApk(MyApplication.updateInfo.getVersion());
    }

    @Override
    public void onCancel() {
    }
}
