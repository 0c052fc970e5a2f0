package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.toast.DialogUtil;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

/**
 * 班级二维码分享：QQ分享结果监听器
 */
class ClassesZxingQqShareListener implements b {

    final ClassesZxingActivity activity;

    ClassesZxingQqShareListener(ClassesZxingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        DialogUtil.showToast(activity, "分享成功");
    }

    @Override
    public void a(d e) {
        // Error code -6 gets its own "install QQ" toast. Every other error shows the generic
        // failure toast.
        if (e.a == -6) {
            DialogUtil.showToast(activity, "请安装QQ");
        } else {
            DialogUtil.showToast(activity, "分享失败");
        }
    }

    @Override
    public void a() {
        DialogUtil.showToast(activity, "取消分享");
    }
}
