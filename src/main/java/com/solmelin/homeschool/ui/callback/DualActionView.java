package com.solmelin.homeschool.ui.callback;

/**
 * Exit animation and the set-user-type result, plus the shared failure callback.
 */
public interface DualActionView extends RequestErrorCallback {
    void applyExitAnimation();

    void onUserTypeSet();
}
