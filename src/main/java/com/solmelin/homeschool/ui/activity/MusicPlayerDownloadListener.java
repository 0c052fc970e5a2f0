/*
 * Reports a music file download into the activity's panel. A status of 1 switches the panel to its
 * open mode with a ready message naming musicTitle; other statuses change nothing.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Message;
import android.view.View;

import com.solmelin.homeschool.net.DownloadListener;
import com.solmelin.homeschool.util.FileUtils;

/**
 * 音乐播放：下载监听器
 */
class MusicPlayerDownloadListener implements DownloadListener {

    final MusicPlayerActivity activity;

    MusicPlayerDownloadListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(int status, String msg) {
        if (status == 1) {
            activity.downloadPanel.titleText.setText("打开文件");
            activity.downloadPanel.sureButton.setText("打开");
            activity.downloadPanel.contentLayout.setVisibility(View.GONE);
            activity.downloadPanel.downloadText.setVisibility(View.VISIBLE);
            activity.downloadPanel.downloadText.setText("文件(" + activity.musicTitle + ")已经下载完成，是否直接打开?");
        }
    }

    @Override
    public void onProgress(long current, long total) {
        activity.downloadPanel.totalTimeText.setText(FileUtils.formatFileSize(total));
        activity.downloadPanel.progressBar.setMax((int) total);
        // Only the byte count goes through progressHandler, as message 1 with a boxed Long that
        // MusicPlayerProgressHandler casts back. The total is set on the panel directly.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = current;
        activity.progressHandler.sendMessage(msg);
    }
}
