package com.solmelin.homeschool.ui.callback;

/**
 * Exit animation hook only, besides onRequestFail inherited from RequestErrorCallback.
 */
public interface EmptyStateView extends RequestErrorCallback{

    void applyExitAnimation();
}
