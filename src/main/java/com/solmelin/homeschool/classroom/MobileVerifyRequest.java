/*
 * Supports phone verification with three User calls: sending an identify code, checking an entered
 * code and testing whether a mobile number exists. Each callback gets this request and reads the
 * shared parser and view. Failures of the send and exist calls show the server message, while a
 * failed code check only reports false.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class MobileVerifyRequest {
    com.solmelin.homeschool.callback.MobileVerifyView view;
    private ServerClient requester;
    com.solmelin.homeschool.net.ApiResponse parser;

    public MobileVerifyRequest(com.solmelin.homeschool.callback.MobileVerifyView view) {
        this.view = view;
        requester = new ServerClient();
        parser = new com.solmelin.homeschool.net.ApiResponse();
    }

    public void sendIdentifyCode(Map<String, String> params) {
        requester.callApi(params, "User", "sendIdentifyCode", new SendIdentifyCodeCallback(this));
    }

    public void checkIdentifyCode(Map<String, String> params) {
        requester.callApi(params, "User", "checkIdentifyCode", new CheckIdentifyCodeCallback(this));
    }

    public void checkMobileExist(Map<String, String> params) {
        requester.callApi(params, "User", "existMobile", new ExistMobileCallback(this));
    }
}
