/*
 * Turns the outcome of a QQ share started from the class QR code screen into a toast for success,
 * cancellation or failure.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.toast.DialogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 班级二维码分享：QQ分享结果监听器
 */
class ClassesZxingQqShareListener implements IUiListener {

    final ClassesZxingActivity activity;

    ClassesZxingQqShareListener(ClassesZxingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        DialogUtil.showToast(activity, "分享成功");
    }

    @Override
    public void onError(UiError e) {
        // Error code -6 gets its own install prompt; every other error code shows the generic
        // failure toast.
        if (e.errorCode == -6) {
            DialogUtil.showToast(activity, "请安装QQ");
        } else {
            DialogUtil.showToast(activity, "分享失败");
        }
    }

    @Override
    public void onCancel() {
        DialogUtil.showToast(activity, "取消分享");
    }
}
