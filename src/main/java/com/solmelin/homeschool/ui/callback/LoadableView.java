package com.solmelin.homeschool.ui.callback;

/**
 * Only a success callback plus the shared failure callback.
 */
public interface LoadableView extends RequestErrorCallback{

    void onSuccess();
}
