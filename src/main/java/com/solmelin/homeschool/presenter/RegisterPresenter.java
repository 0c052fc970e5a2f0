/*
 * Registers a new account. register fills the reused map with mobile, encrypted password, name,
 * roleId and verification code and hands it to the request. The request replies through
 * onRegisterSuccess with the new user id or through showError, and both go straight to the view.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.RegisterRequest;
import com.solmelin.homeschool.callback.RegisterContract;
import com.solmelin.homeschool.ui.callback.StringResultView;
import com.solmelin.homeschool.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

//注册
public class RegisterPresenter implements RegisterContract {
    private StringResultView view;
    /**
     * Reused across calls; each register overwrites all five keys.
     */
    private Map<String, String> params;
    private RegisterRequest model;

    public RegisterPresenter(StringResultView view) {
        this.view = view;
        params = new HashMap<>();
        this.model = new RegisterRequest(this);
    }

    @Override
    public void showError(int code, String msg) {
        view.onRequestFail(code, msg);
    }

    @Override
    public void onRegisterSuccess(String userId) {
        view.onRegisterSuccess(userId);
    }

    public void register(String inputPhone, String inputPsw, String inputName, String inputIdentify, String verifyCode) {
        //注册——参数：（0：手机号，1：密码，2：姓名，3：用户类型，4：手机验证码）；

        params.put("mobile", inputPhone);
        params.put("password", CryptoUtils.getInstance().encrypt(inputPsw));
        params.put("name", inputName);
        // inputIdentify is the user type and goes under the key roleId.
        params.put("roleId", inputIdentify);
        params.put("identifyCode", verifyCode);
        model.register(params);
    }
}
