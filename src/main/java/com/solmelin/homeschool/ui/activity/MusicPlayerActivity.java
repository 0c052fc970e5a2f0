/*
 * Screen that drives a voice player service and a download-or-open panel for a voice file. It
 * starts PlayVoiceService, then works only through broadcasts. It sends play and stop requests,
 * and between onResume and onPause it receives progress, duration and current-track updates
 * through MusicPlayerReceiver. openFile records a file name, title and local path. onConfirm then
 * either downloads the file via ServerClient, with MusicPlayerDownloadListener and progressHandler
 * updating the panel, or opens the existing file.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.service.PlayVoiceService;
import com.solmelin.homeschool.ui.callback.WorkActionView;
import com.solmelin.homeschool.ui.view.DownloadActionListener;
import com.solmelin.homeschool.ui.view.DownloadPopupWindow;
import com.solmelin.homeschool.ui.view.VoicePlayPopup;

import java.io.File;
import java.text.SimpleDateFormat;

public class MusicPlayerActivity extends BaseActivity implements WorkActionView, DownloadActionListener {

    public VoicePlayPopup playerView;

    public DownloadPopupWindow downloadPanel;

    /**
     * A new receiver is created on each onResume and unregistered on each onPause, so the two
     * calls stay paired.
     */
    private MusicPlayerReceiver receiver;

    private View rootView;

    /**
     * Last playback position in milliseconds, written by MusicPlayerReceiver.
     */
    int position;

    /**
     * Track length in milliseconds; the seek bar works in whole seconds of it.
     */
    int duration;

    private String musicUrl = "http://music.baidutt.com/up/kwcywack/suwmk.mp3";

    public String defaultMusicUrl = "http://abv.cn/music/光辉岁月.mp3";

    /**
     * Set by openFile and read by onConfirm and the download listener; it stays null until
     * openFile runs.
     */
    public String localPath = null;

    public String musicName = null;

    public String musicTitle = null;

    /**
     * Built together with the activity, so it handles messages on the thread that created the
     * activity.
     */
    Handler progressHandler = new MusicPlayerProgressHandler(this);

    @Override
    public void initView() {
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        // Both popups take getView(), so setView must run before this or they receive null.
        playerView = new VoicePlayPopup(this, getView());
        downloadPanel = new DownloadPopupWindow(this, getView());
        downloadPanel.setFocusable(true);
        playerView.setController(this);
        startPlayService();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerProgressReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setView(View rootView) {
        this.rootView = rootView;
    }

    public View getView() {
        return rootView;
    }

    /**
     * Needs playerView, so call it only after initDatas.
     */
    public void listenSeekBar() {
        playerView.playProgress.setOnSeekBarChangeListener(new MusicPlayerSeekBarListener(this));
    }

    private void startPlayService() {
        Intent intent = new Intent(MusicPlayerActivity.this, PlayVoiceService.class);
        startService(intent);
    }

    private void registerProgressReceiver() {
        receiver = new MusicPlayerReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meschoolstu.service.UPDATE_PROGRESS");
        filter.addAction("com.meschoolstu.service.UPDATE_DURATION");
        filter.addAction("com.meschoolstu.service.UPDATE_CURRENT_MUSIC");
        registerReceiver(receiver, filter);

    }

    /**
     * The time is in milliseconds: 75000 gives "01:15". Only minutes and seconds are shown, so
     * 3700000 gives "01:40".
     */
    public String formatTime(int time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC")); // a length, not a time of day
        return simpleDateFormat.format(time);
    }

    /**
     * Passes the track name as an extra keyed by the action's own name, to any receiver registered
     * for that action.
     */
    public void playVoice(String musicName) {
        Intent intent = new Intent();
        intent.setAction("com.meschoolstu.service.UPDATE_PLAY_MUSIC");
        intent.putExtra("com.meschoolstu.service.UPDATE_PLAY_MUSIC", musicName);
        sendBroadcast(intent);
    }

    public void openFile(String name, String title) {
        localPath = FileUtils.getLocalPath(title);
        musicName = name;
        musicTitle = title;
        // 判断是否有这个语音文件
        downloadPanel.setListener(this);
        // If the file is missing, the panel offers a download; if it is present, the panel offers
        // to open it.
        if (!FileUtils.isFileExists(localPath)) {
            downloadPanel.titleText.setText("下载文件");
            downloadPanel.sureButton.setText("下载");
            downloadPanel.contentLayout.setVisibility(View.VISIBLE);
            downloadPanel.downloadText.setVisibility(View.GONE);
        } else {
            downloadPanel.titleText.setText("打开文件");
            downloadPanel.sureButton.setText("打开");
            downloadPanel.contentLayout.setVisibility(View.GONE);
            downloadPanel.downloadText.setVisibility(View.VISIBLE);
        }
        downloadPanel.show();
    }

    public void stopVoice() {
        Intent intent = new Intent();
        intent.setAction("com.meschoolstu.service.STOP_MUSIC");
        sendBroadcast(intent);
    }

    @Override
    public void onSureClick(int location, String url) {

    }

    @Override
    public void onCancelClick(int location, String url) {
        // Cancel stops playback through the service broadcast.
        stopVoice();
    }

    @Override
    public void onPauseClick(int location, String url) {

    }

    @Override
    public void onReplayClick(int location, String url) {

    }

    @Override
    public void onNextClick(int location, String url) {

    }

    @Override
    public void onCancel() {
        downloadPanel.dismiss();
    }

    @Override
    public void onConfirm() {
        ServerClient client = new ServerClient();
        // The file is checked again here because it may have been downloaded since openFile ran.
        // In that case the same confirm opens it.
        if (!FileUtils.isFileExists(localPath)) {
            client.download(musicName, localPath, new MusicPlayerDownloadListener(this));
        } else {
            File httpFile = new File(localPath);
            FileUtils.openFile(this, httpFile);
            downloadPanel.dismiss();
        }
    }
}
