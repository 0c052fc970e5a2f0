/*
 * Plays one audio source at a time and broadcasts its position, duration and name. MusicReceiver,
 * registered in onCreate, delivers control as broadcasts. play replaces the MediaPlayer and starts
 * handler loops that each rebroadcast every second. The progress loop ends on its own once playing
 * is false. The duration loop runs while a player exists, and the name loop runs until onDestroy
 * clears the handler's queue.
 */
package com.solmelin.homeschool.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

public class PlayVoiceService extends Service {

    // 音乐进度更新
    final static int UPDATE_PROGRESS = 1;
    // 音乐文件名更新
    final static int UPDATE_CURRENT_MUSIC = 2;
    // 音乐时长更新
    final static int UPDATE_DURATION = 3;

    /**
     * Created at field initialisation, so it uses the looper of the thread that constructs the
     * service.
     */
    private Handler handler = new PlayVoiceHandler(this);
    private MusicReceiver musicReceiver;

    private MediaPlayer mediaPlayer;
    /**
     * Package-private so MusicReceiver can check it before calling stop.
     */
    boolean playing = false;
    /**
     * Milliseconds, as passed to MediaPlayer.seekTo.
     */
    private int position;
    private String currentMusic;

    private void setCurrentMusic(String name) {
        this.currentMusic = name;
        handler.sendEmptyMessage(UPDATE_CURRENT_MUSIC);
    }

    /**
     * The position is in milliseconds. The name is published before the player is rebuilt, so
     * listeners see the new track name first.
     */
    final void play(String name, int position) {
        this.position = position;
        setCurrentMusic(name);
        if (mediaPlayer != null) {
            // The previous player is released before a new one replaces the reference.
            mediaPlayer.release();
        }
        // The name is parsed as a URI, so it can be a content, file or network address.
        mediaPlayer = MediaPlayer.create(this, Uri.parse(name));
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
        handler.sendEmptyMessage(UPDATE_PROGRESS);
        // The duration is sent right after start, so listeners learn the length without waiting a
        // full interval.
        handler.sendEmptyMessage(UPDATE_DURATION);
        playing = true;
    }

    private void registerMusicReceiver() {
        musicReceiver = new MusicReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meschoolstu.service.CHANGE_MUSIC");
        filter.addAction("com.meschoolstu.service.UPDATE_PLAY_MUSIC");
        filter.addAction("com.meschoolstu.service.STOP_MUSIC");
        registerReceiver(musicReceiver, filter);
    }

    final void sendProgress() {
        // The loop ends here once playing is false; only a new play call restarts progress
        // broadcasts.
        if (mediaPlayer != null && playing) {
            int current = mediaPlayer.getCurrentPosition();
            Intent intent = new Intent();
            intent.setAction("com.meschoolstu.service.UPDATE_PROGRESS");
            intent.putExtra("com.meschoolstu.service.UPDATE_PROGRESS", current);
            sendBroadcast(intent);
            // Reposts itself one second later while playback continues.
            handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        }
    }

    final void sendDuration() {
        // Unlike progress, this loop keeps repeating while a player object exists, even after
        // stop.
        if (mediaPlayer != null) {
            int current = mediaPlayer.getDuration();
            Intent intent = new Intent();
            intent.setAction("com.meschoolstu.service.UPDATE_DURATION");
            intent.putExtra("com.meschoolstu.service.UPDATE_DURATION", current);
            sendBroadcast(intent);
            handler.sendEmptyMessageDelayed(UPDATE_DURATION, 1000);
        }
    }

    final void sendCurrentMusic() {
        Intent intent = new Intent();
        intent.setAction("com.meschoolstu.service.UPDATE_CURRENT_MUSIC");
        intent.putExtra("com.meschoolstu.service.UPDATE_CURRENT_MUSIC", currentMusic);
        sendBroadcast(intent);
        // Repeats unconditionally until onDestroy removes pending messages.
        handler.sendEmptyMessageDelayed(UPDATE_CURRENT_MUSIC, 1000);
    }

    /**
     * Leaves the player allocated but stopped; resuming goes through play, which builds a new
     * player.
     */
    private void stopPlayback() {
        mediaPlayer.stop();
        playing = false;
    }

    public void stop() {
        stopPlayback();
    }

    public void seek(int incomingPosition) {
        if (mediaPlayer != null) {
            // Converts seconds to milliseconds; for example, 30 becomes 30000.
            position = incomingPosition * 1000;
            // While playing, the seek happens in place. Otherwise the current track is replayed
            // from the new position, which is how a seek after stop resumes.
            if (playing)
                mediaPlayer.seekTo(position);
            else
                play(currentMusic, position);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerMusicReceiver();
    }

    @Override
    public void onDestroy() {
        // Pending messages are cleared first so no loop touches the player after it is released.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Pairs with the registration in onCreate.
        unregisterReceiver(musicReceiver);
    }
}
