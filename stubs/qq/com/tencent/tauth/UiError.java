/*
 * Stand-in for com.tencent.tauth.UiError of the QQ Open SDK (open_sdk.jar), which no Maven
 * repository serves: the error a QQ share reports.
 */
package com.tencent.tauth;

public class UiError {
    /** The code the app reads as "QQ is not installed". */
    static final int QQ_NOT_INSTALLED = -6;

    /**
     * Unlike the SDK's UiError, this has no errorMessage or errorDetail.
     */
    public int errorCode;

    public UiError(int errorCode) {
        this.errorCode = errorCode;
    }
}
