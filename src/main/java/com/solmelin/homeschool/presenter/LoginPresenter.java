/*
 * Bridges the login screen and its login request. login encrypts the password and hands a
 * mobile/password map to the request, and checkAppUpdate asks the request for an update check. The
 * request is built with this presenter as its listener, so its results arrive on the LoginView
 * overrides here. Each override passes its argument unchanged to the matching UserInfoView method.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.UpdateAppBean;
import com.solmelin.homeschool.bean.UserInfoBean;
import com.solmelin.homeschool.classroom.LoginRequest;
import com.solmelin.homeschool.callback.LoginView;
import com.solmelin.homeschool.ui.callback.UserInfoView;
import com.solmelin.homeschool.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

//登录
public class LoginPresenter implements LoginView {
    private UserInfoView view;
    private LoginRequest model;
    /**
     * Reused across login calls; each call overwrites both keys.
     */
    private Map<String, String> params;

    public LoginPresenter(UserInfoView view) {
        this.view = view;
        this.model = new LoginRequest(this);
        params = new HashMap<>();
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    @Override
    public void onUpdateAppLoaded(UpdateAppBean updateAppBean) {
        view.showUpdate(updateAppBean);
    }

    @Override
    public void onUserInfoLoaded(UserInfoBean userInfoBean) {
        view.showUserInfo(userInfoBean);
    }

    public void checkAppUpdate() {
        model.checkUpdate();
    }

    public void login(String inputPhone, String inputPsw) {
        // 密码登录——参数：（mobile，password）
        params.put("mobile", inputPhone);
        // Only the password passes through CryptoUtils; the mobile is sent as typed.
        params.put("password", CryptoUtils.getInstance().encrypt(inputPsw));
        model.login(params);
    }
}
