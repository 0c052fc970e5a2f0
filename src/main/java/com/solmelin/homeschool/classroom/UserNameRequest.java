/*
 * Sends updateUserName to the User module with the caller's map. UserNameCallback then reads the
 * parser and view fields kept here to report the outcome.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class UserNameRequest {
    com.solmelin.homeschool.callback.NameEditContract view;
    private ServerClient requester;
    com.solmelin.homeschool.net.ApiResponse parser;

    public UserNameRequest(com.solmelin.homeschool.callback.NameEditContract view) {
        this.view = view;
        requester = new ServerClient();
        parser = new com.solmelin.homeschool.net.ApiResponse();
    }

    public void updateUserName(Map<String, String> params) {
        requester.callApi(params, "User", "updateUserName", new UserNameCallback(this));
    }
}
