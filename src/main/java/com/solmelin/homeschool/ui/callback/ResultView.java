/*
 * Reports one int result with a message, plus the failure callback.
 */
package com.solmelin.homeschool.ui.callback;

public interface ResultView extends RequestErrorCallback{

    void showResult(int result, String message);
}
