package com.solmelin.homeschool.ui.callback;

/**
 * Code sent, code checked and mobile checked results. Failures arrive via onRequestFail.
 */
public interface BooleanStateView extends RequestErrorCallback{

    void onSendCodeResult(boolean sent);

    void onCheckCodeResult(boolean valid);

    void onExistMobile(boolean available);
}
