package com.solmelin.homeschool.ui.callback;

/**
 * Success callback only, with failures through the inherited onRequestFail.
 */
public interface ReloadView extends RequestErrorCallback{

    void onSuccess();
}
