/*
 * One success callback carrying a code and a message, beside the inherited showError.
 */
package com.solmelin.homeschool.callback;

public interface HomeworkAnswerView extends ResultCallback {
    void onSuccess(int code, String msg);
}
