/*
 * Turns the user's seek bar drags into CHANGE_MUSIC broadcasts carrying the new value.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.widget.SeekBar;

/**
 * 音乐播放：进度条监听器
 */
class MusicPlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MusicPlayerActivity activity;

    MusicPlayerSeekBarListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only moves made by the user are broadcast. setProgress calls from MusicPlayerReceiver
        // arrive with fromUser false, so they send nothing back. The value is in the bar's
        // seconds.
        if (fromUser) {
            Intent intent = new Intent();
            intent.setAction("com.meschoolstu.service.CHANGE_MUSIC");
            intent.putExtra("com.meschoolstu.service.CHANGE_MUSIC", progress);
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
