/*
 * Sends registerByMobile to the User module with the caller's map and leaves the reply to
 * RegisterCallback, which reads the parser and view fields stored here.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class RegisterRequest {
    private ServerClient requester;
    com.solmelin.homeschool.net.ApiResponse parser;
    com.solmelin.homeschool.callback.RegisterContract view;

    public RegisterRequest(com.solmelin.homeschool.callback.RegisterContract view) {
        this.view = view;
        requester = new ServerClient();
        parser = new com.solmelin.homeschool.net.ApiResponse();
    }

    public void register(Map<String, String> map) {
        requester.callApi(map, "User", "registerByMobile", new RegisterCallback(this));
    }
}
