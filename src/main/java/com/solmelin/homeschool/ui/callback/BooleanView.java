package com.solmelin.homeschool.ui.callback;

/**
 * Single loading indicator toggle, with failures through onRequestFail.
 */
public interface  BooleanView extends RequestErrorCallback{

    void setLoadingVisible(boolean visible);
}
