/*
 * Callbacks for a download: byte progress, completion, and the inherited showError.
 */
package com.solmelin.homeschool.callback;

public interface ApkView extends ResultCallback {
    void onDownloadComplete();
    void onProgress(long receivedBytes, long totalBytes);
}
