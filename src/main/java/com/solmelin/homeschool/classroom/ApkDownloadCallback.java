/*
 * Forwards download events for the install package from the network layer to the presenter's view:
 * progress, completion and failure.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.DownloadListener;

class ApkDownloadCallback implements DownloadListener {
    final ApkDownloadPresenter presenter;

    ApkDownloadCallback(ApkDownloadPresenter apkDownloadPresenter) {
        presenter = apkDownloadPresenter;
    }

    @Override
    public void onStatus(int status, String data) {
        // Status 1 means the download finished. Both -2 and -1 pass the status itself to the view
        // as the error code. Any other status is ignored.
        switch (status) {
            case 1:
                presenter.view.onDownloadComplete();
                break;
            case -2:
                presenter.view.showError(status, data);
                break;
            case -1:
                presenter.view.showError(status, data);
                break;
        }
    }

    @Override
    public void onProgress(long current, long total) {
        presenter.view.onProgress(current, total);
    }
}
