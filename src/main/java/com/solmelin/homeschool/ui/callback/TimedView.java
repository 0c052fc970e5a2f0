package com.solmelin.homeschool.ui.callback;

/**
 * Download progress as separate current and total values, plus the finished download.
 */
public interface TimedView extends RequestErrorCallback{

    void onDownloadProgress(long current, long total);


    void onDownloadComplete();
}
