package com.solmelin.homeschool.callback;

public interface MobileVerifyView extends ResultCallback {
    void onSendCodeResult(boolean isEnabled);
    void onCheckCodeResult(boolean isVisible);
    void onExistMobile(boolean status);
}
