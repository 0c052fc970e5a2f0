package com.solmelin.homeschool.ui.callback;

/**
 * Exit animation and a progress indicator, plus the shared failure callback.
 */
public interface DualActionView extends RequestErrorCallback {
    void applyExitAnimation();

    void showProgress();
}
