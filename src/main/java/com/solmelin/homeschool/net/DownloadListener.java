/*
 * Receives download status codes from DownloadCallback and byte progress as current and total.
 */
package com.solmelin.homeschool.net;

public interface DownloadListener {
    void onStatus(int status, String msg);

    void onProgress(long current, long total);
}
