/*
 * Sends updateUserPassword to the User module with the caller's map through ServerClient. The
 * reply is handed to PasswordChangeCallback, which is given this request as its owner.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class UserPasswordRequest {
    com.solmelin.homeschool.callback.PasswordContract view;
    private ServerClient requester;
    com.solmelin.homeschool.net.ApiResponse parser;

    public UserPasswordRequest(com.solmelin.homeschool.callback.PasswordContract view) {
        this.view = view;
        requester = new ServerClient();
        parser = new com.solmelin.homeschool.net.ApiResponse();
    }

    public void updateUserPassword(Map<String, String> params) {
        requester.callApi(params, "User", "updateUserPassword", new PasswordChangeCallback(this));
    }
}
