package com.solmelin.homeschool.callback;

public interface HomeworkAnswerView extends ResultCallback {
    void onWorkFailed(int code, String msg);
}
