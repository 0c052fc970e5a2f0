/*
 * Boolean callbacks for sending a code, checking it, and whether a mobile number exists.
 */
package com.solmelin.homeschool.callback;

public interface MobileVerifyView extends ResultCallback {
    void onSendCodeResult(boolean sent);
    void onCheckCodeResult(boolean valid);
    void onExistMobile(boolean status);
}
