package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.MobileVerifyRequest;
import com.solmelin.homeschool.callback.MobileVerifyView;
import com.solmelin.homeschool.ui.callback.BooleanStateView;

import java.util.HashMap;
import java.util.Map;

//发送验证码
public class VerifyCodePresenter implements MobileVerifyView {
    private BooleanStateView view;
    private MobileVerifyRequest model;
    private Map<String, String> params;
    /**
     * verifyCode and checkMobileExist share this map. Both write the same two keys, so it holds the
     * latest call's values; sendVerifyCode uses the separate params map.
     */
    private Map<String, String> resetParams;

    public VerifyCodePresenter(BooleanStateView view) {
        this.view = view;
        params = new HashMap<>();
        model = new MobileVerifyRequest(this);
        resetParams = new HashMap<>();
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    @Override
    public void onSendCodeResult(boolean verified) {
        // Each result callback forwards its flag untouched to its own view method.
        view.onSendCodeResult(verified);
    }

    @Override
    public void onCheckCodeResult(boolean verified) {
        view.onCheckCodeResult(verified);
    }

    @Override
    public void onExistMobile(boolean verified) {
        view.onExistMobile(verified);
    }

    public void sendVerifyCode(String inputPhone) {
        //参数示例：mobile
        params.put("mobile", inputPhone);
        model.sendIdentifyCode(params);
    }

    public void verifyCode(String verifyCode, String inputPhone) {
        // 参数：（mobile，identifyCode）；
        resetParams.put("identifyCode", verifyCode);
        resetParams.put("mobile", inputPhone);
        model.checkIdentifyCode(resetParams);
    }

    public void checkMobileExist(String verifyCode, String inputPhone) {
        //参数：（identifyCode，mobile）
        resetParams.put("identifyCode", verifyCode);
        resetParams.put("mobile", inputPhone);
        // Same keys as verifyCode, but sent to checkMobileExist.
        model.checkMobileExist(resetParams);
    }
}
