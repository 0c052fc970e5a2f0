/*
 * Sends updateUserPasswordByMobile to the User module with the caller's map.
 * UserPasswordMobileCallback then reads this request's parser and view to report whether the
 * change succeeded.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class UserPasswordMobileRequest {
    com.solmelin.homeschool.callback.LoginContract view;
    private ServerClient requester;
    com.solmelin.homeschool.net.ApiResponse parser;

    public UserPasswordMobileRequest(com.solmelin.homeschool.callback.LoginContract view) {
        this.view = view;
        requester = new ServerClient();
        parser = new com.solmelin.homeschool.net.ApiResponse();
    }

    public void updatePasswordByMobile(Map<String, String> params) {
        requester.callApi(params, "User", "updateUserPasswordByMobile", new UserPasswordMobileCallback(this));
    }
}
