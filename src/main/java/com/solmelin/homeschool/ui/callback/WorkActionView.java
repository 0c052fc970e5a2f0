package com.solmelin.homeschool.ui.callback;

/**
 * The voice player popup's buttons, each with the index and label bound to it; no failure callback.
 */
public interface WorkActionView {

    void onSureClick(int index, String label);

    void onCancelClick(int index, String label);

    void onPauseClick(int index, String label);

    void onReplayClick(int index, String label);

    void onNextClick(int index, String label);

}
