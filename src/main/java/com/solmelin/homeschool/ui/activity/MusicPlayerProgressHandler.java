/*
 * Applies download progress messages to the panel. Message 1 carries a Long byte count, shown as a
 * formatted size and set as the progress bar value.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.solmelin.homeschool.util.FileUtils;

/**
 * 音乐播放：进度 Handler
 */
class MusicPlayerProgressHandler extends Handler {

    final MusicPlayerActivity activity;

    MusicPlayerProgressHandler(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.downloadPanel.currentTimeText.setText(FileUtils.formatFileSize((Long) msg.obj));
            // Example: 2048L becomes "2048" and then progress 2048, so the count must fit in an
            // int.
            activity.downloadPanel.progressBar.setProgress(Integer.parseInt(msg.obj + ""));
        }
    }
}
