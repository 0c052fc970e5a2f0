/*
 * Stand-in for com.tencent.tauth.Tencent of the QQ Open SDK (open_sdk.jar), which no Maven
 * repository serves. It has only the members the app calls. No QQ client is on the machine, so
 * each share answers the listener as for a missing client: onError with code -6, which the app
 * reads as "QQ is not installed".
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // The listener gets onError at once, on the calling thread, whatever the activity and
        // params are; the QQ SDK instead passes the share to the QQ client.
        listener.onError(new UiError(UiError.QQ_NOT_INSTALLED));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(UiError.QQ_NOT_INSTALLED));
    }

    /**
     * Hands a QQ screen's result to the listener; with no QQ client no such result comes, so this
     * takes none (false).
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
