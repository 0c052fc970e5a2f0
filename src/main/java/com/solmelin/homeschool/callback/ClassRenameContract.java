package com.solmelin.homeschool.callback;

public interface ClassRenameContract extends ResultCallback {
    void onMessage(int mode, String msg);
}
