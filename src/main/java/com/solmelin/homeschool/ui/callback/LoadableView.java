package com.solmelin.homeschool.ui.callback;

/**
 * Only an exit animation hook plus the shared failure callback.
 */
public interface LoadableView extends RequestErrorCallback{

    void applyExitAnimation();
}
