package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.ui.view.DownloadActionListener;

/**
 * Download starts only through the presenter. Cancelling does nothing.
 */
class MainMenuListener implements DownloadActionListener {
    final MainActivity activity;

    MainMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownload() {
        this.activity.presenter.startDownload();
    }

    @Override
    public void onCancel() {
    }
}
