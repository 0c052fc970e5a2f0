package com.solmelin.homeschool.ui.callback;

/**
 * Success callback and the set-user-type result, plus the shared failure callback.
 */
public interface DualActionView extends RequestErrorCallback {
    void onSuccess();

    void onUserTypeSet();
}
