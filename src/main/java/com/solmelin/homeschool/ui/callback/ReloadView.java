package com.solmelin.homeschool.ui.callback;

/**
 * Exit animation hook only, with failures through the inherited onRequestFail.
 */
public interface ReloadView extends RequestErrorCallback{

    void applyExitAnimation();
}
