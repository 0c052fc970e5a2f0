package com.solmelin.homeschool.ui.callback;

/**
 * Progress as current out of total, with no failure callback.
 */
public interface ProgressView {

    void onProgress(int total, int current);
}
