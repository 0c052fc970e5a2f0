package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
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
    public void onConfirm() {
        this.activity.presenter.upload(MyApplication.updateInfo.getVersion());
    }

    @Override
    public void onCancel() {
    }
}
