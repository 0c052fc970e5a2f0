/*
 * One success callback carrying a mode and a message; failures use showError.
 */
package com.solmelin.homeschool.callback;

public interface ClassRenameContract extends ResultCallback {
    void onSuccess(int mode, String msg);
}
