package com.solmelin.homeschool.callback;

public interface MobileVerifyView extends ResultCallback {
    void onEnabledChanged(boolean isEnabled);
    void onVisibleChanged(boolean isVisible);
    void onSelectedChanged(boolean status);
}
