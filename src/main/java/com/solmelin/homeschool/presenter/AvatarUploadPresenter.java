/*
 * Starts and cancels an APK download for a given version, and relays completion, progress and
 * errors from ApkDownloadPresenter to a TimedView. The download object receives this presenter as
 * its callback, so each callback here only forwards to the view.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.ApkDownloadPresenter;
import com.solmelin.homeschool.callback.ApkView;
import com.solmelin.homeschool.ui.callback.TimedView;

public class AvatarUploadPresenter implements ApkView {
    private TimedView view;
    private ApkDownloadPresenter model;

    public AvatarUploadPresenter(TimedView view) {
        this.view = view;
        model = new ApkDownloadPresenter(this);
    }

    @Override
    public void onDownloadComplete() {
        view.onDownloadComplete();
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void onProgress(long value, long max) {
        view.onDownloadProgress(value, max);
    }

    public void downloadApk(String version) {
        model.downloadApk(version);
    }

    public void cancelDownload() {
        model.cancelDownload();
    }
}
