/*
 * Runs the confirmed member action in a class through the presenter: removal when the activity's
 * isDeleting flag is set, otherwise a change of the member's type.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.view.OnTransmitListener;

/**
 * 班级设置：确认按钮监听器
 */
class ClassSettingConfirmListener implements OnTransmitListener {

    final ClassSettingActivity activity;

    ClassSettingConfirmListener(ClassSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransmit() {
        if (activity.isDeleting) {
            activity.presenter.removeMember(MyApplication.userAccount, activity.userBean.getUserId(), activity.classId);
        } else {
            // Toggles the type: "2" becomes "3", and any other value becomes "2". A null type id
            // would throw here.
            if (activity.userBean.getTypeId().equals("2")) {
                activity.presenter.changeMemberType(MyApplication.userAccount, activity.userBean.getUserId(), activity.classId, "3");
            } else {
                activity.presenter.changeMemberType(MyApplication.userAccount, activity.userBean.getUserId(), activity.classId, "2");
            }
        }
    }
}
