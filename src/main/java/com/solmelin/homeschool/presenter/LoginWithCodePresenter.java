/*
 * Resets a password by phone number. updatePassword encrypts the new password, fills the shared
 * map with mobile, password and code, and passes it to the request. The request answers through
 * showError or onPasswordUpdated, and both go straight to the BooleanView.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.UserPasswordMobileRequest;
import com.solmelin.homeschool.callback.LoginContract;
import com.solmelin.homeschool.ui.callback.BooleanView;
import com.solmelin.homeschool.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

//验证码登录
public class LoginWithCodePresenter implements LoginContract {
    private BooleanView view;
    private UserPasswordMobileRequest model;
    /**
     * One map is reused across calls; each update overwrites the same three keys.
     */
    private Map<String, String> params;

    public LoginWithCodePresenter(BooleanView view) {
        this.view = view;
        params = new HashMap<>();
        // The request receives this presenter, so its results come back to the overrides below.
        this.model = new UserPasswordMobileRequest(this);
    }


    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    @Override
    public void onPasswordUpdated(boolean verified) {
        view.onPasswordUpdated(verified);
    }


    public void updatePassword(String inputPhone, String inputPsw, String verifyCode) {
        //参数：（mobile，password，identifyCode）
        params.put("mobile", inputPhone);
        // The password is encrypted before it is sent; the verification code and mobile go as
        // given.
        params.put("password", CryptoUtils.getInstance().encrypt(inputPsw));
        params.put("identifyCode", verifyCode);
        model.updatePasswordByMobile(params);
    }
}
