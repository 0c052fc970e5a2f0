package com.solmelin.homeschool.ui.callback;

/**
 * Same shape as LoadableView: success callback plus the failure callback.
 */
public interface RefreshableView extends RequestErrorCallback{

    void onSuccess();
}
