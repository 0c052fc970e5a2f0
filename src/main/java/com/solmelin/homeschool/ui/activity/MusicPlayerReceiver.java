/*
 * Applies the play service's broadcasts to the player popup. Progress moves the seek bar and the
 * current time, duration sets the bar's maximum and total time, and current-track updates are
 * ignored.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 音乐播放：广播接收器
 */
class MusicPlayerReceiver extends BroadcastReceiver {

    final MusicPlayerActivity activity;

    MusicPlayerReceiver(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.meschoolstu.service.UPDATE_PROGRESS".equals(action)) {
            int progress = intent.getIntExtra("com.meschoolstu.service.UPDATE_PROGRESS", 0);
            // Progress arrives in milliseconds. A value of 0, which is also the default when the
            // extra is missing, is skipped. The bar uses seconds, so 65400 gives 65.
            if (progress > 0) {
                activity.position = progress;
                int current = progress / 1000;
                activity.playerView.playProgress.setProgress(current);
                activity.playerView.currentTimeText.setText(activity.formatTime(progress));
            }
        } else if ("com.meschoolstu.service.UPDATE_CURRENT_MUSIC".equals(action)) {
            // 当前播放的音乐：不处理
        } else if ("com.meschoolstu.service.UPDATE_DURATION".equals(action)) {
            activity.duration = intent.getIntExtra("com.meschoolstu.service.UPDATE_DURATION", 0);
            int second = activity.duration / 1000;
            // The maximum is in seconds to match the progress units above, while the label formats
            // the full millisecond value.
            activity.playerView.playProgress.setMax(activity.duration / 1000);
            activity.playerView.countTimeText.setText(activity.formatTime(activity.duration));
        }
    }
}
