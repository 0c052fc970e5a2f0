/*
 * Delivers one message string, with failures through onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

public interface TextResultView extends RequestErrorCallback {

    void showTextResult(String message);
}
