package com.solmelin.homeschool.ui.callback;

/**
 * Result of a password update, with failures through onRequestFail.
 */
public interface  BooleanView extends RequestErrorCallback{

    void onPasswordUpdated(boolean updated);
}
