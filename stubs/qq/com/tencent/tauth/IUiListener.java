/*
 * Stand-in for com.tencent.tauth.IUiListener of the QQ Open SDK (open_sdk.jar), which no Maven
 * repository serves: the listener a QQ share reports to.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
