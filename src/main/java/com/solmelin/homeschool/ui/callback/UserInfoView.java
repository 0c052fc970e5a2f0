/*
 * User info and app update info arrive through separate callbacks, plus the failure callback.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.UpdateAppBean;
import com.solmelin.homeschool.bean.UserInfoBean;

public interface UserInfoView extends RequestErrorCallback {
    void showUserInfo(UserInfoBean bean);

    void showUpdate(UpdateAppBean update);
}
