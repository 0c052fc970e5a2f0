package com.solmelin.homeschool.ui.callback;

/**
 * Same shape as LoadableView: exit animation plus the failure callback.
 */
public interface RefreshableView extends RequestErrorCallback{

    void applyExitAnimation();
}
