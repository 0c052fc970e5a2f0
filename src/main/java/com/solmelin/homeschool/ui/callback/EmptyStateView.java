package com.solmelin.homeschool.ui.callback;

/**
 * Success callback only, besides onRequestFail inherited from RequestErrorCallback.
 */
public interface EmptyStateView extends RequestErrorCallback{

    void onSuccess();
}
