package com.solmelin.homeschool.callback;

public interface IcoView extends ResultCallback {
    void onSuccess(String file);
    void onFailure(String data);
}
