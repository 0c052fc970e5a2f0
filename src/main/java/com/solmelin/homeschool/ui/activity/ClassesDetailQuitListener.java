/*
 * On the single quit option, asks the presenter to quit the class in classesId for the account in
 * MyApplication.userAccount.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.view.OptionOneCallback;

/**
 * 班级详情：退出班级监听器
 */
class ClassesDetailQuitListener implements OptionOneCallback {

    final ClassesDetailActivity activity;

    ClassesDetailQuitListener(ClassesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        activity.presenter.quitClass(MyApplication.userAccount, activity.classesId);
    }
}
