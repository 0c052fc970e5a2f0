/*
 * Drives the login screen's two network actions. checkUpdate fetches update information with an
 * xUtils GET outside ServerClient, and AppUpdateCallback hands the result to the view. login sends
 * loginByMobile through ServerClient, and LoginCallback parses the reply and starts the city
 * loader kept here.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginRequest {
    com.solmelin.homeschool.callback.LoginView view;
    private ServerClient requester;
    com.solmelin.homeschool.net.ApiResponse parser;
    com.solmelin.homeschool.net.CityLoader cityLoader;

    public LoginRequest(com.solmelin.homeschool.callback.LoginView view) {
        this.view = view;
        requester = new ServerClient();
        parser = new com.solmelin.homeschool.net.ApiResponse();
        cityLoader = new com.solmelin.homeschool.net.CityLoader();
    }

    public void checkUpdate() {
        // The update address, including its host and port, is fixed in code.
        RequestParams params = new RequestParams("http://www.school-app.example:82/appClient/update.html");
        x.http().get(params, new AppUpdateCallback(this));
    }

    public void login(Map<String, String> params) {
        requester.callApi(params, "User", "loginByMobile", new LoginCallback(this));
    }
}
