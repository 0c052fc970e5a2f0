/*
 * When the dismiss action fires, sends the same presenter.quitClass request as the other
 * class-detail actions, with the current account and the activity's classesId.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.view.ActionCallback;

/**
 * 班级详情：解散班级监听器
 */
class ClassesDetailDismissListener implements ActionCallback {

    final ClassesDetailActivity activity;

    ClassesDetailDismissListener(ClassesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.presenter.quitClass(MyApplication.userAccount, activity.classesId);
    }
}
