/*
 * Receives the xUtils GET response started by LoginRequest.checkUpdate and turns the whole body
 * into an UpdateAppBean for the login view. Only a successful response reaches the view.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.bean.UpdateAppBean;

import org.xutils.common.Callback;

class AppUpdateCallback implements Callback.CommonCallback<String> {
    final LoginRequest owner;

    AppUpdateCallback(LoginRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        // The body is parsed directly, not through an ApiResponse envelope, so the update endpoint
        // must return the bean's JSON at the top level.
        owner.view.onUpdateAppLoaded(JSON.parseObject(result, UpdateAppBean.class));
    }

    /**
     * Errors, cancellation and completion make no view call, so a failed update check produces no
     * callback to the view.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
