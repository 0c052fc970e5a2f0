/*
 * Turns three broadcast actions into calls on PlayVoiceService. A new-track action restarts
 * playback at zero, a change action seeks, and a stop action halts playback only while something
 * is playing.
 */
package com.solmelin.homeschool.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicReceiver extends BroadcastReceiver {
    final PlayVoiceService service;

    MusicReceiver(PlayVoiceService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.meschoolstu.service.UPDATE_PLAY_MUSIC".equals(action)) {
            // Stops the current track first; play then releases that player and creates a new one.
            if (service.playing) {
                service.stop();
            }
            service.play(intent.getStringExtra("com.meschoolstu.service.UPDATE_PLAY_MUSIC"), 0);
        } else if ("com.meschoolstu.service.CHANGE_MUSIC".equals(action)) {
            // The extra is in seconds, and seek multiplies it by 1000; a missing extra seeks to 0.
            service.seek((intent.getIntExtra("com.meschoolstu.service.CHANGE_MUSIC", 0)));
        } else if ("com.meschoolstu.service.STOP_MUSIC".equals(action) && service.playing) {
            service.stop();
        }
    }
}
