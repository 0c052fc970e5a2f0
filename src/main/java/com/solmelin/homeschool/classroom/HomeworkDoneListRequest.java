/*
 * Requests the done list for homework from the Homework module and routes the reply to
 * HomeworkDoneListCallback, which uses the view and parser kept here.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ServerClient;

import java.util.Map;

public class HomeworkDoneListRequest {
    com.solmelin.homeschool.callback.HomeworkDoneView view;
    com.solmelin.homeschool.net.ApiResponse parser;
    private ServerClient requester;

    public HomeworkDoneListRequest(com.solmelin.homeschool.callback.HomeworkDoneView view) {
        this.view = view;
        parser = new com.solmelin.homeschool.net.ApiResponse();
        requester = new ServerClient();
    }

    public void getDoneList(Map<String, String> params) {
        requester.callApi(params, "Homework", "getHomeworkDoneList", new HomeworkDoneListCallback(this));
    }
}
