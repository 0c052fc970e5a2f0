/*
 * Base failure callback: an int code and a message for a request.
 */
package com.solmelin.homeschool.ui.callback;

public interface RequestErrorCallback {

    void onRequestFail(int code, String msg);
}
