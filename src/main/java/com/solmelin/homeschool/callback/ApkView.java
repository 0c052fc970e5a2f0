package com.solmelin.homeschool.callback;

public interface ApkView extends ResultCallback {
    void onCancel();
    void onProgress(long receivedBytes, long totalBytes);
}
