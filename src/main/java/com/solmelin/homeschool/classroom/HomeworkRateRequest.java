/*
 * Asks the Homework module for a homework rate list and passes the reply to HomeworkRateCallback.
 * That callback parses it with the parser field and reports through the view field.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class HomeworkRateRequest {
    com.solmelin.homeschool.callback.HomeworkRateView view;
    com.solmelin.homeschool.net.ApiResponse parser;
    private ServerClient requester;

    public HomeworkRateRequest(com.solmelin.homeschool.callback.HomeworkRateView view) {
        this.view = view;
        parser = new com.solmelin.homeschool.net.ApiResponse();
        requester = new ServerClient();
    }

    public void getRateList(Map<String, String> params) {
        requester.callApi(params, "Homework", "getHomeworkRateList", new HomeworkRateCallback(this));
    }
}
