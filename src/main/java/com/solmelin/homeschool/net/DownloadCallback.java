/*
 * Relays xUtils download events to a DownloadListener as numeric statuses plus byte progress,
 * logging the URL, save path and progress along the way.
 */
package com.solmelin.homeschool.net;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class DownloadCallback implements Callback.ProgressCallback<File> {

    final ServerClient client;
    final DownloadListener listener;
    final String url;
    final String savePath;

    DownloadCallback(ServerClient client, DownloadListener listener, String url, String savePath) {
        this.client = client;
        this.listener = listener;
        this.url = url;
        this.savePath = savePath;
    }

    @Override
    public void onWaiting() {

    }

    /**
     * Callback.ProgressCallback<File>
     */
    @Override
    public void onStarted() {
        // Statuses are 0 started, 1 finished, -1 error with the exception message and -2
        // cancelled; onWaiting and onFinished report nothing.
        listener.onStatus(0, "开始下载");
        LogUtil.e("开始下载");
        LogUtil.e("下载路径:" + url);
        LogUtil.e("保存路径:" + savePath);
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // xUtils passes total before current, so the order is swapped to match DownloadListener.
        listener.onProgress(current, total);
        LogUtil.e("下载进度:" + current + "/" + total);
    }

    @Override
    public void onSuccess(File result) {
        listener.onStatus(1, "下载完成");
        LogUtil.e("下载完成");
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        listener.onStatus(-1, ex.getMessage());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        listener.onStatus(-2, cex.getMessage());
    }

    @Override
    public void onFinished() {

    }
}
