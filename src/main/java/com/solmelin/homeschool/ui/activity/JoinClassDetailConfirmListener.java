/*
 * On confirm, asks the presenter to enter the class for the account in MyApplication.userAccount.
 * The call passes only the account, with no class id.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.ui.view.OnTransmitListener;

/**
 * 加入班级确认信息：确认按钮监听器
 */
class JoinClassDetailConfirmListener implements OnTransmitListener {

    final JoinClassDetailActivity activity;

    JoinClassDetailConfirmListener(JoinClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransmit() {
        activity.presenter.enterClass(MyApplication.userAccount);
    }
}
