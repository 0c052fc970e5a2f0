package com.solmelin.homeschool.callback;

public interface ClassMemberContract extends ResultCallback {
    void onStart();
    void onStop();
}
